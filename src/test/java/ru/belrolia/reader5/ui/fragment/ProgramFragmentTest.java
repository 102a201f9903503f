/*
 * Drives the Program tab through MainActivity's bottom bar, then follows a programme into
 * BestTagActivity and checks its FeedAdapter items. It also checks the intent an episode's article
 * starts and the play intent, which the test hands to RadioSp21PlayerService itself. A StubServer
 * answers every request, and failNext makes the next requests to a path fail so that the reload
 * and retry paths run. Helpers read rows through their visible TextViews. They wait with waitUntil
 * and pass the current texts or titles, so a timeout reports what was seen. Each test gets a fresh
 * server and handshake and leaves the player service and its media storage cleared.
 */
package ru.belrolia.reader5.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.loadHandshake;
import static testutil.AppTestSupport.nextStarted;
import static testutil.AppTestSupport.stop;
import static testutil.AppTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ObservableResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault;
import ru.belrolia.radioSp21.audio.RadioSp21PlayerService;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem;
import ru.belrolia.reader5.activity.BestTagActivity;
import ru.belrolia.reader5.activity.MainActivity;
import ru.belrolia.reader5.adapter.FeedAdapter;
import ru.belrolia.reader5.data.broadcast.Program;
import ru.belrolia.reader5.data.podcast.Episode;
import ru.belrolia.reader5.data.podcast.Playlist;
import ru.belrolia.reader5.data.podcast.PlaylistError;
import ru.belrolia.reader5.util.podcast.PodcastRepository;
import ru.belrolia.sp21.ui.activity.articles.view.Sp21ArticlesActivity;
import stubs.server.StubServer;
import testutil.AppTestSupport;

/**
 * The Program tab: the stand-in's programmes under their feed's title; a programme opens its tag
 * screen with the programme's episodes (its podcast playlist, then the episodes' articles), an
 * episode's media button plays its audio and an article opens; when the programmes can't be
 * loaded the tab offers a reload that gets them; a playlist that failed is asked for again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ProgramFragmentTest {

    private StubServer server;
    private Application app;
    /**
     * Set only when a test starts the player service; it stays null otherwise, and the teardown
     * destroys it only if it is set.
     */
    private RadioSp21PlayerService service;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        loadHandshake(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // the player and its storage are process-wide: each test leaves them stopped
        if (service != null) {
            service.onDestroy();
        }
        // The storage is reached through its Kotlin companion; clearing it keeps one test's media
        // out of the next test.
        MediaWrapperStorageDefault.Companion.getInstance().clearMediaWrapper();
        stop(server);
    }

    @Test
    public void failedProgrammesOfferReloadThatGetsThem() throws Exception {
        // Only the first programmes request fails, so the request made by the reload click
        // succeeds.
        server.failNext("/podcasts/programs", 1);
        MainActivity main = openProgramTab();
        View reload = main.findViewById(R.id.catalog_repeat_layout);
        RecyclerView list = main.findViewById(R.id.catalog_rubrics_list);
        waitUntil("the programmes' reload view", () -> reload.getVisibility() == View.VISIBLE);
        // While the reload view shows, the list of programmes is hidden.
        assertEquals(View.GONE, list.getVisibility());

        reload.performClick();
        // Four laid-out rows are expected: the header and three programmes. The row texts go into
        // the timeout message.
        waitUntil("the 4 rows of the programmes", () -> rowTexts(list), () -> list.getChildCount() == 4);
        assertEquals(View.GONE, reload.getVisibility());
    }

    /** The texts of the list's rows as laid out. */
    public static List<String> rowTexts(RecyclerView list) {
        // Reads only the rows currently attached as children, in layout order, and the texts of
        // each row depth-first.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * Adds the text of each TextView whose own visibility is VISIBLE. Groups are entered whatever
     * their visibility, so a visible TextView inside a hidden group is still collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first laid-out row that holds a TextView with exactly this text. When none
     * matches, it fails and lists every row's texts. Rows scrolled out of the list are not
     * searched.
     */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    private MainActivity openProgramTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.page_program);
        // Runs the work posted by the tab switch before the caller looks up the tab's views.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the programme on the Program tab and starts the tag screen that it asks for. */
    private BestTagActivity openProgramme(String name) throws Exception {
        MainActivity main = openProgramTab();
        RecyclerView list = main.findViewById(R.id.catalog_rubrics_list);
        waitUntil("the 4 rows of the programmes", () -> rowTexts(list), () -> list.getChildCount() == 4);
        // The first row is the feed's title header, followed by the three programmes.
        assertEquals(List.of("Programmes", "Morning show", "Science hour", "Culture review"), rowTexts(list));
        rowWithText(list, name).performClick();
        // The click starts BestTagActivity through the application; that intent is then used to
        // build the activity, as the system would.
        Intent tagIntent = nextStarted(app);
        assertEquals(BestTagActivity.class.getName(), tagIntent.getComponent().getClassName());
        return Robolectric.buildActivity(BestTagActivity.class, tagIntent).setup().get();
    }

    /** The titles of the adapter's items: the programme, its playlist's episodes, its articles. */
    private static List<String> titles(FeedAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Items of any other type, or null, go through String.valueOf, so an unexpected item
            // still shows up in a failure message.
            titles.add(item instanceof Program ? ((Program) item).getName()
                    : item instanceof EpisodeBodyItem ? ((EpisodeBodyItem) item).getTitle()
                    : item instanceof ArticleShort ? ((ArticleShort) item).getTitle() : String.valueOf(item));
        }
        return titles;
    }

    /** The row at an adapter position, scrolled into the list. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // RecyclerView lays out only the rows near the visible area, so the list scrolls to the
        // position and waits until its view holder exists.
        list.scrollToPosition(position);
        waitUntil("row " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the adapter holds all five items, so callers see both the playlist's episodes
     * and the articles that follow them.
     */
    private static FeedAdapter episodesOf(RecyclerView list) throws InterruptedException {
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        // the programme's header, its playlist's two episodes, then their two articles
        waitUntil("the header, 2 episodes and 2 articles", () -> titles(adapter), () -> adapter.getItemCount() == 5);
        return adapter;
    }

    @Test
    public void programmeOpensWithItsEpisodesAndAnEpisodeOpensItsArticle() throws Exception {
        BestTagActivity tag = openProgramme("Morning show");
        RecyclerView episodes = tag.findViewById(R.id.tag_news_list);
        FeedAdapter adapter = episodesOf(episodes);
        // newest first, in the playlist and in the articles
        assertEquals(List.of("Morning show", "Episode 4", "Episode 1",
                "Young musicians compete in the final", "Research satellite reaches its working orbit"), titles(adapter));

        // Position 3 is the first article: 0 is the header, and 1 and 2 are the episodes. The
        // article's id reaches the article screen under ArticleId.
        row(episodes, 3).performClick();
        Intent article = nextStarted(app);
        assertEquals(Sp21ArticlesActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a12", article.getStringExtra("ArticleId"));
    }

    /**
     * Only this test hands audio to the player, so only this test installs the RealTimeAudioTrack
     * shadow.
     */
    @Test
    @Config(shadows = RealTimeAudioTrack.class)
    public void anEpisodesMediaButtonPlaysItsAudio() throws Exception {
        BestTagActivity tag = openProgramme("Morning show");
        RecyclerView episodes = tag.findViewById(R.id.tag_news_list);
        episodesOf(episodes);

        // Row 1 is Episode 4, the newest episode; its media button is expected to start the player
        // service rather than an activity.
        row(episodes, 1).findViewById(R.id.media_button_view_frame_layout).performClick();
        Intent play = shadowOf(app).getNextStartedService();
        assertNotNull("the media button started no service", play);
        assertEquals(RadioSp21PlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals("music.action.play", play.getAction());
        // The audio URL is the server base, then /podcasts/audio/, then the episode id, here e04.
        assertEquals(server.baseUrl() + "/podcasts/audio/e04", play.getDataString());
        assertEquals("Episode 4", play.getStringExtra(RadioSp21PlayerService.EXTRA_NAME_OF_TRACK));

        // the system hands the intent to the player service, which fetches and plays the audio
        service = Robolectric.buildService(RadioSp21PlayerService.class, play).create().get();
        // ServiceController.create() runs only onCreate, so the test delivers the start intent
        // itself, with start id 1.
        service.onStartCommand(play, 0, 1);
        // Waits for state 20, after which the player is checked as playing; on a timeout the
        // message gives the state and the player's last error.
        waitUntil("the episode playing",
                () -> "state " + RadioSp21PlayerService.Companion.getState() + ", error "
                        + (RadioSp21PlayerService.Companion.getPlayer() == null ? null : RadioSp21PlayerService.Companion.getPlayer().getPlayerError()),
                () -> RadioSp21PlayerService.Companion.getState() == 20);
        assertTrue(RadioSp21PlayerService.Companion.getPlayer().isPlaying());
    }

    @Test
    public void aPlaylistThatFailedIsAskedForAgain() throws Exception {
        server.failNext("/podcasts/playlist", 1);
        // The playlist is asked for directly from the repository, without any screen, and the
        // first playlist request fails.
        ObservableResult<Playlist> failed = PodcastRepository.INSTANCE.getPodcastsById("p2");
        waitUntil("the failed playlist", () -> failed.getValue() != null);
        // A failed fetch is reported as the shared PlaylistError NONE instance, which is compared
        // by identity.
        assertSame(PlaylistError.INSTANCE.getNONE(), failed.getValue());

        // A second request for the same id must reach the server again rather than return the
        // stored failure.
        ObservableResult<Playlist> again = PodcastRepository.INSTANCE.getPodcastsById("p2");
        // Null means no answer yet, and NONE would mean the failure was reused; any other value is
        // the fetched playlist.
        waitUntil("the playlist asked for again", again::getValue,
                () -> again.getValue() != null && again.getValue() != PlaylistError.INSTANCE.getNONE());
        List<String> ids = new ArrayList<>();
        for (Episode episode : again.getValue().getEpisodes()) {
            ids.add(episode.getId());
        }
        // The episodes of p2 come newest first.
        assertEquals(List.of("e05", "e02"), ids);
    }
}
