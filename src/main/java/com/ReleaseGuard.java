/*
 * Tracks whether something has been released, and checkNotReleased throws IllegalStateException
 * once it has. create chooses one of two implementations from the ENABLED constant.
 * StackTraceGuard records a RuntimeException at release time and attaches it as the cause, showing
 * where the release happened. FlagGuard stores only a volatile boolean. setReleased(false) clears
 * the state in both.
 */
package com;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {
    public static final boolean ENABLED = false;

    @NonNull
    public static ReleaseGuard create() {
        // With ENABLED false, create always returns a FlagGuard.
        return ENABLED ? new StackTraceGuard() : new FlagGuard();
    }

    public abstract void setReleased(boolean released);

    public abstract void checkNotReleased();

    public static class StackTraceGuard extends ReleaseGuard {
        public volatile RuntimeException releaseStackTrace;

        public StackTraceGuard() {
        }

        @Override
        public void setReleased(boolean released) {
            this.releaseStackTrace = released ? new RuntimeException("Released") : null;
        }

        @Override
        public void checkNotReleased() {
            if (this.releaseStackTrace != null) {
                throw new IllegalStateException("Already released", this.releaseStackTrace);
            }
        }
    }

    public static class FlagGuard extends ReleaseGuard {
        public volatile boolean released;

        public FlagGuard() {
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
