/*
 * Application class that sets up the app's libraries in onCreate, but only when AppProcessChecker
 * allows it: security provider, dependency injection, image loading, the native engine, push
 * notifications, map tile storage and analytics. The native engine instance is created before the
 * two migration steps because both read and write its key-value store. The app registers itself on
 * EventBus, and whenever a BackgroundChanged event reports a return to the foreground, it logs an
 * AppBecomeActive analytics event built from stored settings and the current night mode. A static
 * instance field exposes the application to code that has no Context, such as ApiEngineHelper.
 */
package ru.belrolia.reader4;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.LaunchStats;
import com.ErrorLogger;
import com.PushOpenedHandler;
import androidx.annotation.NonNull;
import com.JsonUtils;
import com.AppConfig;
import com.DeprecatedAppManager;
import org.osmdroid.config.IConfigurationProvider;
import com.ThreadUtils;
import androidx.annotation.Nullable;
import com.UpgradeListener;
import com.Analytics;
import com.AppProcessChecker;
import de.greenrobot.event.EventBus;
import com.AnalyticsEvent;
import com.AnalyticsTracker;
import com.InstallationDateRecorder;
import com.AppUpgradeListener;
import com.AppLifecycleObserver;
import com.AppHolder;
import com.onesignal.OneSignal;

import java.io.File;
import java.net.HttpURLConnection;
import java.security.Security;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.conscrypt.Conscrypt;

import ru.belrolia.reader4.data.hs.Handshake;
import ru.belrolia.reader4.event.BackgroundChanged;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.util.KoinStarter;
import ru.belrolia.reader5.util.VkSdkWrapper;

public class ReaderApp extends AppHolder {

    /**
     * Pool sizes follow the CPU count: with 4 cores, corePoolSize is 5 and maxPoolSize is 10.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = 2 * cpuCount + 2;

    /**
     * Assigned first in onCreate, because ApiEngineHelper's library loading and constructor read
     * it through getInstance.
     */
    public static ReaderApp instance;

    /**
     * Filled by runVersionMigrations, which calls the listeners in insertion order.
     */
    public final ArrayList<UpgradeListener> migrations = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public final String getOneSignalAppId() {
        return "ONESIGNAL_APP_ID";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Processes that should not initialise stop here, after instance is set but before any SDK
        // or native setup.
        if (!AppProcessChecker.INSTANCE.shouldInitialize(this)) {
            return;
        }

        // Position 1 makes Conscrypt the most preferred security provider, ahead of the platform
        // providers.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);
        KoinStarter.Companion.doStartKoin();
        if (!HttpURLConnection.getFollowRedirects()) {
            HttpURLConnection.setFollowRedirects(true);
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ImageLoaderHelper.getInstance().init(this);
        // Forces the instance to be built now, loading the native library and running its setup
        // before the migrations below use its key-value store.
        ApiEngineHelper.getInstance();
        runVersionMigrations();
        migrateLegacyHandshake();

        // The isRegistered check prevents a second registration, and the deprecated-dialog call
        // runs only when this registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            DeprecatedAppManager.INSTANCE.onDeprecatedDialogShown();
        }

        // One observer object receives both the activity lifecycle callbacks and the component
        // callbacks.
        AppLifecycleObserver activityLifecycleCallbacks = new AppLifecycleObserver();

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        registerComponentCallbacks(activityLifecycleCallbacks);

        // The same NONE level is used for both the log output and the visual log, silencing both.
        OneSignal.LOG_LEVEL logLevel = OneSignal.LOG_LEVEL.NONE;
        OneSignal.setLogLevel(logLevel, logLevel);

        OneSignal.setNotificationOpenedHandler(new PushOpenedHandler());
        OneSignal.setLocationShared(false);
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        OneSignal.disableGMSMissingPrompt(true);

        OneSignal.initWithContext(ReaderApp.getInstance());
        OneSignal.setAppId(getOneSignalAppId());

        // Map tiles are stored under the app cache directory in osmdroid/tile; any failure is
        // logged so startup continues.
        try {
            IConfigurationProvider settings = org.osmdroid.config.Configuration.getInstance();
            settings.setOsmdroidBasePath(new File(getCacheDir().getAbsolutePath(), "osmdroid"));
            settings.setOsmdroidTileCache(new File(settings.getOsmdroidBasePath().getAbsolutePath(), "tile"));
        } catch (Throwable cacheEx) {
            ErrorLogger.log(cacheEx);
        }

        Analytics.initialize(getBaseContext());
        VkSdkWrapper vkSdkWrapper = new VkSdkWrapper();
        vkSdkWrapper.initVkSdk(getApplicationContext());
    }

    /**
     * EventBus finds this method by name and delivers the event on the main thread; only a move to
     * the foreground is handled.
     */
    public void onEventMainThread(BackgroundChanged event) {
        if (!event.isInBackground()) {
            AppConfig.scheduleRefresh();

            String session;
            String userStatus, nightTheme;
            session = LaunchStats.getUserToken();

            // A null or empty user token counts as unauthorized.
            userStatus = (session != null && !session.isEmpty()) ? "authorized" : "unauthorized";
            // Any night-mode bits other than UI_MODE_NIGHT_YES, including undefined, report
            // Disabled.
            nightTheme = (getApplicationContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES ? "Disabled" : "Enabled";

            String entryScreenType = null;
            // A stored 1 maps to List and 2 maps to Card; any other value, including the 0
            // fallback, leaves this extra out.
            int stype = ApiEngineHelper.getInstance().getIntValue("HomeScreenDispalyType", 0);
            if (stype == 1) {
                entryScreenType = "List";
            } else if (stype == 2) {
                entryScreenType = "Card";
            }

            final AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder()
                    .putExtra("FontSize", ApiEngineHelper.getInstance().getStringValue("FontSize", "S"))
                    .putExtra("UserStatus", userStatus)
                    .putExtra("NightTheme", nightTheme);

            if (entryScreenType != null) {
                builder.putExtra("HomeScreenDispalyType", entryScreenType);
            }
            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "AppBecomeActive", builder.build());

        }
    }

    @SuppressLint("ApplySharedPref")
    public void migrateLegacyHandshake() {
        // An empty or missing legacy value means there is nothing to migrate.
        String hsOldValue = ApiEngineHelper.getInstance().getStringValue("new_hs", "");
        if (android.text.TextUtils.isEmpty(hsOldValue)) {
            return;
        }

        Handshake hs;
        try {
            // Unparseable JSON is dropped: the legacy key is removed and committed, so the parse
            // is not retried on the next launch.
            hs = JsonUtils.fromJson(hsOldValue, Handshake.class);
        } catch (Exception e) {
            ApiEngineHelper.getInstance().removeStringValue("new_hs");
            ApiEngineHelper.getInstance().commitStringDutyValues();
            return;
        }

        // A null parse result leaves the legacy key in place.
        if (hs == null) {
            return;
        }

        // The raw JSON string, not the parsed object, is stored under the new key and committed
        // before the legacy key is removed.
        if (!android.text.TextUtils.isEmpty(hsOldValue)) {
            ApiEngineHelper.getInstance().putStringValue(String.valueOf(-1437692969), hsOldValue);
            ApiEngineHelper.getInstance().commitStringDutyValues();
        }

        ApiEngineHelper.getInstance().removeStringValue("new_hs");
        ApiEngineHelper.getInstance().commitStringDutyValues();
    }

    public void runVersionMigrations() {
        // Stays 0 if the package lookup fails, so the comparison and migrations then use 0 as the
        // current version.
        int versionCode = 0;

        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // -1 when no version is stored, as on a first install, so the stored value differs from
        // the installed version code and the migrations run.
        int lastVersion = ApiEngineHelper.getInstance().getIntValue("LAST_VERSION_APP", -1);
        if (lastVersion == versionCode) {
            return;
        }

        migrations.add(new AppUpgradeListener());
        migrations.add(new InstallationDateRecorder());

        // Each listener gets the previous and current codes, for example onUpgrade(-1, 42) on the
        // first launch of version code 42.
        for (UpgradeListener migration : migrations) {
            if (migration != null) {
                migration.onUpgrade(lastVersion, versionCode);
            }
        }
    }

    @Nullable
    public Executor createNamedExecutor(@NonNull String name) {
        return ThreadUtils.INSTANCE.createExecutor(maxPoolSize, 1, name + "-");
    }

    public static int getCorePoolSize() {
        return corePoolSize;
    }

    /**
     * Null until onCreate runs.
     */
    public static ReaderApp getInstance() {
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }
}
