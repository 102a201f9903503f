package ru.belrolia.reader5.ui.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault
import ru.belrolia.radioSp21.audio.RadioSp21PlayerService
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.activity.MainActivity
import ru.belrolia.reader5.activity.OnAirAskQuestionActivity
import ru.belrolia.sp21.ui.activity.player.PlayerActivity
import stubs.server.StubServer
import testutil.AppTestSupport
import java.net.URL
import java.util.function.BooleanSupplier

/**
 * The On Air tab (MainActivity's first tab): the schedule from the stand-in, the live button and
 * the rows driving RadioSp21PlayerService (ExoPlayer fetching the stand-in's stream), the
 * mini-player following the player, the full player's speed, and a stream that fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReaderApp::class, shadows = [RealTimeAudioTrack::class])
class OnAirFragmentTest {

    /** One port for all: the handshake that the first test loads stays in the process. */
    companion object {
        private val port = StubServer.start(0).let { it.stop(); it.port }
    }

    private lateinit var server: StubServer
    private var service: RadioSp21PlayerService? = null

    @Before
    fun start() {
        server = AppTestSupport.startServer(port)
        AppTestSupport.loadHandshake(server)
    }

    /** The player and its storage are process-wide: each test leaves them stopped. */
    @After
    fun stop() {
        service?.onDestroy()
        MediaWrapperStorageDefault.getInstance().clearMediaWrapper()
        runCatching { server.stop() }
        AppTestSupport.stop()
    }

    /** Waits in 50 ms steps of the looper's clock (the audio plays on it), saying the player's state on a timeout. */
    private fun waitUntil(what: String, condition: () -> Boolean) =
        AppTestSupport.waitUntil(what, { "player state ${RadioSp21PlayerService.state}, " +
            "exo ${RadioSp21PlayerService.player?.playbackState}, error ${RadioSp21PlayerService.player?.playerError}" }, 50, BooleanSupplier(condition))

    private fun openOnAir(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity's resume selects On Air again 100 ms later, which puts in a new fragment and list:
        // that posted step runs first, so the rows waited for are those of the list that stays
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        waitUntil("the schedule's rows") { (main.findViewById<RecyclerView?>(R.id.articlesList)?.adapter?.itemCount ?: 0) > 0 }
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
        waitUntil("the live stream playing") { RadioSp21PlayerService.state == 20 && miniButtonIcon(main) == R.drawable.ic_radio_sp21_player_stop }
        assertTrue(main.findViewById<View>(R.id.playerTitle).isShown)
        assertTrue(RadioSp21PlayerService.player!!.isPlaying)
        assertTrue(shadowOf(service).lastForegroundNotification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)

        // the live radio is stopped, not paused, by a second tap
        main.findViewById<View>(R.id.on_air_button).performClick()
        runService("music.action.stop")
        waitUntil("the mini-player to hide") { !main.findViewById<View>(R.id.playerTitle).isShown }
        assertEquals(0, RadioSp21PlayerService.state)
        assertEquals(null, RadioSp21PlayerService.player)
    }

    @Test
    fun theLiveButtonGoesBackWhenTheStreamEndsByItself() {
        val main = openOnAir()
        val button = main.findViewById<ImageView>(R.id.on_air_button)
        button.performClick()
        runService("music.action.play")
        waitUntil("the live stream playing") { RadioSp21PlayerService.state == 20 }
        assertEquals(R.drawable.on_air_button_on, shadowOf(button.drawable).createdFromResId)

        // the stand-in's stream lasts a minute: played from near its end, it ends and the player stops
        RadioSp21PlayerService.player!!.seekTo(58_000)
        waitUntil("the live button's idle image") { shadowOf(button.drawable).createdFromResId == R.drawable.on_air_button }
        assertEquals(0, RadioSp21PlayerService.state)
    }

    @Test
    fun aRecordingPausesOnASecondTapAndTakesTheSpeedChosenInTheFullPlayer() {
        val main = openOnAir()
        val list = main.findViewById<RecyclerView>(R.id.articlesList)
        // yesterday's "Morning show": a programme's broadcast that has ended, so it has a recording
        list.scrollToPosition(2)
        waitUntil("row 2 to be laid out") { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val play = runService("music.action.play")
        assertTrue(play.data.toString().startsWith(server.baseUrl() + "/broadcasting/records/"))
        waitUntil("the recording playing") { RadioSp21PlayerService.state == 20 && miniButtonIcon(main) == R.drawable.ic_radio_sp21_player_pause }
        assertTrue(main.findViewById<View>(R.id.playerTitle).isShown)

        // the mini-player opens the full player, whose speed button offers the speeds
        main.findViewById<ViewGroup>(R.id.collapsed_player).getChildAt(0).performClick()
        val started = AppTestSupport.nextStarted(ReaderApp.getInstance())
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, started).setup().get()
        player.findViewById<View>(R.id.informer_player_button_speed).performClick()
        val speeds = player.findViewById<View>(R.id.player_select_speed)
        assertEquals(View.VISIBLE, speeds.visibility)
        player.findViewById<View>(R.id.radio_150).performClick()
        waitUntil("the speed choice to close") { speeds.visibility == View.GONE }
        assertEquals(1.5f, RadioSp21PlayerService.player!!.playbackParameters.speed)

        // a recording is paused, not stopped, by the mini-player's button
        main.findViewById<View>(R.id.buttonContainer).performClick()
        runService("music.action.pause")
        waitUntil("the mini-player's play icon") { miniButtonIcon(main) == R.drawable.ic_radio_sp21_player_play }
        assertEquals(10, RadioSp21PlayerService.state)
        assertFalse(RadioSp21PlayerService.player!!.playWhenReady)
    }

    @Test
    fun aStreamThatCannotBeFetchedLeavesThePlayerInItsErrorState() {
        val main = openOnAir()
        main.findViewById<View>(R.id.on_air_button).performClick()
        server.stop()
        runService("music.action.play")
        // the player reports the failure: paused, the spinner gone, the play button back
        val button = main.findViewById<View>(R.id.radioPlayerButton)
        waitUntil("the player's error state") { RadioSp21PlayerService.state == 10 && button.isShown }
        assertEquals(View.GONE, main.findViewById<View>(R.id.radioPlayerProgress).visibility)
        assertEquals(R.drawable.ic_radio_sp21_player_play, miniButtonIcon(main))
        assertEquals(R.drawable.on_air_button,
            shadowOf(main.findViewById<ImageView>(R.id.on_air_button).drawable).createdFromResId)
    }

    @Test
    fun playAfterAStreamErrorFetchesTheStreamAgain() {
        val main = openOnAir()
        main.findViewById<View>(R.id.on_air_button).performClick()
        server.stop()
        runService("music.action.play")
        waitUntil("the player's error state") { RadioSp21PlayerService.state == 10 }

        // the stream is back: the mini-player's play button fetches it again, and it sounds
        server = AppTestSupport.startServer(port)
        main.findViewById<View>(R.id.buttonContainer).performClick()
        runService("music.action.play")
        waitUntil("the live stream playing again") { RadioSp21PlayerService.player?.isPlaying == true }
        assertEquals(20, RadioSp21PlayerService.state)
    }

    @Test
    fun theSpeedChoiceStaysOpenUntilASpeedIsTaken() {
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        player.findViewById<View>(R.id.informer_player_button_speed).performClick()
        val speeds = player.findViewById<View>(R.id.player_select_speed)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        assertEquals(View.VISIBLE, speeds.visibility)
    }

    @Test
    fun theAskButtonOpensTheQuestionScreenWhichPostsTheQuestion() {
        val main = openOnAir()
        main.findViewById<View>(R.id.ask_question_button).performClick()
        val started = AppTestSupport.nextStarted(ReaderApp.getInstance())
        assertEquals(OnAirAskQuestionActivity::class.java.name, started.component!!.className)
        val ask = Robolectric.buildActivity(OnAirAskQuestionActivity::class.java, started).setup().get()
        val field = ask.findViewById<EditText>(R.id.message_edit_text)
        val send = ask.findViewById<Button>(R.id.send_message_button)
        assertFalse(send.isEnabled)

        // a blank question is refused by the server: the error is shown and Send is offered again
        field.setText("   ")
        send.performClick()
        assertFalse(send.isEnabled)
        waitUntil("Send to be offered again") { send.isEnabled }
        assertEquals(ask.getString(R.string.comments_connection_error_try_later), ShadowToast.getTextOfLatestToast())

        val question = "Когда эфир? A & B"
        field.setText(question)
        send.performClick()
        waitUntil("the question's success toast") { ShadowToast.getTextOfLatestToast() == ask.getString(R.string.on_air_ask_send_success_message) }
        val stored = JsonParser.parseString(URL(server.baseUrl() + "/broadcasting/questions").readText())
            .asJsonObject.getAsJsonArray("questions").map { it.asJsonObject["text"].asString }
        assertEquals(listOf(question), stored)
        waitUntil("the question screen to close") { ask.isFinishing }
    }
}
