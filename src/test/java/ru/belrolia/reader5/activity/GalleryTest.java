package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.waitUntil;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.Media;
import ru.belrolia.reader5.ui.gallery.GalleryFragment;
import ru.belrolia.reader5.ui.gallery.utils.GalleryFragmentUtilKt;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * The gallery as an article's image opens it: showImageViewerFragment starts GalleryActivity at
 * the tapped image, a swipe shows the next photo, and saving puts the image among the device's
 * pictures; a download that fails says so and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class GalleryTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        AppTestSupport.stop(server);
    }

    private Media photo(int n) {
        String url = server.baseUrl() + "/images/rian/" + n;
        return new Media("m" + n, "rian", url, url, 10, "t" + n, "photo " + n, "RIA", url, 800, 600, "");
    }

    private GalleryActivity openAt(ArrayList<Media> medias, int position) {
        AppCompatActivity article = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GalleryFragmentUtilKt.showImageViewerFragment(article, medias, position);
        Intent started = shadowOf(article).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
    }

    private static GalleryFragment fragment(GalleryActivity activity) {
        return (GalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gallery_fragment_container);
    }

    @Test
    public void opensAtTappedImageAndSwipeShowsNext() {
        ArrayList<Media> medias = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            medias.add(photo(i));
        }
        GalleryActivity activity = openAt(medias, 1);
        ViewPager pager = activity.findViewById(R.id.galleryViewPager);
        TextView description = activity.findViewById(R.id.imageGalleryBestDescription);
        TextView counter = activity.findViewById(R.id.imageCounter);
        String from = activity.getString(R.string.from);

        assertEquals(1, pager.getCurrentItem());
        assertEquals("photo 2\n\u00A9 RIA", description.getText().toString());
        assertEquals("2 " + from + " 3", counter.getText().toString());

        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals("photo 3\n\u00A9 RIA", description.getText().toString());
        assertEquals("3 " + from + " 3", counter.getText().toString());
    }

    @Test
    public void saveStoresThePictureAndAFailedDownloadStoresNothing() throws Exception {
        ArrayList<Media> medias = new ArrayList<>();
        medias.add(photo(1));
        Media missing = photo(2);
        medias.add(new Media("m2", "rian", missing.getSourceUrl(), server.baseUrl() + "/images/none",
                10, "t2", "photo 2", "RIA", missing.getSourceUrl(), 800, 600, ""));
        GalleryActivity activity = openAt(medias, 0);
        GalleryFragment gallery = fragment(activity);
        android.content.ContentResolver resolver = activity.getContentResolver();

        gallery.saveImage$reader(medias.get(1));
        waitUntil("the failed download's toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.photo_gallery_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(resolver).getInsertStatements().size());

        ShadowToast.reset();
        gallery.saveImage$reader(medias.get(0));
        waitUntil("the saved picture's toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.photo_gallery_succes), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(resolver).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(resolver).getInsertStatements().get(0).getUri());
        assertEquals("1", shadowOf(resolver).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }
}
