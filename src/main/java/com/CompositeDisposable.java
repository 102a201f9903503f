package com;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first add and again after clear or dispose. It is only read or replaced under
     * this lock.
     */
    public OpenHashSet<Disposable> resources;
    /**
     * Volatile so the unlocked fast-path checks see disposal. Each mutation checks again under the
     * lock.
     */
    public volatile boolean disposed;

    public CompositeDisposable() {
    }

    public CompositeDisposable(@NonNull Disposable... resources) {
        ObjectHelper.requireNonNull(resources, "resources is null");
        // One slot more than given, so 3 items start with room for 4.
        this.resources = new OpenHashSet<Disposable>(resources.length + 1);
        for (Disposable d : resources) {
            ObjectHelper.requireNonNull(d, "Disposable item is null");
            this.resources.add(d);
        }
    }

    public CompositeDisposable(@NonNull Iterable<? extends Disposable> resources) {
        ObjectHelper.requireNonNull(resources, "resources is null");
        this.resources = new OpenHashSet<Disposable>();
        for (Disposable d : resources) {
            ObjectHelper.requireNonNull(d, "Disposable item is null");
            this.resources.add(d);
        }
    }

    @Override
    public void dispose() {
        // Double-checked. Once set, disposed is never reset.
        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }

        // Runs outside the lock, so a slow or throwing child dispose does not hold up other
        // callers.
        disposeResources(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean delete(@NonNull Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = resources;
            // Returns true only if the item was held. It also drops the item from the set without
            // disposing it, and remove relies on that.
            return set != null && set.remove(disposable);
        }
    }

    /**
     * Adds a new {@link Disposable} to this {@code CompositeDisposable} if the
     * {@code CompositeDisposable} is not yet disposed. If the {@code CompositeDisposable} is
     * disposed, {@code disposable} will be disposed immediately.
     *
     * @param disposable the disposable to add, not null
     * @return {@code true} if successful, {@code false} if this {@code CompositeDisposable}
     * has been disposed.
     * @throws NullPointerException if {@code disposable} is null.
     */
    @Override
    public boolean add(@NonNull Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {

                    OpenHashSet<Disposable> set = resources;
                    // Created lazily, and created again after clear.
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        resources = set;
                    }

                    set.add(disposable);

                    return true;
                }
            }
        }

        // disposed: dispose the new item right away.
        disposable.dispose();
        return false;
    }


    /**
     * Removes a {@link Disposable} from this {@code CompositeDisposable} and disposes it,
     * if the {@code CompositeDisposable} is not yet disposed and holds it.
     *
     * @param disposable the disposable to remove
     * @return true if removed and disposed, false if {@code disposable} was not found
     * @throws NullPointerException if {@code disposable} is null.
     */
    @Override
    public boolean remove(@NonNull Disposable disposable) {
        // delete has already taken the item out, so dispose runs only for items that were held.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Atomically clears the container, then disposes all the previously contained Disposables.
     */
    public void clear() {
        // Unlike dispose, this leaves the container usable; later adds go into a new set.
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = resources;
            resources = null;
        }

        disposeResources(set);
    }

    public void disposeResources(OpenHashSet<Disposable> resources) {
        if (resources == null) {
            return;
        }
        List<Throwable> errors = null;
        // Iterates a snapshot. Every item is disposed even when earlier ones throw.
        for (Object o : resources.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors propagate at once and skip the remaining items.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        // A single error is rethrown alone, wrapped if it is checked. Two or more go into one
        // CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    public boolean addAll(@NonNull Disposable... disposables) {
        ObjectHelper.requireNonNull(disposables, "ds is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {

                    OpenHashSet<Disposable> set = resources;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>(disposables.length + 1);
                        resources = set;
                    }

                    // A null element throws partway through, and the elements before it stay
                    // added.
                    for (Disposable d : disposables) {
                        ObjectHelper.requireNonNull(d, "d is null");
                        set.add(d);
                    }
                    return true;
                }
            }
        }

        // disposed: dispose the new items right away.
        for (Disposable d : disposables) {
            d.dispose();
        }
        return false;
    }

    /**
     * Returns the number of currently held Disposables.
     *
     * @return the number of currently held Disposables
     */
    public int size() {
        // Also 0 after clear, until something is added again.
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }

            OpenHashSet<Disposable> set = resources;
            return set != null ? set.size() : 0;
        }
    }
}
