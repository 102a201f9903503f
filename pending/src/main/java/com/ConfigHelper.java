/*
 * Static helpers around a reporter object; reportState forwards a value taken from the event,
 * together with the flag, to the reporter's a method.
 */
package com;

import com.yandex.mobile.ads.impl.g30;
import com.yandex.mobile.ads.impl.hz;
import com.yandex.mobile.ads.impl.xw;
import androidx.annotation.NonNull;

public final class ConfigHelper {

    public static void reportError(hz reporter, @NonNull String message) {

    }

    public static void reportState(hz reporter, @NonNull xw event, boolean state) {
        reporter.a(event.d(), state);
    }

    public static void reportWarning(hz reporter, @NonNull String message) {

    }

    @NonNull
    public static g30 getDefaultValue(hz reporter) {
        // The reporter argument is ignored, so every call returns this same static field.
        return g30.a;
    }
}
