package ru.belrolia.reader4.util.network;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * User-Agent and address helpers for request headers.
 */
public class WebUtil {

    /**
     * The value made fit for an HTTP header: characters outside printable ASCII are dropped, and
     * null gives "".
     */
    public static String getCheckedUserAgentValue(String userAgent) {
        if (userAgent == null) {
            return "";
        }
        StringBuilder checked = new StringBuilder(userAgent.length());
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                checked.append(c);
            }
        }
        return checked.toString().trim();
    }

    /**
     * The system's HTTP User-Agent (the VM's "http.agent"); throws when the system has none, so
     * that callers fall back to the engine's.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            throw new IllegalStateException("no http.agent");
        }
        return agent;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" when there is
     * none.
     */
    public static String getIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }
}
