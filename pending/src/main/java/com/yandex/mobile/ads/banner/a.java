/*
 * Returns the SizeInfo from the given provider's a(), or null when the provider itself is null.
 */
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.base.SizeInfo;
import androidx.annotation.Nullable;

public abstract class a {

    @Nullable
    public static SizeInfo a(@Nullable f provider) {
        return provider == null
                ? null
                : provider.a();
    }
}
