package ru.belrolia.reader5.data.search;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

/* @Metadata(
   mv = {1, 7, 1},
   k = 2,
   d1 = {"\0\b\n\0\n\u0002\u0010\u000e\n\0\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0002"},
   d2 = {"defaultIssuer", "", "reader_radioRelease"},
   xi = 48
) */
public final class PopularTagsRetrieverKt {
   @NotNull
   public static final String defaultIssuer = "rian";
}
