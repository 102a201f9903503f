package com;

import android.widget.TextSwitcher;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Holder for static factories; the constructor always throws.
 */
public final class TextSwitcherConsumers {
    public TextSwitcherConsumers() {
        throw new AssertionError("No instances.");
    }

    /**
     * Create an {@link Consumer} which sets the text of the {@link TextSwitcher}.
     */
    @Deprecated
    @CheckResult
    @NonNull
    public static Consumer<? super CharSequence> textConsumer(@NonNull final TextSwitcher view) {
        Preconditions.checkNotNull(view, "view == null");
        // The consumer holds the view. setText moves to the next child, running the switcher's
        // animations.
        return view::setText;
    }

    /**
     * Create an {@link Consumer} which sets the current text of the {@link TextSwitcher}.
     */
    @Deprecated
    @CheckResult
    @NonNull
    public static Consumer<? super CharSequence> currentTextConsumer(@NonNull final TextSwitcher view) {
        Preconditions.checkNotNull(view, "view == null");
        // setCurrentText replaces the text of the shown child with no animation.
        return view::setCurrentText;
    }
}
