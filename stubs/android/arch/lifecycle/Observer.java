package android.arch.lifecycle;

/** Stand-in for the arch Observer of a LiveData. */
public interface Observer<T> {
    void onChanged(T t);
}
