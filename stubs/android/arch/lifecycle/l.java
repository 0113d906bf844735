package android.arch.lifecycle;

/** Alias of the MutableLiveData stand-in under the name the project calls it by. */
public class l<T> extends MutableLiveData<T> {
}
