package android.arch.lifecycle;

/** Stand-in for the arch ViewModel: the state of a screen that outlives its views. */
public abstract class ViewModel {
    protected void onCleared() {
    }
}
