package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the arch LiveData: holds a value and delivers each new one, on the main thread, to
 * the observers whose owner is started; an observer is dropped when its owner is destroyed.
 */
public abstract class LiveData<T> {
    private final Map<Observer<? super T>, Binding> bindings = new LinkedHashMap<>();
    private T value;
    private int version = -1;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED || bindings.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(lifecycle, observer);
        bindings.put(observer, binding);
        lifecycle.addListener(binding);
        binding.deliver();
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = bindings.remove(observer);
        if (binding != null) {
            binding.lifecycle.removeListener(binding);
        }
    }

    public T getValue() {
        return value;
    }

    protected void postValue(T value) {
        // Each post is delivered separately; the library keeps only the latest value when several
        // posts are pending.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    /**
     * Callable from any thread here; the library's setValue throws IllegalStateException off the
     * main thread.
     */
    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Binding binding : bindings.values().toArray(new LiveData.Binding[0])) {
            binding.deliver();
        }
    }

    private final class Binding implements Runnable {
        final Lifecycle lifecycle;
        final Observer<? super T> observer;
        int seen = -1;

        Binding(Lifecycle lifecycle, Observer<? super T> observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
        }

        /** Follows the owner's state. */
        @Override
        public void run() {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                deliver();
            }
        }

        void deliver() {
            if (seen < version && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                seen = version;
                observer.onChanged(value);
            }
        }
    }
}
