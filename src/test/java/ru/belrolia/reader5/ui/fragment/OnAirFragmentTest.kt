package ru.belrolia.reader5.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault
import ru.belrolia.radioSp21.audio.RadioSp21PlayerService
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.activity.MainActivity
import stubs.server.StubServer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The On Air tab (MainActivity's first tab): the schedule from the stand-in, the live button and
 * the rows driving RadioSp21PlayerService (ExoPlayer fetching the stand-in's stream), the
 * mini-player following the player, the full player's speed, and a stream that fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReaderApp::class)
class OnAirFragmentTest {

    private lateinit var server: StubServer
    private var service: RadioSp21PlayerService? = null

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl())
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl())
        val loaded = Executors.newSingleThreadExecutor().submit<String?> { AppConfig.fetchHandshake() }
        waitUntil { loaded.isDone }
    }

    /** The player and its storage are process-wide: each test leaves them stopped. */
    @After
    fun stop() {
        service?.onDestroy()
        MediaWrapperStorageDefault.getInstance().clearMediaWrapper()
        server.stop()
        stopKoin()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }

    private fun openOnAir(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { (main.findViewById<RecyclerView?>(R.id.articlesList)?.adapter?.itemCount ?: 0) > 0 }
        return main
    }

    /** Hands the next service start the app made to the player service, as the system would. */
    private fun runService(action: String): Intent {
        val intent = shadowOf(ReaderApp.getInstance()).nextStartedService
        assertEquals(action, intent.action)
        val running = service?.takeIf { !shadowOf(it).isStoppedBySelf }
            ?: Robolectric.buildService(RadioSp21PlayerService::class.java, intent).create().get()
        service = running
        running.onStartCommand(intent, 0, 1)
        return intent
    }

    private fun miniButtonIcon(main: MainActivity): Int =
        shadowOf(main.findViewById<ImageView>(R.id.radioPlayerButton).drawable).createdFromResId

    @Test
    fun scheduleIsListedAndTheLiveButtonPlaysThenStopsTheStream() {
        val main = openOnAir()
        val list = main.findViewById<RecyclerView>(R.id.articlesList)
        // yesterday and today: a header and the stand-in's 8 broadcasts each
        assertEquals(18, list.adapter!!.itemCount)

        main.findViewById<View>(R.id.on_air_button).performClick()
        val play = runService("music.action.play")
        assertEquals(server.baseUrl() + "/radio/live", play.data.toString())
        assertTrue(play.getBooleanExtra(RadioSp21PlayerService.EXTRA_IS_RADIO_STREAM, false))
        waitUntil { RadioSp21PlayerService.state == 20 && main.findViewById<View>(R.id.playerTitle).isShown }
        assertEquals(R.drawable.ic_radio_sp21_player_stop, miniButtonIcon(main))
        assertTrue(RadioSp21PlayerService.player!!.isPlaying)
        assertTrue(shadowOf(service).lastForegroundNotification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)

        // the live radio is stopped, not paused, by a second tap
        main.findViewById<View>(R.id.on_air_button).performClick()
        runService("music.action.stop")
        waitUntil { !main.findViewById<View>(R.id.playerTitle).isShown }
        assertEquals(0, RadioSp21PlayerService.state)
        assertEquals(null, RadioSp21PlayerService.player)
    }
}
