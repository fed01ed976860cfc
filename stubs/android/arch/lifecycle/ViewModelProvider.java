/*
 * Stand-in for android.arch.lifecycle 1.1.1, which Maven Central does not serve and the support
 * library 28.0.0 needs at run time: only the members that it calls, written from those calls.
 */
package android.arch.lifecycle;

/** Gives the store's view model of a class, made by the factory the first time. */
public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        // The library throws here for local or anonymous classes.
        String key = modelClass.getName();
        ViewModel model = store.get(key);
        if (modelClass.isInstance(model)) {
            return modelClass.cast(model);
        }
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }
}
