/*
 * Checks ArticleActivity opened with the extras the widget passes, under Robolectric, against the
 * test server loaded by the WithHandshake.Cleared base class, whose inherited app is used
 * throughout. The open helper drives the activity to resumed. The bodyText helper keeps laying out
 * the article list until the body's TextView is bound, because the article arrives asynchronously.
 * The touch helper sends synthetic touches to the slider, and texts gathers every visible string
 * so the load-failure snackbar can be found. The font test depends on order: the size is stored,
 * the article is read, the settings screen changes the size and is destroyed, then the article is
 * resumed and read again.
 */
package ru.belrolia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.waitUntil;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import testutil.WithHandshake;

/**
 * The old article screen as the widget opens it (ArticleId, Issuer, Url, Title, isFromWidget):
 * the font item of its menu opens the font settings and the body follows the stored size when the
 * screen comes back; an article the server doesn't have offers a reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ArticleActivityTest extends WithHandshake.Cleared {

    /**
     * Builds the screen with the five extras and runs create, start, postCreate and resume, but
     * not visible(). The window is not attached yet, so the menu test calls visible() itself. The
     * Url is derived from the id, which the share test relies on.
     */
    private ActivityController<ArticleActivity> open(String id) {
        Intent intent = new Intent(app, ArticleActivity.class).putExtra("ArticleId", id)
                .putExtra("Issuer", "rian").putExtra("Url", "https://news.example/" + id + ".html")
                .putExtra("Title", "Research satellite reaches its working orbit").putExtra("isFromWidget", true);
        // Passing null to postCreate means the screen starts without saved state.
        return Robolectric.buildActivity(ArticleActivity.class, intent).create().start().postCreate(null).resume();
    }

    /** The first body text of the article once it is shown. */
    private static TextView bodyText(RecyclerView list) throws InterruptedException {
        // A one-element array lets the polling lambda hand the found view back out, since a lambda
        // may only capture effectively final locals.
        final TextView[] found = new TextView[1];
        waitUntil("the article's body text", () -> {
            // Each poll re-measures the list and lays it out at 480 by 4000, so RecyclerView binds
            // whatever rows have arrived since the last poll. Without this layout, findViewById
            // never sees the body row.
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            return (found[0] = list.findViewById(R.id.item_article_html_value_text_view)) != null;
        });
        return found[0];
    }

    @Test
    public void fontItemOpensFontSettingsAndBodyFollowsTheSize() throws Exception {
        // The stored size is 100 before the screen opens, so the first reading is taken at 100 %.
        // The final assertion expects 1.5 times that reading.
        ApiEngineHelper.getInstance().putIntValue("settings_font_size", 100);
        ActivityController<ArticleActivity> screen = open("a03");
        RecyclerView list = screen.get().findViewById(R.id.main_list);
        float before = bodyText(list).getTextSize();

        // clickMenuItem returns true only if the activity handled the font item, and handling it
        // should record a start of SettingsActivity.
        assertTrue(shadowOf(screen.get()).clickMenuItem(R.id.menu_action_toolbar_change_font_size));
        Intent started = nextStarted(app);
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        Toolbar toolbar = settings.get().findViewById(R.id.toolbar);
        String title = app.getString(R.string.settings_text_size_title);
        // The page is ready once its toolbar shows the text-size title. The first lambda reports
        // the current title while the test waits.
        waitUntil("the font page's title", () -> toolbar.getTitle(), () -> title.contentEquals(toolbar.getTitle()));
        SeekBar slider = settings.get().findViewById(R.id.content_typeface_seek_bar);

        // The slider drawn to its top (150 %) applies when the article is back.
        slider.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        // The slider needs a real width before it is touched, because touch aims at getWidth().
        // With width 0, the finger would land at the left end instead of the top of the range.
        slider.layout(0, 0, 480, slider.getMeasuredHeight());
        touch(slider, MotionEvent.ACTION_DOWN);
        touch(slider, MotionEvent.ACTION_UP);
        // Back must finish the settings screen. It is then destroyed before the article resumes,
        // so the size it wrote is stored by the time onResume runs.
        settings.get().onBackPressed();
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
        // Pausing and resuming the article replays onResume, which is where the body picks up the
        // new size. The list is laid out again before it is read.
        screen.pause().resume();
        float after = bodyText(list).getTextSize();
        // A tolerance of one pixel allows for rounding. For example, a 16 px body should read 24
        // px afterwards.
        assertEquals(before * 1.5f, after, 1f);
    }

    /** A finger at the view's right end. */
    private static void touch(View view, int action) {
        // The event has down and event times of 0, sits at the right edge and half the height, and
        // has no meta state. It goes back to the pool with recycle() once dispatched.
        MotionEvent e = MotionEvent.obtain(0, 0, action, view.getWidth(), view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void vkBlockShowsItsAuthor() throws Exception {
        // The list is laid out 8000 tall so that the VK block's row, further down than the body,
        // also gets bound.
        RecyclerView list = open("a07").get().findViewById(R.id.main_list);
        waitUntil("the VK block's author", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 8000);
            TextView name = list.findViewById(R.id.item_external_vk_body_profile_name_text_view);
            return name != null && "station".contentEquals(name.getText());
        });
    }

    @Test
    public void articleThatFailsToLoadOffersReload() throws Exception {
        // The server does not have this id, so the load fails and the screen should show a message
        // with a retry action.
        ActivityController<ArticleActivity> screen = open("zz99");
        View root = screen.get().getWindow().getDecorView();
        String message = app.getString(R.string.fail_loading_article_snackbar_message);
        // The whole decor view is searched because the message sits outside the article's list.
        // The retry label is checked only after the message has appeared.
        waitUntil("the failed load's message", () -> texts(root), () -> texts(root).contains(message));
        assertTrue(texts(root).contains(app.getString(R.string.try_again)));
    }

    @Test
    public void menuOffersFavoriteAndShareAndTheyWork() throws Exception {
        // visible() attaches the window, which the toolbar needs before its menu items are
        // inflated. The add item is then waited for because the menu fills in asynchronously.
        ActivityController<ArticleActivity> screen = open("a03").visible();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.get().findViewById(R.id.toolbar)).getMenu();
        waitUntil("the menu's add-favourite item", () -> menu.findItem(R.id.menu_action_toolbar_add_favourite) != null);
        assertTrue(menu.findItem(R.id.menu_action_toolbar_change_font_size) != null);
        assertTrue(menu.findItem(R.id.menu_action_toolbar_share) != null);

        // Adding saves the article in the engine's favourites and the menu then offers removing it.
        assertTrue(shadowOf(screen.get()).clickMenuItem(R.id.menu_action_toolbar_add_favourite));
        waitUntil("the menu's remove-favourite item", () -> menu.findItem(R.id.menu_action_toolbar_remove_favourite) != null);
        // Besides the menu switching to the remove item, the engine itself must now report
        // rian/a03 as a favourite.
        assertTrue(ApiEngineHelper.getInstance().isFavoriteIfValid(app, "rian", "a03"));

        // Share hands the title and the link to the system chooser.
        assertTrue(shadowOf(screen.get()).clickMenuItem(R.id.menu_action_toolbar_share));
        // Share starts a chooser that wraps the SEND intent. Its text is the title, a newline,
        // then the Url that open built from the id.
        Intent chooser = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Research satellite reaches its working orbit\nhttps://news.example/a03.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Walks the tree depth first, adding a view's own text before its children's. Views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
