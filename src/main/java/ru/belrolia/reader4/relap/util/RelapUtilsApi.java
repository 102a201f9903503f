/*
 * Derives a device id once per process as a name-based UUID from the UTF-8 bytes of ANDROID_ID,
 * and caches it in a static field.
 */
package ru.belrolia.reader4.relap.util;

import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import ru.belrolia.reader4.ReaderApp;

public class RelapUtilsApi {
	
    private static String sGeneratedDeviceId = null;

    public synchronized static String generateDeviceId() {
        if (sGeneratedDeviceId == null) {
            // Set to empty first, so an encoding failure leaves the empty string, which later
            // calls return without retrying.
            sGeneratedDeviceId = "";
            try {
                String android_id = Settings.Secure.getString(ReaderApp.getInstance().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                UUID uuid = UUID.nameUUIDFromBytes(android_id.getBytes("utf8"));
                sGeneratedDeviceId = uuid.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sGeneratedDeviceId;
    }
}
