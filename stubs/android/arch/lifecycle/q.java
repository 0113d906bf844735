package android.arch.lifecycle;

/** Alias of the ViewModel stand-in under the name the project calls it by. */
public abstract class q extends ViewModel {
}
