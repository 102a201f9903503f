package com.yandex.mobile.ads.banner;

import com.Nullable2;
import com.yandex.mobile.ads.base.SizeInfo;

public abstract class a {

    @Nullable2
    public static SizeInfo a(@Nullable2 f provider) {
        return provider == null
                ? null
                : provider.a();
    }
}
