package android.arch.lifecycle;

/** Stand-in for the arch ViewModelStoreOwner: an activity or fragment that keeps view models. */
public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
