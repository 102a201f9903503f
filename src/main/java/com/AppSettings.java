/*
 * Declares the contract for one settings object covering network options such as proxy, port, user
 * agent, retries and redirects, plus caching, logging, size limits and file metadata, and loading
 * from and saving to SharedPreferences. It holds no state or code itself, so an implementing class
 * decides where each value lives and how the getters and setters relate.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.Map;

public interface AppSettings {
    Proxy getProxy();

    short getPort();

    String getUserAgent();

    void setUserAgent(String userAgent);

    boolean isSecure();

    void setSecure(boolean secure);

    short getAttempts();

    void setDebug(boolean debug);

    boolean isDebug();

    void setLevel(short level);

    void setProxy(Proxy proxy);

    void setPort(short port);

    void setAuthenticated(boolean authenticated);

    boolean isRedirect();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isAuthenticated();

    void setMode(short mode);

    void setPriority(short priority);

    long getDeadline();

    /**
     * The deadline is passed as a long named ms, so callers give it in milliseconds.
     */
    void setDeadline(long ms);

    void setCompressed(boolean compressed);

    int getRetries();

    void setRetries(int retries);

    int getVersion();

    short getRetryDelay();

    void setRetryDelay(short retryDelay);

    /**
     * Takes a boxed Long, so null can be passed as well as a number, and getExpiry likewise
     * returns a boxed Long that callers should check before unboxing.
     */
    void setExpiry(Long expiry);

    Long getExpiry();

    long getTotalBytes();

    void setThreadCount(int threadCount);

    Map<String, String> getHeaders();

    void setDateFormat(SimpleDateFormat dateFormat);

    SimpleDateFormat getDateFormat();

    void setCacheEnabled(boolean cacheEnabled);

    void setCacheDirectory(File cacheDir);

    File getCacheDirectory();

    void setCacheTimeout(long timeout);

    long getCacheTimeout();

    void setLoggingEnabled(boolean loggingEnabled);

    /**
     * Both preference methods receive the caller's Context together with the SharedPreferences
     * instance to read from or write to.
     */
    void loadPreferences(Context context, SharedPreferences preferences);

    void savePreferences(Context context, SharedPreferences preferences);

    void setOfflineTimeout(long timeout);

    boolean isOffline();

    long getLimit();

    short getPriority();

    long getSize();

    void setSize(long size);

    int getCount();

    void setCount(int count);

    short getCode();

    void setCode(short code);

    boolean isFollowRedirects();

    short getStatus();

    File getFile();

    void setFile(File file);

    String getName();

    void setName(String name);

    void setMaxSize(long maxSize);

    void setMinSize(long minSize);

    long getLastModified();
}
