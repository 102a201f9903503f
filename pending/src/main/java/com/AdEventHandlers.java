/*
 * Holds static handlers that each accept one f7 event. Every body is empty, so a call returns at
 * once, reads nothing from the event and changes no state. With no fields and no handler depending
 * on another, they may be called in any order, from any thread, any number of times, even with a
 * null argument, which is never dereferenced.
 */
package com;

import com.yandex.mobile.ads.impl.f7;

public final class AdEventHandlers {

    /**
     * The numbered handlers differ only by name and share the same empty body.
     */
    public static void onAdEvent01(f7 event) {}

    public static void onAdEvent02(f7 event) {}

    public static void onAdEvent03(f7 event) {}

    public static void onAdEvent04(f7 event) {}

    public static void onAdEvent05(f7 event) {}

    public static void onAdEvent06(f7 event) {}

    public static void onAdEvent07(f7 event) {}

    public static void onAdEvent08(f7 event) {}

    public static void onAdEvent09(f7 event) {}

    public static void onAdEvent10(f7 event) {}

    public static void onAdEvent11(f7 event) {}

    public static void onAdEvent12(f7 event) {}

    public static void onAdEvent13(f7 event) {}

    public static void onAdEvent14(f7 event) {}

    public static void onAdEvent15(f7 event) {}

    public static void onAdEvent16(f7 event) {}

    public static void onAdEvent17(f7 event) {}

    public static void onAdEvent18(f7 event) {}

    public static void onAdEvent19(f7 event) {}

    public static void onAdEvent20(f7 event) {}

    public static void onAdEvent21(f7 event) {}

    public static void onAdEvent22(f7 event) {}

    public static void onAdEvent23(f7 event) {}

    public static void onAdEvent24(f7 event) {}

    public static void onAdEvent25(f7 event) {}

    public static void onAdEvent26(f7 event) {}

    public static void onAdEvent27(f7 event) {}

    public static void onAdEvent28(f7 event) {}

    public static void onAdEvent29(f7 event) {}

    public static void onAdEvent30(f7 event) {}

    public static void onAdEvent31(f7 event) {}
}
