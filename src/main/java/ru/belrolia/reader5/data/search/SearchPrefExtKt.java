package ru.belrolia.reader5.data.search;

import android.content.SharedPreferences;

import kotlin.collections.CollectionsKt;
import org.apache.commons.lang3.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/* @Metadata(
   mv = {1, 7, 1},
   k = 2,
   d1 = {"\0 \n\0\n\u0002\u0010 \n\u0002\u0010\b\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a*\u0010\0\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0001*\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0001\u001a*\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0001*\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0001\u001a\"\u0010\b\u001a\u00020\t*\u00020\t2\u0006\u0010\u0004\u001a\u00020\u00052\u000e\u0010\n\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0001\u001a\"\u0010\u000b\u001a\u00020\t*\u00020\t2\u0006\u0010\u0004\u001a\u00020\u00052\u000e\u0010\n\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0001\u00a8\u0006\f"},
   d2 = {"getIntList", "", "", "Landroid/content/SharedPreferences;", "key", "", "defValue", "getStringList", "putIntArrayList", "Landroid/content/SharedPreferences$Editor;", "list", "putStringArrayList", "reader_radioRelease"},
   xi = 48
) */
public final class SearchPrefExtKt {
   @Nullable
   public static final List<Integer> getIntList(@NotNull SharedPreferences preferences, @NotNull String key, @Nullable List<Integer> defValue) {
      Intrinsics.checkNotNullParameter(preferences, "<this>");
      Intrinsics.checkNotNullParameter(key, "key");
      String ids = preferences.getString(key, (String)null);
      if (ids == null || StringUtils.isBlank(ids)) {
         return defValue;
      }

      List<String> parts = StringsKt.split(ids, new String[]{","}, false, 0);
      ArrayList<Integer> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
      for (String part : parts) {
         values.add(Integer.parseInt(part));
      }
      return values;
   }

   @Nullable
   public static final List<String> getStringList(@NotNull SharedPreferences preferences, @NotNull String key, @Nullable List<String> defValue) {
      Intrinsics.checkNotNullParameter(preferences, "<this>");
      Intrinsics.checkNotNullParameter(key, "key");
      String ids = preferences.getString(key, (String)null);
      if (ids == null || StringUtils.isBlank(ids)) {
         return defValue;
      }

      List<String> parts = StringsKt.split(ids, new String[]{","}, false, 0);
      ArrayList<String> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
      for (String part : parts) {
         values.add(part.toString());
      }
      return values;
   }

   @NotNull
   public static final SharedPreferences.Editor putIntArrayList(@NotNull SharedPreferences.Editor editor, @NotNull String key, @Nullable List<Integer> list) {
      Intrinsics.checkNotNullParameter(editor, "<this>");
      Intrinsics.checkNotNullParameter(key, "key");
      String joined;
      if (list == null || (joined = CollectionsKt.joinToString(list, ",", "", "", -1, "...", null)) == null) {
         joined = "";
      }

      editor.putString(key, joined);
      return editor;
   }

   @NotNull
   public static final SharedPreferences.Editor putStringArrayList(@NotNull SharedPreferences.Editor editor, @NotNull String key, @Nullable List<String> list) {
      Intrinsics.checkNotNullParameter(editor, "<this>");
      Intrinsics.checkNotNullParameter(key, "key");
      String joined;
      if (list == null || (joined = CollectionsKt.joinToString(list, ",", "", "", -1, "...", null)) == null) {
         joined = "";
      }

      editor.putString(key, joined);
      return editor;
   }
}
