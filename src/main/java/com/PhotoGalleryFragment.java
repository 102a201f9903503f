/*
 * Shows a swipeable gallery of Media items that arrive as a serializable list and start index in
 * the host activity's intent. onViewCreated wires the pager, adapter, back and save buttons, then
 * selects the starting item. EventBus registration lasts from onCreateView to onDestroyView; in
 * that window, VisibilityEvent toggles the toolbar and description, and ImageSaveEvent shows a
 * result toast. Each page change posts a PageSelectedEvent, refreshes the caption and sends a
 * ScreenView analytics event. The section for that event comes from the static referrer, source
 * and launch flags.
 */
package com;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.Media;
import androidx.annotation.Nullable;
import de.greenrobot.event.EventBus;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.app.ActivityCompat;
import androidx.annotation.CallSuper;

public class PhotoGalleryFragment extends BaseFragment {

    /**
     * Intent extra key for the Media list. It is read with getSerializableExtra and cast to
     * ArrayList.
     */
    public static final String EXTRA_DATAS = "mDatas";
    /**
     * Intent extra key for the index of the Media to open first; it defaults to 0 when absent.
     */
    public static final String EXTRA_POSITION = "position";

    /**
     * Request code passed to requestPermissions when the storage permission is asked for.
     */
    public static final int PERMISSION_REQUEST_CODE = 3456;

    public RelativeLayout toolbar;
    public MediaPagerAdapter adapter;
    public ViewPager pager;
    public TextView descriptionView;
    public View saveButton;
    public List<Media> medias;
    /**
     * For Analytics
     */
    public static boolean isFirstLaunch = false;
    /**
     * Consulted only when the referrer and source are not both set and isFirstLaunch is false; it
     * selects the search section.
     */
    public static boolean isSecondLaunch = false;
    /**
     * For Analytics
     */
    @Nullable
    public static String screenReferrer = null;
    /**
     * Used only together with screenReferrer; both must be non-empty for feed and section to be
     * set from them.
     */
    @Nullable
    public static String screenSource = null;

    /**
     * Casts to AppCompatActivity, so any other Activity type throws ClassCastException; the result
     * is true on every return.
     */
    public static boolean finishActivity(Activity activity) {
        ((AppCompatActivity) activity).finish();

        return true;
    }

    /**
     * If the permission is denied, this starts the system request and returns false. The caller
     * then stops, so after a grant the user must tap save again. getContext() must be an Activity
     * for the cast.
     */
    public boolean isPermissionGrantedAndRequestStoragePermission() {
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers
        // receive events only while the view exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_photo_gallery, container, false);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        this.adapter.close();
    }

    public void onEventMainThread(final VisibilityEvent event) {
        // Flips the controls: a visible description leads to hiding them, and anything else leads
        // to showing them.
        setControlsVisible(descriptionView.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onViewCreated reads back to restore the controls' visibility
        // after recreation.
        outState.putBoolean("isShowing", descriptionView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.viewpager);
        toolbar = view.findViewById(ru.belrolia.reader.R.id.gallery_toolbar);
        descriptionView = view.findViewById(R.id.image_gallery_description);
        // Lets a long caption scroll inside the TextView instead of being cut off.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        saveButton = view.findViewById(R.id.save_image);
        saveButton.setVisibility(View.GONE);

        final int position = getActivity().getIntent().getIntExtra(EXTRA_POSITION, 0);

        // The back button finishes the activity resolved from the clicked view's context.
        view.findViewById(ru.belrolia.reader.R.id.go_back).setOnClickListener(v -> finishActivity(ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt.getActivity(v.getContext())));
        saveButton.setOnClickListener(v -> {
            // The adapter can return non-Media items, so only Media pages are saved.
            if (adapter.getMedia(pager.getCurrentItem()) instanceof Media) {
                Media media = (Media) adapter.getMedia(pager.getCurrentItem());

                // Runtime permission checks apply only from API 23; on older levels the check is
                // skipped and saving proceeds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPermissionGrantedAndRequestStoragePermission()) {
                    return;
                }

                if (media != null) {
                    saveImage(media);
                }
            }
        });


        // Unchecked cast of the intent extra. A start position beyond the list's size makes get
        // throw IndexOutOfBoundsException.
        medias = (ArrayList) getActivity().getIntent().getSerializableExtra(EXTRA_DATAS);
        final Media media = medias.get(position);

        adapter = new MediaPagerAdapter(this, view);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept alive.
        pager.setOffscreenPageLimit(0);
        pager.setAdapter(adapter);
        adapter.setItems(medias);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posted before the local updates, so other subscribers learn the new position
                // whatever the item type.
                EventBus.getDefault().post(new PageSelectedEvent(position));
                Object item = adapter.getMedia(position);
                if (item instanceof Media) {
                    Media media = (Media) item;
                    showDescription(media);
                    sendScreenView(media);
                    if (!TextUtils.isEmpty(media.getDownloadUrl())) {
                        saveButton.setVisibility(View.GONE);
                    } else {
                        saveButton.setVisibility(View.GONE);
                    }
                } else {
                    // A non-Media page clears the caption, because showDescription(null) sets
                    // empty text.
                    showDescription(null);
                    saveButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Converts the chosen Media into its index in the adapter, rather than using the raw
        // intent position for the pager.
        int startPosition = adapter.getItemIndex(media);
        pager.setCurrentItem(startPosition);

        // Shows the caption and sends analytics for the starting page directly, instead of relying
        // on the page-change listener for it.
        if (adapter.getMedia(startPosition) instanceof Media) {
            Media stMedia = (Media) adapter.getMedia(startPosition);
            showDescription(stMedia);
            sendScreenView(stMedia);
        }

        final View contentView = view;
        Drawable bg = contentView.getBackground();
        int alpha = 255;
        // 255 is full opacity. The root layout must define a background, since getBackground
        // returning null would make this throw.
        bg.setAlpha(alpha);

        if (savedInstanceState != null) {
            // Runs only on recreation; on a first launch the controls keep their layout defaults.
            setControlsVisible(savedInstanceState.getBoolean("isShowing"));
        }
    }

    /**
     * Does nothing before onViewCreated has found descriptionView. Hiding makes the description
     * INVISIBLE, which keeps its space, but makes the toolbar GONE, which removes it from layout.
     */
    public void setControlsVisible(boolean visible) {

        if (descriptionView != null) {
            if (visible) {
                toolbar.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.INVISIBLE);
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early when media is null or has an empty download URL. Otherwise it clears the
     * loader's memory cache, so the image is not served from that cache, and hands the load to a
     * SaveImageListener.
     */
    public void saveImage(Media media) {

        String url = null;

        if (media != null && !TextUtils.isEmpty(media.getDownloadUrl())) {
            url = media.getDownloadUrl();
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageLoader.getInstance().getMemoryCache().clear();

        ImageLoader.getInstance().loadImage(url, new SaveImageListener());
    }

    /**
     * Section precedence runs from referrer and source (both non-empty), to favorites, to search.
     * With no flags set, only the screen and media ID are sent. Any exception is logged rather
     * than thrown; for example, a null mediaObj fails at getId and is caught here.
     */
    public final void sendScreenView(Media mediaObj) {

        try {
            String screen = "Image";
            final AnalyticsEvent.AnalyticsEventBuilder paramsBuilder = new AnalyticsEvent.AnalyticsEventBuilder();
            paramsBuilder.setScreen(screen);

            if (!TextUtils.isEmpty(screenReferrer) && !TextUtils.isEmpty(screenSource)) {
                paramsBuilder.setFeed(screenSource);
                paramsBuilder.setSection(screenReferrer);
            } else if (isFirstLaunch) {
                paramsBuilder.setSectionFavorites();
            } else if (isSecondLaunch) {
                paramsBuilder.setSectionSearch();
            }

            String articleRefS = mediaObj.getId();
            if (!TextUtils.isEmpty(articleRefS)) {
                paramsBuilder.setIssuerMediaId(articleRefS);
            }

            AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", paramsBuilder.build());
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    public void showDescription(Media media) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (media != null) {

            if (!TextUtils.isEmpty(media.getDescription())) {
                builder.append(media.getDescription());
                final int s = media.getDescription().length();
            }

            if (!TextUtils.isEmpty(media.getCopyright())) {
                builder.append('\n');
                builder.append('\n');
                builder.append("\u00A9" + " ");
                builder.append(media.getCopyright());
            }

        }

        descriptionView.setText(builder);
    }

    /**
     * Maps result codes to messages: 1 is success, 2 is no internet and 3 is failure. Any other
     * code leaves staus empty, so the toast shows with no text.
     */
    public void onEventMainThread(final ImageSaveEvent event) {
        String staus = "";

        switch (event.getResult()) {
            case 3:
                staus = getResources().getString(R.string.photo_gallery_fail);
                break;
            case 2:
                staus = getResources().getString(R.string.photo_gallery_no_inet);
                break;
            case 1:
                staus = getResources().getString(R.string.photo_gallery_succes);
                break;
        }

        Toast.makeText(getContext(), staus, Toast.LENGTH_SHORT).show();
    }
}
