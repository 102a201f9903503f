/*
 * Answers visibility checks for a banner that is held only weakly. Once the banner is collected,
 * both checks return false.
 */
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.impl.ej1;
import com.yandex.mobile.ads.impl.f5;

import java.lang.ref.WeakReference;
import androidx.annotation.NonNull;

public class c implements f5 {

    @NonNull
    private WeakReference<g> a;

    public c(@NonNull g banner) {
        a = new WeakReference<>(banner);
    }

    @Override
    public boolean a() {
        g banner = a.get();
        return null != banner && !ej1.d(banner);
    }

    @Override
    public boolean a(int visibilityPercent) {
        g banner = a.get();
        // The comparison is inclusive, so a banner that is exactly 50 percent visible passes a
        // check for 50.
        return null != banner && ej1.b(banner) >= visibilityPercent;
    }
}
