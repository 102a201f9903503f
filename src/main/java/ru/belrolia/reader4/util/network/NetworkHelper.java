package ru.belrolia.reader4.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.belrolia.reader4.ReaderApp;

/**
 * Connectivity and status-code checks.
 */
public class NetworkHelper {

    /**
     * True for a 2xx HTTP status code.
     */
    public static boolean isSuccessful(int responseCode) {
        return responseCode >= 200 && responseCode <= 299;
    }

    /**
     * True when the device has a connected active network.
     */
    public static boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ReaderApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetworkInfo works on every API level from minSdk 21 on
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
