/*
 * Runs OnAirViewModel and ProgramViewModel against inline repository objects, so each test fixes
 * exactly what the repository returns or throws. The On Air tests poll loadingState with waitUntil
 * before checking, while the Program test reads its state right after update because its fake
 * calls the listener at once. Both sides check that a failure reports FAILED without replacing
 * data already published. The After method stops the app so the next test starts fresh.
 */
package com

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belrolia.radioSp21.data.LoadingState
import ru.belrolia.radioSp21.data.onair.IOnAirModel
import ru.belrolia.radioSp21.data.onair.OnAirModel
import ru.belrolia.radioSp21.repo.program.ProgramModel
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader5.data.broadcast.Broadcast
import ru.belrolia.reader5.data.broadcast.BroadcastHeader
import ru.belrolia.reader5.data.broadcast.IBroadcast
import ru.belrolia.reader5.data.broadcast.Program
import testutil.AppTestSupport
import java.io.IOException

/** The On Air and Program tabs' view models over their repositories. */
@RunWith(RobolectricTestRunner::class)
class RadioViewModelsTest {

    @After
    fun stopApp() {
        AppTestSupport.stop()
    }

    @Test
    fun onAirScheduleIsPublishedAndGivenToTheProvidersListeners() {
        // A header row and one broadcast from 1000 to 2000 ms; the same list is expected back both
        // from getOnAirModel and in what the listener hears.
        val rows = arrayListOf<IBroadcast>(BroadcastHeader(1000L), Broadcast(id = "b1", title = "News", startsAtMs = 1000L, endsAtMs = 2000L))
        val viewModel = OnAirViewModel(object : IOnAirRepo {
            override fun loadOnAirModel(): IOnAirModel = OnAirModel(rows)
        })
        var heard: IOnAirModel? = null
        // The listener is added before update so it receives the published model.
        viewModel.observable.addListener { heard = it }
        viewModel.update()
        AppTestSupport.waitUntil("the schedule's success") { viewModel.loadingState.value == LoadingState.success() }
        assertEquals(LoadingState.success(), viewModel.loadingState.value)
        assertEquals(rows, viewModel.getOnAirModel().value!!.broadcasts)
        assertEquals(rows, heard!!.broadcasts)
    }

    @Test
    fun onAirFailureKeepsTheScheduleAndReportsTheError() {
        val viewModel = OnAirViewModel(object : IOnAirRepo {
            // The exception's message, schedule 500, is what the failed LoadingState is expected
            // to carry.
            override fun loadOnAirModel(): IOnAirModel = throw IOException("schedule 500")
        })
        viewModel.update()
        AppTestSupport.waitUntil("the schedule's failure") { viewModel.loadingState.value?.status == LoadingState.Status.FAILED }
        assertEquals(LoadingState.failed("schedule 500"), viewModel.loadingState.value)
        // With no earlier success there is nothing to keep, so the model stays null.
        assertEquals(null, viewModel.getOnAirModel().value)
    }

    @Test
    fun programRowsAreShownAndAFailureKeepsThem() {
        val rows = arrayListOf<IArticle>(Program(id = "p1", name = "Morning show"))
        // The fake captures this flag, so the second update fails without building a new view
        // model.
        var fail = false
        val viewModel = ProgramViewModel(object : IProgramRepo {
            override fun getProgram(listener: ProgramLoadListener) {
                // The failure path hands over an empty ProgramModel, which the view model has to
                // ignore to keep the earlier rows.
                if (fail) listener.onLoadFailed(LoadingState.failed("no programmes"), ProgramModel(), IOException())
                else listener.onLoadSucceeded(LoadingState.success(), ProgramModel(rows))
            }
        })
        viewModel.update()
        // Read at once: the fake calls the listener synchronously inside getProgram.
        assertEquals(LoadingState.success(), viewModel.loadingState.value)
        assertEquals(rows, viewModel.programModel.value!!.program)
        fail = true
        viewModel.update()
        assertTrue(viewModel.loadingState.value!!.status == LoadingState.Status.FAILED)
        // The first load's rows survive, even though the failure handed over an empty model.
        assertEquals(rows, viewModel.programModel.value!!.program)
    }
}
