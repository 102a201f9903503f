package ru.belrolia.reader5.util;

import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

import ru.belrolia.reader4.ReaderApp;

/* @Metadata(
   mv = {1, 7, 1},
   k = 2,
   xi = 48,
   d1 = {"\u0000\u001a\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0019\u001a\u0006\u0010\u0017\u001a\u00020\t\u001a\u0006\u0010\u0018\u001a\u00020\t\u001a\u000e\u0010\u0019\u001a\u00020\u00012\u0006\u0010\u001a\u001a\u00020\u0001\u001a\u000e\u0010\u001b\u001a\u00020\t2\u0006\u0010\u001c\u001a\u00020\u0001\u001a\u000e\u0010\u001d\u001a\u00020\t2\u0006\u0010\u001e\u001a\u00020\u0001\u001a\u0006\u0010\u001f\u001a\u00020\t\u001a\u0006\u0010 \u001a\u00020\t\u001a\u0006\u0010!\u001a\u00020\t\u001a\u0006\u0010\"\u001a\u00020\t\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0082T¢\u0006\u0002\n\u0000\"6\u0010\u0007\u001a\u001e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\t0\bj\u000e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\t`\nX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\"\u001c\u0010\u000f\u001a\u0004\u0018\u00010\tX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013\"\u001c\u0010\u0014\u001a\u0004\u0018\u00010\tX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0015\u0010\u0011\"\u0004\b\u0016\u0010\u0013¨\u0006#"},
   d2 = {"BLACK", "", "BOLD", "ITALIC", "MEDIUM", "MEDIUM_ITALIC", "REGULAR", "hashMap", "Ljava/util/HashMap;", "Landroid/graphics/Typeface;", "Lkotlin/collections/HashMap;", "getHashMap", "()Ljava/util/HashMap;", "setHashMap", "(Ljava/util/HashMap;)V", "mediumTypeFace", "getMediumTypeFace", "()Landroid/graphics/Typeface;", "setMediumTypeFace", "(Landroid/graphics/Typeface;)V", "regularTypeFace", "getRegularTypeFace", "setRegularTypeFace", "black", "bold", "getFontPath", "fileName", "getTypeface", "fontName", "getTypefaceByKey", "key", "italic", "medium", "mediumItalic", "regular", "reader_radioRelease"}
) */
public final class TypefaceHelperKt {
   @NotNull
   private static final String REGULAR = "roboto_regular";
   @NotNull
   private static final String MEDIUM = "roboto_medium";
   @NotNull
   private static final String ITALIC = "roboto_regular_italic";
   @NotNull
   private static final String MEDIUM_ITALIC = "roboto_medium_italic";
   @NotNull
   private static final String BOLD = "roboto_bold";
   @NotNull
   private static final String BLACK = "roboto_black";
   @Nullable
   private static Typeface regularTypeFace;
   @Nullable
   private static Typeface mediumTypeFace;
   @NotNull
   private static HashMap<String, Typeface> hashMap = new HashMap<>();

   @Nullable
   public static final Typeface getRegularTypeFace() {
      return regularTypeFace;
   }

   public static final void setRegularTypeFace(@Nullable Typeface typeface) {
      regularTypeFace = typeface;
   }

   @Nullable
   public static final Typeface getMediumTypeFace() {
      return mediumTypeFace;
   }

   public static final void setMediumTypeFace(@Nullable Typeface typeface) {
      mediumTypeFace = typeface;
   }

   @NotNull
   public static final HashMap<String, Typeface> getHashMap() {
      return hashMap;
   }

   public static final void setHashMap(@NotNull HashMap<String, Typeface> map) {
      Intrinsics.checkNotNullParameter(map, "<set-?>");
      hashMap = map;
   }

   @NotNull
   public static final String getFontPath(@NotNull String fileName) {
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      StringBuilder sb = new StringBuilder();
      sb.append("best/").append(fileName);
      String path = sb.toString();
      Intrinsics.checkNotNullExpressionValue(path, "sb.toString()");
      return path;
   }

   @NotNull
   public static final Typeface regular() {
      return getTypefaceByKey("roboto_regular");
   }

   @NotNull
   public static final Typeface medium() {
      return getTypefaceByKey("roboto_medium");
   }

   @NotNull
   public static final Typeface italic() {
      return getTypefaceByKey("roboto_regular_italic");
   }

   @NotNull
   public static final Typeface mediumItalic() {
      return getTypefaceByKey("roboto_medium_italic");
   }

   @NotNull
   public static final Typeface bold() {
      return getTypefaceByKey("roboto_bold");
   }

   @NotNull
   public static final Typeface black() {
      return getTypefaceByKey("roboto_black");
   }

   @NotNull
   public static final Typeface getTypefaceByKey(@NotNull String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      if (!hashMap.containsKey(key)) {
         hashMap.put(key, getTypeface(key));
      }

      Object cached = hashMap.get(key);
      Intrinsics.checkNotNull(cached);
      return (Typeface)cached;
   }

   @NotNull
   public static final Typeface getTypeface(@NotNull String fontName) {
      Intrinsics.checkNotNullParameter(fontName, "fontName");
      StringBuilder sb = new StringBuilder();
      sb.append(fontName).append(".ttf");
      Typeface typeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), getFontPath(sb.toString()));
      Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(ReaderAp…tPath(\"${fontName}.ttf\"))");
      return typeface;
   }
}
