/*
 * Supplies a two-page ViewPager: page 0 shows the privacy policy and page 1 the cookie policy,
 * both built from one shared layout. instantiateItem themes the page, keeps its views in the
 * matching fields, points WebView link clicks at an external viewer and starts a ContentLoadTask
 * with code 380 or 390. onEventMainThread takes DoUpdateContentUser events carrying those same
 * codes and switches that page between its placeholder layout (null data) and HTML loaded into its
 * WebView. Events are delivered only between registerEventBus and unregisterEventBus, and only to
 * pages whose views already exist.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.DoUpdateContentUser;
import ru.belrolia.reader5.ui.LollipopFixedWebView;
import androidx.annotation.NonNull;
import de.greenrobot.event.EventBus;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The view fields are null until their page is first instantiated, which is why the event handler
 * checks them before use.
 */
public class GdprPagerAdapter extends PagerAdapter {

    public RelativeLayout privacyLayout;
    public RelativeLayout cookieLayout;
    public LollipopFixedWebView privacyWebView;
    public LollipopFixedWebView cookieWebView;
    public TextView privacyTitle;
    public TextView cookieTitle;
    public TextView privacyText;
    public TextView cookieText;
    public ImageButton privacyButton;
    public ImageButton cookieButton;

    public Context context;
    public boolean hasBottomMargin;
    /**
     * With hasBottomMargin, this many dp (84 by default) is reserved below each WebView; otherwise
     * the bottom margin is 0.
     */
    public int bottomMarginDp = 84;

    public GdprPagerAdapter(Context ctx, boolean hasBottomMargin) {
        this.context = ctx;
        this.hasBottomMargin = hasBottomMargin;
    }

    @Override
    public int getCount() {
        // There are always two pages. Any position other than 0 is treated as the cookie page
        // everywhere in this adapter.
        return 2;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view returned by instantiateItem, so the tab_page_gdpr root must
        // be a LinearLayout or this cast throws.
        container.removeView((LinearLayout)object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? ReaderApp.getInstance().getResources().getString(R.string.gdpr_privacy_policy) : ReaderApp.getInstance().getResources().getString(R.string.gdpr_cookie_policy);
    }

    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.tab_page_gdpr, container, false);
        // A theme setting of 0 picks the w-theme text color, and any other value picks the b-theme
        // color.
        int th = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        v.setBackgroundColor(ThemeColors.whiteBlackGrayColor(context, th));
        final int gdpr_color = th == 0 ? ReaderApp.getInstance().getResources().getColor(R.color.gdpr_text_color_w_theme) : ReaderApp.getInstance().getResources().getColor(R.color.gdpr_text_color_b_theme);
        // The fields are overwritten whenever the page is recreated, so events always update the
        // latest views for that position.
        if (position == 0) {
            privacyLayout = v.findViewById(R.id.no_content_layout);
            privacyTitle = v.findViewById(R.id.gdpr_title_text);
            privacyTitle.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
            privacyTitle.setText(ReaderApp.getInstance().getResources().getString(R.string.gdpr_privacy_policy));
            privacyTitle.setTextColor(gdpr_color);
            privacyText = v.findViewById(R.id.no_content_text);
            privacyText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
            privacyButton = v.findViewById(R.id.no_content_button);
            // The placeholder button retries the load for this same page.
            privacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadGdprContent(position);
                }
            });
            privacyWebView = v.findViewById(R.id.content_gdpr_webview);
            final WebSettings privacyWebSettings = privacyWebView.getSettings();
            // The default font size is 18, or 14 when DisplayUtils reports a small screen.
            privacyWebSettings.setDefaultFontSize(!DisplayUtils.isSmallScreen() ? 18 : 14);
            privacyWebSettings.setJavaScriptEnabled(true);
            privacyWebView.setBackgroundColor(ThemeColors.whiteBlackGrayColor(context, th));
            privacyWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    boolean success = BrowserLauncher.canHandleIntent(ReaderApp.getInstance(), intent);
                    if (success) {
                        try {
                            v.getContext().startActivity(intent);
                        } catch (Exception e) {
                            success = false;
                        }
                    }
                    return success;
                }
            });
            // The cast requires the WebView's parent in the layout to be a RelativeLayout. Only
            // the bottom margin changes: dpToPx(84) when hasBottomMargin is true, and 0 otherwise.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) privacyWebView.getLayoutParams();
            int margin_bottom = DisplayUtils.dpToPx(hasBottomMargin ? bottomMarginDp : 0);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin_bottom);
            privacyWebView.setLayoutParams(params);
        } else {
            cookieLayout = v.findViewById(R.id.no_content_layout);
            cookieTitle = v.findViewById(R.id.gdpr_title_text);
            cookieTitle.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
            cookieTitle.setText(ReaderApp.getInstance().getResources().getString(R.string.gdpr_cookie_policy));
            cookieTitle.setTextColor(gdpr_color);
            cookieText = v.findViewById(R.id.no_content_text);
            cookieText.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
            cookieButton = v.findViewById(R.id.no_content_button);
            cookieButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadGdprContent(position);
                }
            });
            cookieWebView = v.findViewById(R.id.content_gdpr_webview);
            final WebSettings cookieWebSettings = cookieWebView.getSettings();
            cookieWebSettings.setDefaultFontSize(!DisplayUtils.isSmallScreen() ? 18 : 14);
            cookieWebSettings.setJavaScriptEnabled(true);
            cookieWebView.setBackgroundColor(ThemeColors.whiteBlackGrayColor(context, th));
            cookieWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    boolean success = BrowserLauncher.canHandleIntent(ReaderApp.getInstance(), intent);
                    if (success) {
                        try {
                            v.getContext().startActivity(intent);
                        } catch (Exception e){
                            success = false;
                        }
                    }
                    return success;
                }
            });
            RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) cookieWebView.getLayoutParams();
            int margin_bottom = DisplayUtils.dpToPx(hasBottomMargin ? bottomMarginDp : 0);
            cParams.setMargins(cParams.leftMargin, cParams.topMargin, cParams.rightMargin, margin_bottom);
            cookieWebView.setLayoutParams(cParams);
        }
        // The load starts on every instantiation, so a page destroyed and rebuilt by the pager
        // fetches its content again.
        loadGdprContent(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the same view it adds to the
        // container.
        return view == object;
    }

    public void unregisterEventBus() {
        // The isRegistered check keeps repeated calls harmless; EventBus register throws if the
        // subscriber is already registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * In this EventBus style the method name selects main-thread delivery, and it is invoked by
     * reflection, hence the unused warning suppression.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DoUpdateContentUser event) {
        // Null data shows the placeholder and hides the WebView; non-empty data does the reverse
        // and loads it. An empty string matches no branch and leaves the views as they are, as
        // does an event for a page not yet created. For example, type 390 with HTML shows
        // cookieWebView with that HTML.
        if (privacyWebView != null && privacyLayout!=null && event != null && event.getType() == 380 && event.getData() == null) {
            privacyLayout.setVisibility(View.VISIBLE);
            privacyWebView.setVisibility(View.GONE);
        } else if (cookieWebView != null && cookieLayout!=null && event != null && event.getType() == 390 && event.getData() == null) {
            cookieLayout.setVisibility(View.VISIBLE);
            cookieWebView.setVisibility(View.GONE);
        } else if (privacyWebView != null && privacyLayout!=null && event != null && event.getType() == 380 && event.getData() != null && event.getData().length() > 0) {
            privacyLayout.setVisibility(View.GONE);
            privacyWebView.setVisibility(View.VISIBLE);
            // The HTML is loaded with null base and history URLs as text/html in UTF-8.
            privacyWebView.loadDataWithBaseURL(null, event.getData(), "text/html", "UTF-8", null);
        } else if (cookieWebView != null && cookieLayout!=null && event != null && event.getType() == 390 && event.getData() != null && event.getData().length() > 0) {
            cookieLayout.setVisibility(View.GONE);
            cookieWebView.setVisibility(View.VISIBLE);
            cookieWebView.loadDataWithBaseURL(null, event.getData(), "text/html", "UTF-8", null);
        }
    }

    public void loadGdprContent(int position) {
        // Page 0 uses code 380 and any other position uses 390, the same codes the event handler
        // matches.
        new ContentLoadTask().execute(position == 0 ? 380 : 390);
    }
}
