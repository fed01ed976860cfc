/*
 * Stand-in for android.arch.lifecycle 1.1.1, which Maven Central does not serve and the support
 * library 28.0.0 needs at run time: only the members that it calls, written from those calls.
 */
package android.arch.lifecycle;

/** LiveData whose value anyone may set. */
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
