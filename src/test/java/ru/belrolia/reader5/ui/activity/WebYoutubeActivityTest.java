/*
 * Clicks YoutubeOpenOnClickListener on a view in a bare AppCompatActivity and builds
 * WebYoutubeActivity from the intent that the click starts. The test then acts for the page's
 * script. It finds the WebViewYouTubePlayer in the view tree, takes the bridge registered on it
 * and calls its ready callbacks. It then reads the last URL loaded into the player's web view.
 */
package ru.belrolia.reader5.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.listener.YoutubeOpenOnClickListener;
import testutil.AppTestSupport;

/**
 * A YouTube card's tap: with no app for vnd.youtube: links the web player opens with the video id,
 * and once the player reports ready the id goes to its load call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class WebYoutubeActivityTest {

    @After
    public void stopKoin() {
        AppTestSupport.stop();
    }

    /**
     * Searches depth-first: returns the view itself if it is the player, otherwise the first
     * player found among the children in child order, or null when the tree holds none.
     */
    private static WebViewYouTubePlayer findPlayer(View view) {
        if (view instanceof WebViewYouTubePlayer) {
            return (WebViewYouTubePlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebViewYouTubePlayer found = findPlayer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void youtubeCardOpensWebPlayerThatLoadsTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        YoutubeOpenOnClickListener listener = new YoutubeOpenOnClickListener();
        listener.setYoutubeVideoId("dQw4w9WgXcQ");
        // A fully set up AppCompatActivity hosts the clicked view, and its shadow records the
        // activity that the click starts.
        AppCompatActivity article = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        listener.onClick(new View(article));

        Intent started = shadowOf(article).getNextStartedActivity();
        assertEquals(WebYoutubeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", started.getStringExtra("YOUTUBE_ID"));

        WebYoutubeActivity activity = Robolectric.buildActivity(WebYoutubeActivity.class, started).setup().get();
        // The connectivity broadcast and the looper drain let any receivers that the activity
        // registered run before the player is looked up.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        WebViewYouTubePlayer player = findPlayer(activity.getWindow().getDecorView());
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        // Called in the order the page's script would use: the API is ready first, then the
        // player.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // Drains the main looper so that work posted by the ready callbacks has run before the
        // last URL is read.
        ShadowLooper.idleMainLooper();

        String loaded = shadowOf(player).getLastLoadedUrl();
        // Only the prefix is checked, so any arguments after the quoted id don't matter; the URL
        // itself is the failure message.
        assertTrue(loaded, loaded.startsWith("javascript:loadVideo('dQw4w9WgXcQ'"));
    }
}
