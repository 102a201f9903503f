/*
 * Fragment showing the title and description of the current media item. From onCreate to onDestroy
 * it caches each wrapper emitted by the shared storage flow and stays registered with EventBus.
 * The text views are filled from that cache when the view is created and on each
 * UpdateMediaInformerEvent, not on every emission.
 */
package ru.belrolia.sp21.ui.activity.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.BaseFragment
import de.greenrobot.event.EventBus
import com.PlayerPage1Binding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault
import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader.R
import ru.belrolia.reader4.event.UpdateMediaInformerEvent
import ru.belrolia.reader5.settings.applyScaledFont

class PlayerPage1 : BaseFragment() {
    private lateinit var binding: PlayerPage1Binding
    /**
     * Written only by the flow collector; reading it shows the last emitted value, or null before
     * any emission.
     */
    var mediaWrapper: StorageMediaWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check keeps a repeated onCreate on the same instance from registering this
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Uses the fragment's lifecycleScope, not the view's, so the cache keeps updating while
        // the view is gone.
        MediaWrapperStorageDefault.getInstance().mediaWrapper.map { mediaWrapper ->
            this.mediaWrapper = mediaWrapper
        }.launchIn(lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PlayerPage1Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateMediaInfo()
        binding.header.applyScaledFont(R.style.header_3)
        binding.body.applyScaledFont(R.style.body)
    }

    fun updateMediaInfo() {
        // A missing wrapper, media or title gives an empty header, while the body receives null
        // and shows no text.
        binding.header.text = mediaWrapper?.media?.title ?: ""
        binding.body.text = mediaWrapper?.media?.description
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This refreshes from the last stored mediaWrapper, and only while the view exists.
     */
    fun onEventMainThread(event: UpdateMediaInformerEvent) {
        // Registration lasts until onDestroy, so events can arrive after onDestroyView, when the
        // view is null.
        if (view == null) return
        updateMediaInfo()
    }
}
