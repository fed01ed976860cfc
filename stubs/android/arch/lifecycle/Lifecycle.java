/*
 * Stand-in for android.arch.lifecycle 1.1.1, which Maven Central does not serve and the support
 * library 28.0.0 needs at run time: only the members that it calls, written from those calls.
 */
package android.arch.lifecycle;

/** The lifecycle of an activity or fragment, whose events reach the observers added to it. */
public abstract class Lifecycle {

    public abstract void addObserver(GenericLifecycleObserver observer);

    public abstract void removeObserver(GenericLifecycleObserver observer);

    public abstract State getCurrentState();

    public enum Event {
        /**
         * No ON_ANY here, which the library's Event has.
         */
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
