package android.arch.lifecycle;

/** Stand-in for the arch LifecycleOwner: an activity or fragment with a lifecycle. */
public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
