/*
 * Offers one insets-animation controller API across Android versions by forwarding each call to an
 * implementation object chosen at construction. On API 30 and up the caller passes a platform
 * WindowInsetsAnimationController and Api30Impl forwards to it, converting Insets between the
 * androidx and platform types. Below API 30 the no-argument constructor installs BaseImpl, whose
 * methods do nothing and return fixed values. The wrapper holds no state beyond impl.
 */
package com;

import android.os.Build;
import android.view.WindowInsetsAnimationController;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.Insets;

public final class WindowInsetsAnimationControllerCompat {

    /**
     * Set once by a constructor; every public method forwards to it except isReady, which is
     * derived from isFinished and isCancelled.
     */
    public final BaseImpl impl;

    // Only usable below API 30; newer platforms must wrap a real controller
    public WindowInsetsAnimationControllerCompat() {
        if (Build.VERSION.SDK_INT >= 30) {
            throw new UnsupportedOperationException(
                    "On API 30+, the constructor taking a "
                            + WindowInsetsAnimationController.class.getSimpleName()
                            + " as parameter");
        }
        impl = new BaseImpl();
    }

    @RequiresApi(30)
    public WindowInsetsAnimationControllerCompat(
            @NonNull WindowInsetsAnimationController controller) {
        // Only this constructor works on API 30 and up, since the other one throws there.
        impl = new Api30Impl(controller);
    }

    @NonNull
    public Insets getCurrentInsets() {
        return impl.getCurrentInsets();
    }

    @NonNull
    public Insets getHiddenStateInsets() {
        return impl.getHiddenStateInsets();
    }

    @NonNull
    public Insets getShownStateInsets() {
        return impl.getShownStateInsets();
    }

    public int getTypes() {
        return impl.getTypes();
    }

    public void finish(boolean shouldShow) {
        impl.finish(shouldShow);
    }

    public float getCurrentAlpha() {
        return impl.getCurrentAlpha();
    }

    public @FloatRange(from = 0.0, to = 1.0) float getCurrentFraction() {
        return impl.getCurrentFraction();
    }

    public boolean isCancelled() {
        return impl.isCancelled();
    }

    public boolean isFinished() {
        return impl.isFinished();
    }

    /**
     * Computed here rather than forwarded, so Api30Impl.isReady is not reached through this
     * wrapper; with BaseImpl the result is always false because isCancelled returns true.
     */
    public boolean isReady() {
        return !isFinished() && !isCancelled();
    }

    public void setInsetsAndAlpha(
            @Nullable Insets insets, @FloatRange(from = 0f, to = 1f) float alpha,
            @FloatRange(from = 0f, to = 1f) float fraction) {
        impl.setInsetsAndAlpha(insets, alpha, fraction);
    }

    @RequiresApi(30)
    public static class Api30Impl extends BaseImpl {
        public final WindowInsetsAnimationController controller;

        public Api30Impl(@NonNull WindowInsetsAnimationController controller) {
            this.controller = controller;
        }

        @Override
        public @NonNull Insets getCurrentInsets() {
            // Insets.toCompatInsets turns the platform Insets into the androidx type this class
            // exposes; the two other state getters below do the same.
            return Insets.toCompatInsets(controller.getCurrentInsets());
        }

        @Override
        public @NonNull Insets getHiddenStateInsets() {
            return Insets.toCompatInsets(controller.getHiddenStateInsets());
        }

        @Override
        public @NonNull Insets getShownStateInsets() {
            return Insets.toCompatInsets(controller.getShownStateInsets());
        }

        @Override
        public int getTypes() {
            return controller.getTypes();
        }

        @Override
        public void finish(boolean shouldShow) {
            controller.finish(shouldShow);
        }

        @Override
        public float getCurrentAlpha() {
            return controller.getCurrentAlpha();
        }

        @Override
        public float getCurrentFraction() {
            return controller.getCurrentFraction();
        }

        @Override
        public boolean isCancelled() {
            return controller.isCancelled();
        }

        @Override
        public boolean isFinished() {
            return controller.isFinished();
        }

        @Override
        public boolean isReady() {
            return controller.isReady();
        }

        @Override
        public void setInsetsAndAlpha(@Nullable Insets insets, float alpha, float fraction) {
            // A null insets argument is passed on as null instead of being converted to the
            // platform type.
            controller.setInsetsAndAlpha(insets == null ? null : insets.toPlatformInsets(), alpha, fraction);
        }
    }

    /**
     * Acts as a controller that is already cancelled: insets are Insets.NONE, types, alpha and
     * fraction are 0, and finish and setInsetsAndAlpha do nothing.
     */
    public static class BaseImpl {
        @NonNull
        public Insets getCurrentInsets() {
            return Insets.NONE;
        }

        @NonNull
        public Insets getHiddenStateInsets() {
            return Insets.NONE;
        }

        @NonNull
        public Insets getShownStateInsets() {
            return Insets.NONE;
        }

        public int getTypes() {
            return 0;
        }

        public void finish(boolean shouldShow) {}

        public float getCurrentAlpha() {
            return 0.f;
        }

        public @FloatRange(from = 0.0, to = 1.0) float getCurrentFraction() {
            return 0.f;
        }

        public boolean isCancelled() {
            // Returning true here is what makes the wrapper's isReady report false on older
            // platforms.
            return true;
        }

        public boolean isFinished() {
            return false;
        }

        public boolean isReady() {
            return false;
        }

        public void setInsetsAndAlpha(
                @Nullable Insets insets, @FloatRange(from = 0f, to = 1f) float alpha,
                @FloatRange(from = 0f, to = 1f) float fraction) {}
    }
}
