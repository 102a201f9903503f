/*
 * Builds one gallery page that shows a zoomable image, with a progress spinner until the image
 * load ends. initViews inflates the page, wraps the ImageView in a PhotoViewAttacher and starts
 * the spinner in the current theme. bindMedia then builds the image URL from the media fields,
 * starts the load and installs the tap handlers. A single tap posts a VisibilityEvent, a double
 * tap toggles zoom, and a tap on the photo calls the host's onClicked. showAd works separately: it
 * adds an ad fragment to the hosting activity.
 */
package ru.belrolia.reader4.ui.gallery;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.DisplayUtils;
import com.VisibilityEvent;
import ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt;
import de.greenrobot.event.EventBus;
import com.NativeAdFragmentFactory;
import com.ImageLoadHelper;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.StubNativeAdsWrapper;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader4.ui.view.ProgressView;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class GalleryViewPagerItemView extends RelativeLayout {

    public ImageView imageView;
    public PhotoViewAttacher photoView;
    public ViewGroup contentView;
    public ProgressView progressView;

    public ActionBar actionBar;

    public GalleryViewPagerItemView(Context context) {
        super(context);
        initViews();
    }

    public GalleryViewPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GalleryViewPagerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        contentView = (ViewGroup) inflater.inflate(R.layout.gallery_view_pager_item, this);
        // The context must be an AppCompatActivity, or this cast throws during construction.
        actionBar = ((AppCompatActivity)contentView.getContext()).getSupportActionBar();
        imageView = contentView.findViewById(R.id.main_imageView);
        // The attacher has to wrap imageView after that view is found; the zoom and tap handlers
        // in bindMedia all go through it.
        photoView = new PhotoViewAttacher(imageView);
        progressView = contentView.findViewById(R.id.progress_view);
        progressView.setTheme(ApiEngineHelper.getInstance().getIntValue("settings_theme", 0));
        progressView.setVisibility(View.VISIBLE);
        progressView.startLoading();
    }

    public void showAd(StubNativeAdsWrapper adsWrapper) {
        // The fragment is created from the wrapper's hash code, with 0 as its second argument.
        final NativeAdFragmentFactory parallaxAdFragmentStatic = NativeAdFragmentFactory.newInstance(adsWrapper.getAdWrapperHashCode(), 0);
        // The fragment goes into the activity's gallery_fragment_id container, not into this view.
        // Each call commits another add under the same "adFragment" tag.
        GalleryFragmentUtilKt.getActivity(getContext()).getSupportFragmentManager()
                .beginTransaction().add(R.id.gallery_fragment_id, parallaxAdFragmentStatic, "adFragment").commit();
    }

    public void bindMedia(final Media media) {
        if (media != null) {
            int width = 0;
            int height = 0;

            if (media.getPosterWidth() != 0)
                width = media.getPosterWidth();
            else {
                if (media.getHiresWidth() != 0)
                    width = media.getHiresWidth();
            }

            if (media.getPosterHeight() != 0)
                height = media.getPosterHeight();
            else {
                if (media.getHiresHeight() != 0)
                    height = media.getHiresHeight();
            }

            if (width == 0) width = DisplayUtils.getScreenWidth(getContext());
            if (height == 0) height = DisplayUtils.getScreenHeight(getContext());

            int widthPixels = 0;
            int heightPixels = 0;

            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                widthPixels = DisplayUtils.getScreenWidth(getContext());
                heightPixels = (widthPixels * height)/ width;
            } else {
                heightPixels = DisplayUtils.getScreenHeight(getContext());
                widthPixels = (heightPixels * width) / height;
            }

            // without a media id there is no image url
            String url = null;
            if (!TextUtils.isEmpty(media.getId())) {
                // Hires media is requested with size 0 x 0 and 30 as the next argument, and other
                // media with 2048 x 2048 and 0; getImageUrlOfType decides what these arguments
                // mean.
                if (media.isUseHires()) {
                    url = ApiEngineHelper.getInstance().getImageUrlOfType(imageView.getContext(), media.getIssuer(), media.getId(),
                            0, 0, 30, media.getEtag());
                } else {
                    url = ApiEngineHelper.getInstance().getImageUrlOfType(imageView.getContext(), media.getIssuer(), media.getId(),
                            2048, 2048, 0, media.getEtag());
                }
            }

            // The url is still null here when the media has no id.
            ImageLoadHelper.loadImage(url, imageView, new ImageLoadHelper.ImageLoadListener() {
                @Override
                public void onLoad() {
                    // Success and failure are handled the same way. The spinner is hidden and
                    // stopped, and the attacher's update() recomputes its zoom matrix for the
                    // ImageView's current drawable.
                    progressView.setVisibility(View.GONE);
                    progressView.stopLoading();
                    photoView.update();
                }

                @Override
                public void onFailed() {
                    progressView.setVisibility(View.GONE);
                    progressView.stopLoading();
                    photoView.update();
                }
            });

            // This replaces the attacher's default double-tap handling with the custom toggle
            // below.
            photoView.setOnDoubleTapListener(new android.view.GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Returning false here still lets the photo tap listener set below run for the
                    // same tap.
                    EventBus.getDefault().post(new VisibilityEvent());
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    if (photoView == null) return false;

                    try {
                        float scale = photoView.getScale();
                        float x = e.getX();
                        float y = e.getY();

                        // Zoom toggles around the tap point. For example, with a minimum of 1, a
                        // maximum of 3 and a current scale of 1.5, the image zooms to 3; a second
                        // double tap at scale 3 returns it to 1.
                        if (scale < photoView.getMaximumScale()) {
                            photoView.setScale(photoView.getMaximumScale(), x, y, true);
                        } else {
                            photoView.setScale(photoView.getMinimumScale(), x, y, true);
                        }
                    } catch (ArrayIndexOutOfBoundsException aoobe) {
                        // scaling failed; the tap is still consumed
                    }
                    // The double tap is always reported as consumed, even when setScale threw.
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    // Returning false leaves the intermediate events of a double tap to default
                    // handling.
                    return false;
                }
            });
            // Taps on the photo go to the host, so the context must implement OnClickedListener or
            // the cast throws. The listener of PhotoView 1.2.4 has no outside-tap callback, so
            // onOutsidePhotoTap is not called.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ((OnClickedListener) getContext()).onClicked();
                }

                public void onOutsidePhotoTap() {
                    ((OnClickedListener) getContext()).onClicked();
                }
            });
        }

    }

    /**
     * The hosting context must implement this for the photo tap listener in bindMedia to work.
     */
    public interface OnClickedListener {
        void onClicked();
    }
}
