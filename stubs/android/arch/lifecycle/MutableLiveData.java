package android.arch.lifecycle;

/** Stand-in for the arch MutableLiveData: a LiveData whose value anyone may set or post. */
public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
