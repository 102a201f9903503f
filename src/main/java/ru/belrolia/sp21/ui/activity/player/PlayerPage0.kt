/*
 * Fragment that shows the poster of the current media item. Once its view exists, it subscribes to
 * the shared media wrapper flow and loads each poster URL into the poster image through the image
 * loader. The subscription is tied to the view lifecycle, so it ends when the view is destroyed.
 */
package ru.belrolia.sp21.ui.activity.player

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.BaseFragment
import com.PlayerPage0Binding
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import ru.belrolia.radioSp21.audio.MediaWrapperStorageDefault

class PlayerPage0 : BaseFragment() {
    /**
     * Assigned in onCreateView, so only code that runs after view creation may read it.
     */
    private lateinit var binding: PlayerPage0Binding

    val imageLoadingListener: SimpleImageLoadingListener = object : SimpleImageLoadingListener() {
        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            // TODO What to do?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PlayerPage0Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleIntent(requireActivity().intent)
        val mediaWrapperStorage = MediaWrapperStorageDefault.getInstance()

        // A null wrapper, media or URL skips the load. Collecting in viewLifecycleOwner's scope
        // stops this when the view is destroyed, so the poster view of a torn-down layout is never
        // written.
        mediaWrapperStorage.mediaWrapper.map { mediaWrapper ->
            mediaWrapper?.media?.posterUrl?.also {
                ImageLoader.getInstance()
                    .displayImage(
                        it,
                        binding.poster,
                        imageLoadingListener
                    )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun handleIntent(intent: Intent) {
        lifecycleScope.launch(Dispatchers.Main) {
            // The extras are read but not handled yet
            intent.extras
        }
    }
}
