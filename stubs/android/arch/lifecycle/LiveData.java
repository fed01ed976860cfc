/*
 * Stand-in for android.arch.lifecycle 1.1.1, which Maven Central does not serve and the support
 * library 28.0.0 needs at run time: only the members that it calls, written from those calls.
 */
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A value that its observers receive while their owner is started, the latest one again when they
 * become active. Set on the main thread; posted from any.
 */
public abstract class LiveData<T> {

    private final Map<Observer<? super T>, Binding> bindings = new LinkedHashMap<>();
    private T value;
    private int version;
    private int activeCount;

    /**
     * A repeated observer is ignored here whatever its owner; the library throws
     * IllegalArgumentException if the owner differs.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || bindings.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        bindings.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
        binding.update();
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = bindings.remove(observer);
        if (binding != null) {
            binding.owner.getLifecycle().removeObserver(binding);
            binding.setActive(false);
        }
    }

    public T getValue() {
        return value;
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    /**
     * Every post here is set in turn; the library delivers only the latest value posted before the
     * main thread runs.
     */
    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    /**
     * Unlike the library, no check here throws when called off the main thread.
     */
    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Binding binding : new ArrayList<>(bindings.values())) {
            binding.deliver();
        }
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private class Binding implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int seenVersion;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                update();
            }
        }

        void update() {
            setActive(owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        }

        void setActive(boolean now) {
            if (now == active) {
                return;
            }
            active = now;
            activeCount += now ? 1 : -1;
            if (now && activeCount == 1) {
                onActive();
            } else if (!now && activeCount == 0) {
                onInactive();
            }
            deliver();
        }

        void deliver() {
            if (active && seenVersion < version) {
                seenVersion = version;
                observer.onChanged(value);
            }
        }
    }
}
