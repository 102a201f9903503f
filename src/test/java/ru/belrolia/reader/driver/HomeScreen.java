/*
 * Drives the home-screen widget from a one-line text command and returns a line to print. "add"
 * registers the fixed id with the provider through Robolectric's AppWidgetManager shadow and
 * broadcasts an update for it. "tap", "refresh" and "settings" send the intents that the widget's
 * own views would send. "list" builds the widget's RemoteViewsService and inflates each row to
 * read its title. Every command uses the one id, WIDGET_ID.
 */
package ru.belrolia.reader.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.NewsWidgetProvider;
import com.WidgetListService;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.widget.activity.FeedSelectActivity;
import ru.belrolia.widget.data.ArticleData;
import ru.belrolia.widget.data.WidgetDataManager;

/**
 * The launcher's part for the home-screen widget: it binds one widget to the app's provider and
 * sends it the broadcasts Android sends (update, a tapped row through the list's click template, the
 * refresh button), opens its settings screen, and reads the list through the app's RemoteViewsService.
 */
final class HomeScreen {

    /**
     * The widget id used by every command; the list service receives it inside the data uri
     * "content:7".
     */
    static final int WIDGET_ID = 7;

    private HomeScreen() {
    }

    /** "add", "list", "tap N" (a row of the list), "refresh", "settings"; returns what to print. */
    static String widget(Application app, String command) {
        // Splits on runs of whitespace, so "tap   2" gives ["tap", "2"]; leading whitespace yields
        // an empty first word, which falls through to the default branch and throws.
        String[] w = command.split("\\s+");
        ComponentName provider = new ComponentName(app, NewsWidgetProvider.class);
        switch (w[0]) {
            case "add":
                // Binding through the shadow gives id 7 a provider with no host or bind dialog;
                // the update broadcast then names that id in EXTRA_APPWIDGET_IDS, as the system's
                // own update does.
                shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(WIDGET_ID, provider);
                app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{WIDGET_ID}));
                return "  widget " + WIDGET_ID + " added";
            case "list":
                return "  widget list: " + titles(app);
            case "tap":
                // N indexes the list that fetchArticles returns, so "tap 0" picks its first
                // article; a missing N throws ArrayIndexOutOfBoundsException and a non-numeric one
                // throws NumberFormatException.
                ArticleData item = WidgetDataManager.INSTANCE.fetchArticles().get(Integer.parseInt(w[1]));
                app.sendBroadcast(new Intent(app, NewsWidgetProvider.class)
                        .setAction(NewsWidgetProvider.ACTION_ARTICLE_SELECTED)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID)
                        .putExtra("article_id", item.getId()).putExtra("article_url", item.getUrl())
                        .putExtra("article_title", item.getTitle()).putExtra("article_issuer", item.getIssuer()));
                return "  widget row " + w[1] + ": " + item.getTitle();
            case "refresh":   // the widget's refresh button
                app.sendBroadcast(new Intent(app, NewsWidgetProvider.class).setAction(NewsWidgetProvider.ACTION_AUTO_SYNC_CLICK)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID));
                return "  widget refresh";
            case "settings":
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                app.startActivity(new Intent(app, FeedSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID));
                return "  widget settings";
            default:
                throw new IllegalArgumentException("widget add|list|tap N|refresh|settings");
        }
    }

    /**
     * Creates the service through Robolectric's service lifecycle and asks it for the factory
     * bound to WIDGET_ID. onDataSetChanged runs before getCount, so the count and the rows reflect
     * loaded data.
     */
    private static List<String> titles(Application app) {
        RemoteViewsService service = Robolectric.buildService(WidgetListService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(
                new Intent().setData(Uri.fromParts("content", String.valueOf(WIDGET_ID), null)));
        factory.onDataSetChanged();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews row = factory.getViewAt(i);
            // Applying the RemoteViews into a throwaway FrameLayout inflates a real view tree that
            // can be searched.
            View view = row.apply(app, new FrameLayout(app));
            TextView title = view.findViewById(R.id.widget_text_view_list_item);
            // A row without the list item's TextView is reported as "(app row)" instead of failing
            // the lookup.
            titles.add(title != null ? title.getText().toString() : "(app row)");
        }
        return titles;
    }
}
