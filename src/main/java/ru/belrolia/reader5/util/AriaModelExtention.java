/*
 * Static entry points that forward unchanged to the package-private helper, which builds the
 * url-encoded query string of an AriaModel and checks its fields.
 */
package ru.belrolia.reader5.util;

import kotlin.Metadata;
import androidx.annotation.Nullable;
import kotlin.jvm.JvmName;
import org.jetbrains.annotations.NotNull;

import ru.belrolia.reader5.data.aria.AriaModel;

/* @Metadata(d1 = "ru/belrolia/reader5/util/AriaModelExtention__AriaModelExtentionKt", k = 4, mv = {1, 7, 1}, xi = 48) */
public final class AriaModelExtention {
    /**
     * Returns the helper's string; the shown helper never returns null.
     */
    @Nullable
    public static final String getParams(@NotNull AriaModel ariaModel) {
        return AriaModelExtention__AriaModelExtentionKt.getParams(ariaModel);
    }

    @JvmName(name = "isValid")
    public static final boolean isValid(@NotNull AriaModel ariaModel) {
        return AriaModelExtention__AriaModelExtentionKt.isValid(ariaModel);
    }
}
