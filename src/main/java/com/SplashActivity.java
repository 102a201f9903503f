/*
 * Shows a splash screen with a spinner while the app's initial state loads, then opens the main
 * screen. Loading starts in onResume unless an exit is pending or a load is already running, both
 * tracked by shared AppState flags. The result comes back as a DoFinish event on the EventBus,
 * which either launches the main activity or shows a retry message. Each load also updates the
 * launch counters that decide when to prompt for a rating.
 */
package com;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import ru.AppState;
import ru.belrolia.reader.R;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.DoFinish;
import ru.belrolia.reader4.event.content_edition.DoCloseContentEdition;
import de.greenrobot.event.EventBus;

public class SplashActivity extends ArticleActivity2 {

    public static final boolean DEBUG_MODE = false;

    public String feedId = null;
    public View rootLayout;
    public TextView tagTextView;
    public int tagTextSize = 0;
    public SpinnerDrawable progressIndicator;

    @Override
    public void finish() {
        super.finish();
        // The pending-exit flag is cleared after finishing so a later launch is not closed at once
        // by onResume.
        AppState.isExit = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent() != null) {
            String extra = null;
            String feed_id = "feed_id";
            // An empty feed_id extra counts as absent, so feedId stays null.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(feed_id)))
                extra = getIntent().getStringExtra(feed_id);
            feedId = extra;
        }
        setContentView(R.layout.activity_splash);

        rootLayout = findViewById(R.id.activity_splash_root_layout);
        progressIndicator = new SpinnerDrawable(findViewById(R.id.progress_activity_splash));
        tagTextView = findViewById(R.id.tag_text_view_symbol);
        int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);
        float tagSize = FontSizeUtil.scaleFontSize(fontSize, getResources().getDimension(R.dimen.tags_default_typeface_size));
        tagTextView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.black());
        tagTextView.setTextSize(tagSize);
        // setTextSize takes scaled points while getTextSize returns pixels, so the stored setting
        // is the pixel size, truncated to an int.
        tagTextSize = (int) tagTextView.getTextSize();
        ApiEngineHelper.getInstance().putIntValue("settings_tag", tagTextSize);
        ApiEngineHelper.getInstance().commitIntDutyValues();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onEventMainThread(DoFinish doFinish) {
        // Cleared before the status check so a later onResume or retry can start a new load.
        AppState.inPrimaryLoadingProcess = false;
        if (doFinish != null) {
            // Only status code 2 starts the background task and the main screen. Any other code
            // shows the retry snackbar, and a null event closes the splash.
            if (doFinish.getStatusCode() == 2) {
                new BackgroundTask2().executeTask(BackgroundTask2.class.getSimpleName(), new Void[]{null});
                continueLoading();
            } else {
                showError();
            }
        } else {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppState.isExit) {
            finish();
            return;
        }
        // Skips a second load when the activity resumes while one is still running.
        if (AppState.inPrimaryLoadingProcess)
            return;
        Analytics.initialize(this);
        Analytics.initialize(ReaderApp.getInstance());
        startLoading();
    }

    public final void continueLoading() {
        hideProgress();
        ActivityStarter mainActivity = new ActivityStarter.Builder(MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putString("feed_id", feedId)
                .build();
        // The main activity starts 100 ms later through the app's main handler, carrying feedId.
        ReaderApp.getInstance().getMainHandler().postDelayed(mainActivity, 100);
    }

    public void onEventMainThread(DoCloseContentEdition doCloseContentEdition) {
        startLoading();
    }

    public final void startLoading() {
        AppDataHolder.cache = null;
        trackLaunch();
        showProgress();
        AppState.inPrimaryLoadingProcess = true;
        LoadStateTask loadStateTask = new LoadStateTask();
        loadStateTask.setLoadingState(true);
        loadStateTask.executeTask(LoadStateTask.class.getSimpleName(), new Void[]{null});
    }

    public final void trackLaunch() {
        if (UserSession.isRated()) {
            return;
        }
        // A pending rating prompt is used up here, and this launch is not counted.
        if (UserSession.shouldShowRateDialog()) {
            UserSession.setShowRateDialog(false);
            return;
        }
        long currentTimestamp = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A new version code restarts the launch count at 0; if the package lookup fails,
        // versionCode stays 0.
        if (UserSession.getVersionCode() != versionCode) {
            UserSession.setVersionCode(versionCode);
            UserSession.setLaunchCount(0);
            UserSession.setRateVersionCode(versionCode);
        }
        int launches = UserSession.getLaunchCount() + 1;
        UserSession.setLaunchCount(launches);
        long lastLaunchTimestamp = UserSession.getLastTimestamp();
        // 2592000000 ms is 30 days and 5184000000 ms is 60. For example, the 31st launch more than
        // 30 days after the stored timestamp, with remind state 0, sets the prompt; a nonzero
        // remind state needs only more than 60 days.
        if (launches > 30 && currentTimestamp - lastLaunchTimestamp > 2592000000L && UserSession.getRemindState() == 0) {
            UserSession.setShowRateDialog(true);
        } else if (UserSession.getRemindState() != 0 && (currentTimestamp - lastLaunchTimestamp) > 5184000000L) {
            UserSession.setShowRateDialog(true);
        }
    }

    public final void showProgress() {
        progressIndicator.start();
    }

    public final void hideProgress() {
        progressIndicator.stop();
    }

    public final void showError() {
        hideProgress();
        Snackbar snackbar = Snackbar.make(rootLayout, R.string.hs_loading_error, Snackbar.LENGTH_INDEFINITE);
        // The snackbar stays until dismissed, and its action restarts loading through
        // startLoading.
        snackbar.setAction(R.string.try_again, view -> onRetryClicked(view)).show();
    }

    private void onRetryClicked(View view) {
        startLoading();
    }
}
