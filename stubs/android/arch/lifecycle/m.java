package android.arch.lifecycle;

/** Alias of the Observer stand-in under the name the project calls it by. */
public interface m<T> extends Observer<T> {
}
