/*
 * Drives the home-screen widget the way a launcher would, through Robolectric's shadow
 * AppWidgetManager. addWidget binds WIDGET_ID and sends the update broadcast. shownTitles reads
 * the list back through WidgetListService's factory, and waitForTitles polls it until a title
 * appears, because the data arrives by broadcast and not at once. tapRow rebuilds a row tap's
 * broadcast to the provider. The tests cover a feed switch in FeedSelectActivity, the intent a tap
 * starts, two widgets on different feeds, and the click handlers left after a USER_PRESENT
 * broadcast; the app field they use comes from WithHandshake.Cleared.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.waitUntil;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.ArticleActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.widget.activity.FeedSelectActivity;
import ru.belrolia.widget.data.ArticleData;
import ru.belrolia.widget.data.WidgetDataManager;
import testutil.WithHandshake;

/**
 * The home-screen widget as the launcher drives it: an update broadcast makes the provider ask the
 * app's RequestDataReceiver for feeds and articles, the answers come back by broadcast and fill the
 * list that WidgetListService serves; FeedSelectActivity switches the feed; an item tap opens the
 * old ArticleActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class NewsWidgetProviderTest extends WithHandshake.Cleared {

    /**
     * Any id works with the shadow manager; the two-widget test uses WIDGET_ID + 1 = 8 for its
     * second widget.
     */
    private static final int WIDGET_ID = 7;

    /** The launcher binds the widget and sends the provider its update broadcast. */
    private void addWidget() {
        ComponentName provider = new ComponentName(app, NewsWidgetProvider.class);
        // Binding comes before the broadcast so the shadow manager knows the id when the provider
        // pushes views for it; the broadcast names the provider's component, so only it receives
        // the update.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(WIDGET_ID, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{WIDGET_ID}));
    }

    /** The titles that the widget's list shows, read through its RemoteViewsService as the launcher does. */
    private List<String> shownTitles() {
        // A new service is built on each call, so every read reflects the data as it is now.
        RemoteViewsService service = Robolectric.buildService(WidgetListService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(
                new Intent().setData(Uri.fromParts("content", String.valueOf(WIDGET_ID), null)));
        // onDataSetChanged has to run before getCount, as the launcher calls it to load the rows.
        factory.onDataSetChanged();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews row = factory.getViewAt(i);
            // Applying each RemoteViews to a throwaway parent gives real views to read; rows with
            // no title view are skipped.
            View view = row.apply(app, new FrameLayout(app));
            TextView title = view.findViewById(R.id.widget_text_view_list_item);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The list's click template with the row's fill-in extras, as the launcher sends it. */
    private void tapRow(ArticleData item) {
        // Rebuilds the tap as an explicit intent to the provider with ACTION_ARTICLE_SELECTED, the
        // widget id and the article's id, URL, title and issuer under the keys the provider reads.
        app.sendBroadcast(new Intent(app, NewsWidgetProvider.class)
                .setAction(NewsWidgetProvider.ACTION_ARTICLE_SELECTED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID)
                .putExtra("article_id", item.getId()).putExtra("article_url", item.getUrl())
                .putExtra("article_title", item.getTitle()).putExtra("article_issuer", item.getIssuer()));
    }

    private List<String> waitForTitles(String expected) throws InterruptedException {
        // Each check rebuilds the list through shownTitles, so the wait ends only once the
        // broadcast answers have reached the factory.
        waitUntil("the widget to show " + expected, this::shownTitles, () -> shownTitles().contains(expected));
        // Read once more after the wait so the caller gets the whole list as it stands.
        return shownTitles();
    }

    @Test
    public void updateFillsListAndAnotherFeedChangesIt() throws Exception {
        addWidget();
        List<String> main = waitForTitles("Weather satellite sends its first images");
        // The Economy story is absent before the switch, so finding it later proves the feed
        // changed.
        assertFalse(main.contains("Stock index closes higher for the third day"));
        assertEquals(View.VISIBLE, shadowOf(AppWidgetManager.getInstance(app)).getViewFor(WIDGET_ID)
                .findViewById(R.id.button_get_feeds).getVisibility());

        // The widget's settings screen lists the widgetable feeds; the fourth is Economy.
        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID);
        FeedSelectActivity select = Robolectric.buildActivity(FeedSelectActivity.class, configure).setup().get();
        RecyclerView feeds = select.findViewById(R.id.recycler_view);
        // No view holders exist until the RecyclerView is measured and laid out; 480 by 2000
        // pixels is tall enough for all four rows, so position 3 gets a holder.
        feeds.measure(0, 0);
        feeds.layout(0, 0, 480, 2000);
        assertEquals(4, feeds.getAdapter().getItemCount());
        RecyclerView.ViewHolder economy = feeds.findViewHolderForAdapterPosition(3);
        assertEquals("Economy", ((TextView) economy.itemView.findViewById(R.id.feed_name_text_view)).getText().toString());
        // The configure intent carries WIDGET_ID, so the click sets Economy for this widget.
        economy.itemView.performClick();

        List<String> shown = waitForTitles("Stock index closes higher for the third day");
        assertFalse(shown.contains("Weather satellite sends its first images"));
        // The tapped row's selected icon shows after the switch.
        assertEquals(View.VISIBLE, economy.itemView.findViewById(R.id.feed_selected_icon).getVisibility());
    }

    @Test
    public void itemTapOpensOldArticleScreen() throws Exception {
        addWidget();
        waitForTitles("Weather satellite sends its first images");
        // Taken from the manager's own list, so the extras tapRow sends match what the provider
        // looks up.
        ArticleData item = WidgetDataManager.INSTANCE.fetchArticles().get(0);

        tapRow(item);

        Intent started = nextStarted(app);
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the article id under ArticleId, with isFromWidget and
        // isArticleLoaded both true.
        assertEquals(item.getId(), started.getStringExtra("ArticleId"));
        assertTrue(started.getBooleanExtra("isFromWidget", false));
        assertTrue(started.getBooleanExtra("isArticleLoaded", false));

        // The old article screen shows that article from the widget's copy.
        ArticleActivity screen = Robolectric.buildActivity(ArticleActivity.class, started)
                .create().start().postCreate(null).resume().get();
        RecyclerView body = screen.findViewById(R.id.main_list);
        // Measure and layout are repeated on each poll, because rows bound after the article loads
        // appear only after a new layout.
        waitUntil("the article's title in its body", () -> {
            body.measure(0, 0);
            body.layout(0, 0, 480, 4000);
            return texts(body).contains(item.getTitle());
        });
    }

    @Test
    public void itemTapLooksTheArticleUpInItsOwnWidgetsFeed() throws Exception {
        // Two widgets on the home screen; the second is then set to Economy and loads it last.
        ComponentName provider = new ComponentName(app, NewsWidgetProvider.class);
        int second = WIDGET_ID + 1;
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(WIDGET_ID, provider);
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(second, provider);
        // One update broadcast names both ids, so both widgets load the main feed.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{WIDGET_ID, second}));
        waitForTitles("Weather satellite sends its first images");
        // Taken while both widgets still show the same feed.
        ArticleData item = WidgetDataManager.INSTANCE.fetchArticles().get(0);
        FeedSelectActivity select = Robolectric.buildActivity(FeedSelectActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second)).setup().get();
        RecyclerView feeds = select.findViewById(R.id.recycler_view);
        feeds.measure(0, 0);
        feeds.layout(0, 0, 480, 2000);
        // Only the second widget is switched, to the row at position 3, Economy, as in the first
        // test.
        feeds.findViewHolderForAdapterPosition(3).itemView.performClick();

        // The first widget still shows its row; the tap finds the article in the first widget's feed.
        tapRow(item);
        Intent started = nextStarted(app);
        assertEquals(item.getId(), started.getStringExtra("ArticleId"));
        assertTrue(started.getBooleanExtra("isArticleLoaded", false));
    }

    @Test
    public void unlockingThePhoneKeepsTheWidgetWorking() throws Exception {
        addWidget();
        waitForTitles("Weather satellite sends its first images");

        // The system keeps the widget's last full update, and the launcher draws the widget from it.
        shadowOf(AppWidgetManager.getInstance(app)).setAlwaysRecreateViewsDuringUpdate(true);
        // With views recreated on every update, the view read below comes only from what the
        // provider pushes for USER_PRESENT, so both click listeners must be set in that update
        // itself.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setComponent(new ComponentName(app, NewsWidgetProvider.class)));
        // Runs the provider's handling of the broadcast before the widget view is read.
        ShadowLooper.idleMainLooper();

        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(WIDGET_ID);
        assertTrue(widget.findViewById(R.id.button_get_feeds).hasOnClickListeners());
        assertTrue(widget.findViewById(R.id.run_app).hasOnClickListeners());
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order, with the
     * view itself first; a view that is neither a TextView nor a ViewGroup gives an empty list.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
