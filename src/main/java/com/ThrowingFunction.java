package com;

import androidx.annotation.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Transforms a value and may throw a checked exception instead of handling it.
 */
public interface ThrowingFunction {

    /**
     * Calculates a value and may throw a checked exception instead of handling it.
     * @param t the parameter
     * @return the result value
     * @throws Exception is allowed
     */
    @NonNull
    Disposable apply(@NonNull Disposable t) throws Exception;
}
