/*
 * Screen shown when the GDPR terms have changed. It sets up a themed toolbar, fills a container
 * with a GdprAdditionalView, and stays open until a GdprAccepted event arrives on the EventBus. On
 * that event it records the accepted version through LaunchStats and finishes. The activity is
 * registered with the default EventBus from onCreate to onDestroy, and the release of the back key
 * is consumed rather than passed on.
 */
package com;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.GdprInfo;
import ru.belrolia.reader4.event.settings.GdprAccepted;
import de.greenrobot.event.EventBus;

public class GdprUpdatedActivity extends ArticleActivity2 {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public View rootLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops a second register call, which EventBus rejects with an
        // exception when the activity is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_gdpr_updated);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbarTitle = findViewById(R.id.gdpr_updated_toolbar_text);
        toolbarTitle.setText(ReaderApp.getInstance().getResources().getString(R.string.gdpr_title));
        // updateBarBg reads toolbarTitle, so it has to run after that view is found.
        updateBarBg();

        rootLayout = findViewById(R.id.activity_gdpr_updated_root_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread naming. A version
     * is recorded only when it is non-null and non-empty, and finish is called either way.
     */
    public void onEventMainThread(final GdprAccepted event) {
        if (event == null) {
            return;
        }
        final GdprInfo gdprInfo = AppConfig.getGdprInfo2();
        if (gdprInfo != null && gdprInfo.getVersion() != null && !gdprInfo.getVersion().isEmpty()) {
            LaunchStats.recordGdprVersion(gdprInfo.getVersion());
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameLayout additionalViewGroup = findViewById(R.id.additional_view_group_activity_gdpr_updated);
        GdprAdditionalView childView = new GdprAdditionalView(this, true);
        // onResume runs every time the screen comes back, so the container is emptied first and
        // holds only the new GdprAdditionalView.
        additionalViewGroup.removeAllViews();
        additionalViewGroup.addView(childView);
    }

    public final void updateBarBg() {
        if (toolbar == null) {
            return;
        }
        // The theme mode comes from the settings_theme setting and defaults to 0; mode 0 picks the
        // w_theme title color, and any other value picks the b_theme color.
        final int mode = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        toolbar.setBackgroundColor(ThemeColors.whiteBarBgColor(this, mode));
        toolbar.setNavigationIcon(null);

        toolbarTitle.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        int titleColor = mode == 0
                ? ReaderApp.getInstance().getResources().getColor(R.color.gdpr_text_color_w_theme)
                : ReaderApp.getInstance().getResources().getColor(R.color.gdpr_text_color_b_theme);
        toolbarTitle.setTextColor(titleColor);

        ThemeColors.applyStatusBarColor(this, mode);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
