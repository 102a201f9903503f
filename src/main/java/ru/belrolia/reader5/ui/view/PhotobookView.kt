package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import de.greenrobot.event.EventBus
import com.PageSelectedEvent
import androidx.annotation.RequiresApi
import ru.belrolia.radioSp21.textview.RegularTextView
import ru.belrolia.radioSp21.textview.SemiBoldTextView
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.reader5.ui.gallery.GalleryPagerAdapter
import ru.belrolia.reader5.ui.gallery.GalleryViewPagerItemView.ImageClickListener
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment

class PhotobookView : RelativeLayout {
    /**
     * Set in init, which every constructor runs before anything else, so the later !! reads rely
     * on that order.
     */
    private var galleryPagerAdapter: GalleryPagerAdapter? = null

    /**
     * Passes the whole item list plus the current page to the viewer; the cast throws if getItems
     * does not return an ArrayList.
     */
    private val imageClickListener = object : ImageClickListener {
        override fun onClicked() {
            showImageViewerFragment(context, galleryPagerAdapter!!.getItems() as ArrayList<Media>,
                getSelectedItem())
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        // Attaching to this view (attachToRoot true) is what lets the later findViewById calls on
        // this view find the pager and text views.
        val v = LayoutInflater.from(context).inflate(R.layout.fragment_best_photo_book, this, true)
        val iv: ReaderImageView = v.findViewById(R.id.go_back)
        iv.visibility = GONE
        galleryPagerAdapter = GalleryPagerAdapter(this, imageClickListener, null)
        galleryPagerAdapter!!.attachZoomer = false
        // ViewPager treats limits below 1 as 1, so neighbouring pages are still kept.
        findViewById<HackyViewPager>(R.id.galleryViewPager).setOffscreenPageLimit(0)
        findViewById<HackyViewPager>(R.id.galleryViewPager).adapter = galleryPagerAdapter
        findViewById<HackyViewPager>(R.id.galleryViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                EventBus.getDefault().post(PageSelectedEvent(position))
                val media = galleryPagerAdapter!!.getMedia(position)
                if (media is Media) {
                    setEncDescription(media)
                    TextUtils.isEmpty(media.getDownloadUrl())
                } else {
                    setEncDescription(null)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Does nothing while the adapter is null. The caption is set directly because the pager does
     * not report a selection when it is already on that page.
     */
    fun refreshAdapter(mediaList: ArrayList<Media>, position: Int) {
        if (galleryPagerAdapter != null) {
            galleryPagerAdapter!!.IsPhotoBook = true
            galleryPagerAdapter!!.setItems(mediaList)
            findViewById<HackyViewPager>(R.id.galleryViewPager).setCurrentItem(position)
            if (galleryPagerAdapter!!.getMedia(position) is Media) {
                val media = galleryPagerAdapter!!.getMedia(position)
                setEncDescription(media as Media)
            }
        }
    }

    internal fun setEncDescription(p_media: Media?) {
        val l_builder = SpannableStringBuilder()
        if (p_media != null && !TextUtils.isEmpty(p_media.getCopyright())) {
            l_builder.append("© ")
            l_builder.append(p_media.getCopyright())
        }
        findViewById<RegularTextView>(R.id.copyrightText).setText(l_builder)
        val i = galleryPagerAdapter!!.getItems().indexOf(p_media) + 1
        findViewById<SemiBoldTextView>(R.id.imageCounter).setText(i.toString() + " " + context.resources.getString(R.string.from) + " " + galleryPagerAdapter!!.getItems().size)
    }

    fun getImageClickListener(): ImageClickListener {
        return imageClickListener
    }

    /**
     * This is the pager's zero-based current page, which is also what the image viewer receives.
     */
    fun getSelectedItem(): Int {
        return findViewById<HackyViewPager>(R.id.galleryViewPager).getCurrentItem()
    }
}
