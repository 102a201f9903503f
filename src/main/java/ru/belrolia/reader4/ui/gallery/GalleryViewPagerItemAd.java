/*
 * Turns a gallery page into an ad slot: it inflates the ad layout into itself, paints its
 * background from the theme setting and forwards pause and resume to an ad controller. Each
 * constructor calls initView, which registers the view on the default EventBus;
 * onDetachedFromWindow unregisters it. While registered, a DoResetStyle event repaints the
 * background and refreshes the controller. bindAdWrapper stores the wrapper's hash code and
 * applies the theme colours.
 */
package ru.belrolia.reader4.ui.gallery;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ArticleAdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import androidx.annotation.Nullable;
import de.greenrobot.event.EventBus;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.StubNativeAdsWrapper;
import ru.belrolia.reader4.event.settings.DoResetStyle;

public final class GalleryViewPagerItemAd extends RelativeLayout {

    /**
     * Starts null and is only ever assigned from outside this class; every use checks for null, so
     * pause, resume and refresh do nothing until a controller is set.
     */
    public ArticleAdView adController = null;
    public int adWrapperHashCode;
    public ViewGroup adContentView;

    public GalleryViewPagerItemAd(Context context) {
        super(context);
        initView();
    }

    public GalleryViewPagerItemAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GalleryViewPagerItemAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    private void setupColors(@Nullable View root) {
        if (root == null) {
            return;
        }

        // A theme value of 0 gives white, and 0 is also the default when the setting is absent;
        // any other value gives black.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        if (theme == 0) {
            root.setBackgroundColor(Color.WHITE);
        } else {
            root.setBackgroundColor(Color.BLACK);
        }

    }

    /**
     * EventBus delivers DoResetStyle here on the main thread, but only between the registration in
     * initView and the unregistration on detach.
     */
    public void onEventMainThread(final DoResetStyle type) {
        setupColors(adContentView);
        if (adController != null) {
            adController.refresh();
        }
    }

    public void bindAdWrapper(StubNativeAdsWrapper adWrapper) {
        this.adWrapperHashCode = adWrapper.getAdWrapperHashCode();
        setupColors(adContentView);
    }

    public final void pauseAd() {
        if (adController != null) {
            adController.pause();
            adController.pauseTracking();
        }
    }

    public final void resumeAd() {
        if (adController != null) {
            adController.resume();
            adController.resumeTracking();
        }
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because this view is passed as the root, inflate attaches the layout and returns the
        // root, so adContentView refers to this RelativeLayout itself rather than the inflated
        // child.
        adContentView = (ViewGroup) inflater.inflate(R.layout.fragment_ad, this);
        // Registration happens only at construction, so a view that was detached (and therefore
        // unregistered) and then attached again stops receiving style resets.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resumes the shared image loader each time one of these views is constructed.
        ImageLoader.getInstance().resume();
    }
}
