/*
 * Shows a swipeable full-screen gallery of Media items taken from the host activity's intent, with
 * a caption, a position counter, a gradient background and a save button. onViewCreated builds the
 * GalleryPagerAdapter, attaches the page listener and loads the intent list. Each page change
 * recolors the background from the item's average color and rewrites the caption and counter
 * through setEncDescription. Taps arrive as EventBus events and flip the overlay controls, and
 * isUiShowing carries that state across recreation. The EventBus registration made in onCreateView
 * is undone in onDestroyView, which also closes the adapter.
 */
package ru.belrolia.reader5.ui.gallery

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.BaseFragment
import de.greenrobot.event.EventBus
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Locale
import ru.belrolia.radioSp21.textview.RegularTextView
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.gallery.events.OnImageGalleryTapped
import ru.belrolia.reader5.ui.gallery.events.OnSelectedGalleryImageChangedEvent
import com.ImageSaveEvent
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import ru.belrolia.reader5.ui.view.ReaderImageView
import ru.belrolia.reader5.util.ScreenUtils

class GalleryFragment : BaseFragment() {
    private var galleryPagerAdapter: GalleryPagerAdapter? = null
    private var isUiShowing = false
    var bottomSheetEnabled = true
    /**
     * Intent extra keys read in onViewCreated: the serialized Media list and the starting page
     * index.
     */
    val ARG_MEDIA_DATA = "mDatas"
    val ARG_POS = "position"
    /**
     * Request code passed with the storage permission request.
     */
    private val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3456

    /**
     * Builds a left-to-right gradient from the item's poster color to the adjusted shade from
     * hsvToApply. Returns null when the item has no color, and callers then keep whatever
     * background is already set.
     */
    private fun getBackground(media: Media): GradientDrawable? {
        val averageColor = topColor(media)
        return if (averageColor == null) {
            null
        } else {
            val topColor = averageColor
            val newColor = hsvToApply(topColor)
            val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(topColor, newColor))
            gd
        }
    }

    // Raises the brightness by part of the saturation, then lowers it by 20%
    private fun hsvToApply(`val`: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(`val`, hsv)
        val s = hsv[1]
        var v = hsv[2]
        // Brightness stays within range: at most 1 + 0.2 = 1.2, then 1.2 × 0.8 = 0.96. For
        // example, s = 0.5 and v = 0.6 give 0.7, then 0.56.
        v += s * 0.2f
        v -= v * 0.2f
        hsv[1] = s
        hsv[2] = v
        return Color.HSVToColor(hsv)
    }
    /**
     * Sets the list before moving to the position so the index is valid. The caption and counter
     * are then refreshed for the new current item.
     */
    private fun refreshAdapter(items: ArrayList<Media>, position: Int) {
        galleryPagerAdapter!!.setItems(items)
        requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).currentItem = position
        setEncDescription()
    }

    /**
     * The argument is the current visibility, not the target. False shows the back button,
     * caption, gradient, counter and toolbar and sets isUiShowing to true. True hides them all and
     * sets it to false.
     */
    private fun toggleUiVisibility(isUiVisible: Boolean) {
        if (!isUiVisible) {
            isUiShowing = true
            requireView().findViewById<ReaderImageView>(R.id.go_back)?.visibility = View.VISIBLE
            requireView().findViewById<RegularTextView>(R.id.imageGalleryBestDescription).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.gradientDown)?.visibility = View.VISIBLE
            requireView().findViewById<RegularTextView>(R.id.imageCounter)?.visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.gallery_toolbar)?.visibility = View.VISIBLE
        } else {
            isUiShowing = false

            requireView().findViewById<ReaderImageView>(R.id.go_back)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.gradientDown)?.visibility = View.GONE
            requireView().findViewById<RegularTextView>(R.id.imageGalleryBestDescription).visibility = View.GONE
            requireView().findViewById<RegularTextView>(R.id.imageCounter)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.gallery_toolbar)?.visibility = View.GONE
        }
    }

    // Prefixes an opaque alpha unless the value already starts with "ff"
    private fun topColor(media: Media): Int? {
        // For example, "3A5F7C" is lowercased to "3a5f7c", prefixed to "ff3a5f7c", and parsed as
        // "#ff3a5f7c". An empty or null value yields null.
        val posterAverageColor = media.mPosterAverageColor
        if (!TextUtils.isEmpty(posterAverageColor)) {
            var colorStr =
                posterAverageColor!!.lowercase(Locale.getDefault())
            if (!colorStr.startsWith("ff")) {
                colorStr = "ff$colorStr"
            }
            return Color.parseColor("#$colorStr")
        }
        return null
    }

    /**
     * Returns true only when the write permission is already granted. Otherwise it starts the
     * system request with the fragment's request code and returns false, so the caller skips the
     * save for this tap.
     */
    fun isPermissionGrantedAndRequestStoragePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                (context as Activity?)!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            )
            return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The registration is paired with the unregister in onDestroyView, so events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this)

        return inflater.inflate(R.layout.fragment_best_photo_gallery, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Assumes onViewCreated has already created the adapter.
        galleryPagerAdapter!!.close()
    }

    fun onEventMainThread(event: OnImageGalleryTapped) {
        // Passing the current state makes each tap flip the overlay.
        toggleUiVisibility(isUiShowing)
    }

    override fun onResume() {
        super.onResume()
        setEncDescription()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key at the end of onViewCreated.
        outState.putBoolean("isUiShowing", isUiShowing)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Caps the caption at half the screen height and lets longer text scroll inside it.
        view.findViewById<RegularTextView>(R.id.imageGalleryBestDescription).maxHeight = ScreenUtils.scrHPx() / 2
        view.findViewById<RegularTextView>(R.id.imageGalleryBestDescription).movementMethod =
            ScrollingMovementMethod()
        requireView().findViewById<ReaderImageView>(R.id.go_back).setOnClickListener {
            // Leaving the gallery finishes the whole host activity.
            popGalleryFragment(getActivity(it.context) as Activity)
        }
        // The toolbar's save button stores the current photo; without the storage permission the
        // tap only asks for it.
        requireView().findViewById<ImageView>(R.id.save_image).setOnClickListener {
            if (isPermissionGrantedAndRequestStoragePermission()) {
                saveImage(currentMedia() as? Media)
            }
        }
        galleryPagerAdapter = GalleryPagerAdapter(view,
            null,
            requireView().findViewById(R.id.galleryViewPager))

        requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).setOffscreenPageLimit(0)
        requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).adapter = galleryPagerAdapter
        requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Broadcasts the new index to other subscribers before this fragment updates its
                // own views.
                EventBus.getDefault().post(OnSelectedGalleryImageChangedEvent(position))
                val media = galleryPagerAdapter!!.getMedia(position)
                if ((media is Media)) {
                    val background = getBackground(media)
                    if (background != null) {
                        view.findViewById<RelativeLayout>(R.id.blurredLayout)
                            .setBackground(background)
                    }
                    setEncDescription()
                } else {
                    // A page that is not a Media clears the caption but leaves the counter and
                    // background unchanged.
                    requireView().findViewById<RegularTextView>(R.id.imageGalleryBestDescription)?.text =
                        ""
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        val activity = requireActivity()
        // A missing position defaults to the first page. A missing list leaves the adapter empty
        // and skips the background setup.
        val pos = activity.intent.getIntExtra(ARG_POS, 0)
        val mediaData = activity.intent.getSerializableExtra(ARG_MEDIA_DATA) as ArrayList<Media>?
        if (mediaData != null) {
            refreshAdapter(mediaData, pos)
            val currentMedia = currentMedia()
            if (currentMedia is Media) {
                // The gradient is applied here as well as in onPageSelected, so the first page
                // shown gets it without depending on a page change.
                val background = getBackground(currentMedia)
                if (background != null) {
                    view.findViewById<RelativeLayout>(R.id.blurredLayout).setBackground(background)
                }
            }
        }
        if (savedInstanceState != null) {
            isUiShowing = savedInstanceState.getBoolean("isUiShowing")
            // Negating the saved flag reproduces the saved state: saved true passes false, which
            // shows the overlay and sets the flag back to true. Without saved state, the overlay
            // is treated as shown.
            toggleUiVisibility(!isUiShowing)
        } else {
            isUiShowing = true
        }
    }

    internal fun saveImage(media: Media?) {
        // A null item or an empty download URL ends the save without any message.
        val url = if (media == null || TextUtils.isEmpty(media.downloadUrl)) null
        else media.downloadUrl
        if (TextUtils.isEmpty(url)) return
        // The whole memory cache is emptied, not just this URL. The outcome is reported later
        // through ImageSaveEvent.
        ImageLoader.getInstance().memoryCache.clear()
        ImageLoader.getInstance().loadImage(url, com.SaveImageListener())
    }

    internal fun setEncDescription() {
        // Non-Media pages leave the caption and counter as they were.
        if (currentMedia() !is Media) {
            return
        }
        val media = currentMedia() as Media
        val encText = SpannableStringBuilder()
        if (!TextUtils.isEmpty(media.description)) {
            encText.append(media.description)
        } else if (!TextUtils.isEmpty(media.title)) {
            encText.append(media.title)
        }
        if (!TextUtils.isEmpty(media.copyright)) {
            encText.append('\n')
            encText.append("\u00A9 ")
            encText.append(media.copyright)
        }
        requireView().findViewById<TextView>(R.id.imageGalleryBestDescription)?.text =
            encText.toString()
        // The scaled paragraph style is reapplied on every refresh.
        requireView().findViewById<TextView>(R.id.imageGalleryBestDescription).applyScaledFont(
            R.style.paragraph_1_r)
        val items = galleryPagerAdapter!!.getItems()
        requireView().findViewById<RegularTextView>(R.id.imageCounter)
            .text = (items.indexOf(media) + 1).toString() + " " + getString(R.string.from) + " " + items.size
    }

    fun onEventMainThread(event: ImageSaveEvent) {
        var notify = ""
        // Result codes 1, 2 and 3 select three different message strings. Any other code leaves
        // the text empty, and the toast is still shown.
        if (event.result == 1) {
            notify = resources.getString(R.string.photo_gallery_succes)
        } else if (event.result == 2) {
            notify = resources.getString(R.string.photo_gallery_no_inet)
        } else if (event.result == 3) {
            notify = resources.getString(R.string.photo_gallery_fail)
        }
        Toast.makeText(context, notify, Toast.LENGTH_SHORT).show()
    }

    private fun currentMedia(): Any? {
        // Returns the adapter's item at the pager's current index. Callers check for Media
        // themselves because the type is Any?.
        return galleryPagerAdapter!!.getMedia(requireView().findViewById<HackyViewPager>(R.id.galleryViewPager).currentItem)
    }

    companion object {
        /**
         * Casts to AppCompatActivity and finishes it, returning true unconditionally.
         */
        fun popGalleryFragment(activity: Activity): Boolean {
            (activity as AppCompatActivity).finish()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Adds nothing beyond the base class.
        super.onCreate(savedInstanceState)
    }
}
