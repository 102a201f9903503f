/*
 * A screen listing editions. It inflates its binding, sets up the toolbar and feeds an adapter
 * from the view model's LiveData through an observer, then asks the view model to update. Tapping
 * an edition runs an EditionSelectTask. The activity finishes when EventBus reports GDPR accepted,
 * or when a selection reports handshake state 2. EventBus is registered in onCreate and
 * unregistered in onDestroy, and delivers to the onEventMainThread methods on the main thread.
 */
package ru.belrolia.sp21.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ActivityEditionBinding
import com.ArticleActivity2
import com.EditionModelObserver
import com.EditionSelectTask
import com.EditionViewModel
import de.greenrobot.event.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belrolia.reader.R
import ru.belrolia.reader4.event.settings.GdprAccepted
import ru.belrolia.reader4.event.settings.SelectEditionFromSettings
import ru.belrolia.reader5.adapter.EditionsAdapter
import ru.belrolia.sp21.data.edition.EditionItem

class EditionActivity : ArticleActivity2() {
    private lateinit var mAdapter: EditionsAdapter
    lateinit var binding: ActivityEditionBinding

    private val viewModel: EditionViewModel by viewModel()

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = ActivityEditionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.appBar.toolbar
        toolbar.navigationIcon = null
        toolbar.title = toolbar.resources.getString(R.string.edition_title)
        toolbar.setCollapsible(true)
        binding.appBar.collapsingToolbar.isTitleEnabled = true
        setSupportActionBar(binding.appBar.toolbar)

        // A tapped edition fetches its handshake; the holder's tag is its item.
        mAdapter = EditionsAdapter(this) { v ->
            (v.tag as? EditionItem)?.let {
                EditionSelectTask(SelectEditionFromSettings(it.getId(), it.getName(), it.editionWrap.edition.nameId))
                    .execute(EditionSelectTask.TAG)
            }
        }
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        viewModel.editionModel.observe(
            this,
            EditionModelObserver(mAdapter)
        )

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val height = recyclerView.height
                super.onScrolled(recyclerView, dx, dy)
                // The offset modulo the height gives the position within the current screen-high
                // page as a percent. With height 1000 and offset 20 this is 2, and the decor turns
                // 2 degrees; at offset 50 it is 5, so the method returns and the last rotation
                // stays.
                val valueStretch = recyclerView.computeVerticalScrollOffset() % height
                val percent = valueStretch.toFloat() / height.toFloat() * 100
                if (percent > 3f) {
                    return
                }
                // While the decor row is not bound the holder is null and nothing rotates.
                val view = mAdapter.topDecorHolder?.binding?.root
                view?.rotation = percent
            }
        })
        // The load runs after the observer is attached, so its result reaches the adapter.
        viewModel.update()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        viewModel.editionModel.removeObservers(this)
    }

    fun onEventMainThread(event: GdprAccepted?) {
        // A null event is ignored.
        if (event == null)
            return
        finish()
    }

    fun onEventMainThread(event: SelectEditionFromSettings) {
        // 2: the chosen edition's handshake was loaded.
        if (event.stateHsLoading == 2)
            finish()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true without calling super consumes the back key's release, so the
        // superclass's back handling never runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }
}
