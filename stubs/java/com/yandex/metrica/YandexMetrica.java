package com.yandex.metrica;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Yandex Metrica SDK (no served version has the API the app's copies need). It
 * offers the one member the app calls, reportEvent(String, Map): each event is written to the
 * Android log and kept in memory, where getReportedEvents() reads it; nothing leaves the device.
 */
public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";
    private static final List<Map.Entry<String, Map<String, Object>>> reported = new ArrayList<>();

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName, Map<String, ?> attributes) {
        Map<String, Object> copy = attributes == null ? new HashMap<String, Object>() : new HashMap<String, Object>(attributes);
        synchronized (reported) {
            reported.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, copy));
        }
        Log.d(TAG, eventName + " " + copy);
    }

    /** Events reported so far in this process, oldest first. */
    public static List<Map.Entry<String, Map<String, Object>>> getReportedEvents() {
        synchronized (reported) {
            return Collections.unmodifiableList(new ArrayList<>(reported));
        }
    }
}
