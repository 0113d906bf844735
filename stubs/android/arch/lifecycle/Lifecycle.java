package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the arch lifecycle of an activity or fragment (the support library is not served):
 * its current state, moved by the owner, and the listeners that follow it.
 */
public class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    private State state = State.INITIALIZED;
    private final List<Runnable> listeners = new ArrayList<>();

    public State getCurrentState() {
        return state;
    }

    /** Moves to the state and tells the listeners. */
    public void markState(State state) {
        this.state = state;
        // Listeners run even when the state is unchanged; the real registry then does nothing.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
        if (state == State.DESTROYED) {
            listeners.clear();
        }
    }

    void addListener(Runnable listener) {
        listeners.add(listener);
    }

    void removeListener(Runnable listener) {
        listeners.remove(listener);
    }
}
