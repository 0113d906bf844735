package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support FragmentManager: the fragments of one activity, each moved with the
 * activity through attach and create, view creation (its view put into its container), start,
 * resume and back down to destroy; transactions run on the main looper after commit.
 */
public class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    final FragmentActivity activity;
    final List<Fragment> added = new ArrayList<>();
    private final List<Runnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final java.util.Map<Fragment, Integer> states = new java.util.HashMap<>();
    int state = INITIALIZING;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        // Searches in the order fragments were added and returns the oldest match, unlike the
        // support library, which searches the newest added fragments first and then removed but
        // still active ones.
        for (Fragment fragment : added) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * No thread check here, unlike the support library, which throws IllegalStateException when
     * this runs off the main thread.
     */
    public boolean executePendingTransactions() {
        boolean ran = !pending.isEmpty();
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
        return ran;
    }

    void enqueue(Runnable transaction) {
        pending.add(transaction);
        handler.post(this::executePendingTransactions);
    }

    void add(Fragment fragment, String tag, int containerId, ViewGroup container) {
        // A second add of the same fragment is silently ignored here, unlike the support library,
        // which throws IllegalStateException.
        if (added.contains(fragment)) {
            return;
        }
        fragment.tag = tag;
        fragment.containerId = containerId;
        fragment.container = container;
        fragment.manager = this;
        added.add(fragment);
        move(fragment, state);
    }

    void remove(Fragment fragment) {
        if (added.remove(fragment)) {
            move(fragment, INITIALIZING);
        }
    }

    void setHidden(Fragment fragment, boolean hidden) {
        if (fragment.hidden == hidden) {
            return;
        }
        fragment.hidden = hidden;
        if (fragment.view != null && fragment.container != null) {
            fragment.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        fragment.onHiddenChanged(hidden);
    }

    /** Moves every fragment with the activity. */
    void dispatch(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            move(fragment, newState);
        }
    }

    private void move(Fragment f, int target) {
        int current = states.containsKey(f) ? states.get(f) : INITIALIZING;
        while (current < target) {
            current++;
            states.put(f, current);
            if (current == CREATED) {
                f.activity = activity;
                f.onAttach(activity);
                f.onCreate(null);
                f.lifecycle.markState(Lifecycle.State.CREATED);
            } else if (current == ACTIVITY_CREATED) {
                if (f.container == null && f.containerId != 0) {
                    f.container = activity.findViewById(f.containerId);
                }
                f.view = f.performCreateView(activity.getLayoutInflater(), f.container);
                if (f.view != null) {
                    if (f.container != null) {
                        f.container.addView(f.view);
                        if (f.hidden) {
                            f.view.setVisibility(View.GONE);
                        }
                    }
                    f.onViewCreated(f.view, null);
                }
                f.performActivityCreated();
            } else if (current == STARTED) {
                f.performStart();
            } else {
                f.onResume();
                f.lifecycle.markState(Lifecycle.State.RESUMED);
            }
        }
        while (current > target) {
            if (current == RESUMED) {
                f.lifecycle.markState(Lifecycle.State.STARTED);
                f.onPause();
            } else if (current == STARTED) {
                f.performStop();
            } else if (current == ACTIVITY_CREATED) {
                f.performDestroyView();
                if (f.view != null && f.view.getParent() == f.container && f.container != null) {
                    f.container.removeView(f.view);
                }
                f.view = null;
            } else {
                f.lifecycle.markState(Lifecycle.State.DESTROYED);
                f.onDestroy();
                f.getViewModelStore().clear();
                f.onDetach();
                f.activity = null;
            }
            current--;
            states.put(f, current);
        }
        if (current == INITIALIZING) {
            states.remove(f);
        }
    }
}
