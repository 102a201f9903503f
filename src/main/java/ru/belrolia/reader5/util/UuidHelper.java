package ru.belrolia.reader5.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

import java.util.UUID;

/* @Metadata(
   mv = {1, 7, 1},
   k = 1,
   xi = 48,
   d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J\u000e\u0010\u0006\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000¨\u0006\t"},
   d2 = {"Lru/belrolia/reader5/util/UuidHelper;", "", "()V", "key", "", "noUuid", "getUUID", "ctx", "Landroid/content/Context;", "reader_radioRelease"}
) */
public final class UuidHelper {
   @NotNull
   private static final String noUuid = "noUUID";
   @NotNull
   private static final String key = "uuid";
   @NotNull
   public static final UuidHelper INSTANCE = new UuidHelper();

   private UuidHelper() {
   }

   @NotNull
   public final String getUUID(@NotNull Context ctx) {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      SharedPreferences shared = ctx.getSharedPreferences("ru.ria.radiosputnik", Context.MODE_PRIVATE);
      String uuid = "";
      if (shared != null) {
         String stored = shared.getString("uuid", "");
         if (stored != null) {
            uuid = stored;
         }
      }
      if (TextUtils.isEmpty(uuid)) {
         try {
            uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
         } catch (Exception e) {
            return "noUUID";
         }

         if (shared != null) {
            SharedPreferences.Editor edit = shared.edit();
            edit.putString("uuid", uuid);
            edit.apply();
         }
      }

      return TextUtils.isEmpty(uuid) ? "noUUID" : uuid;
   }
}
