/*
 * Stand-in for android.arch.lifecycle 1.1.1, which Maven Central does not serve and the support
 * library 28.0.0 needs at run time: only the members that it calls, written from those calls.
 */
package android.arch.lifecycle;

/** Told of each event of the lifecycles that it is added to. */
public interface GenericLifecycleObserver {

    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
