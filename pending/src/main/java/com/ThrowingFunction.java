package com;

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
    @NotNull
    Disposable apply(@NotNull Disposable t) throws Exception;
}
