package ru.belrolia.reader5.ui.fragment

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belrolia.reader.R
import ru.belrolia.radioSp21.audio.RadioSp21PlayerService
import ru.belrolia.reader4.ReaderApp
import stubs.server.StubServer

/**
 * Draft (pending until the app's base classes compile): the On Air tab lists the schedule from
 * the stand-in, the live button starts the player service with the stream URI and a second tap
 * stops it. Host: a plain FragmentActivity implementing IArticlesActivityRunner is needed.
 */
@RunWith(RobolectricTestRunner::class)
class OnAirFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl())
        AppConfig.fetchHandshake()
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun liveButtonStartsTheStreamAndASecondTapStopsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OnAirFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.articlesList)
        // schedule of two days: two headers and 16 broadcasts
        assertEquals(18, list.adapter!!.itemCount)

        fragment.requireView().findViewById<android.view.View>(R.id.on_air_button).performClick()
        val started: Intent = shadowOf(ReaderApp.getInstance()).nextStartedService
        assertEquals("music.action.play", started.action)
        assertEquals(server.baseUrl() + "/radio/live", started.data.toString())
        assertTrue(started.getBooleanExtra(RadioSp21PlayerService.EXTRA_IS_RADIO_STREAM, false))

        RadioSp21PlayerService.state = 20
        fragment.requireView().findViewById<android.view.View>(R.id.on_air_button).performClick()
        assertEquals("music.action.stop", shadowOf(ReaderApp.getInstance()).nextStartedService.action)
    }
}
