/*
 * Stand-in for android.arch.lifecycle 1.1.1, which Maven Central does not serve and the support
 * library 28.0.0 needs at run time: only the members that it calls, written from those calls.
 */
package android.arch.lifecycle;

/** Data kept for an activity or fragment across configuration changes, until its store is cleared. */
public abstract class ViewModel {

    protected void onCleared() {
    }
}
