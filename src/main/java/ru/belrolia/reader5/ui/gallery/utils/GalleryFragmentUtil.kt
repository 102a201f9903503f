/*
 * Builds the list of gallery images for an article and opens the gallery screen on the selected
 * one. The View overload of showImageViewerFragment gathers images from body items and headline
 * covers and passes them to the Context overload, which starts GalleryActivity or shows a warning
 * when image loading is disabled.
 */
package ru.belrolia.reader5.ui.gallery.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import de.greenrobot.event.EventBus
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.activity.GalleryActivity
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.gallery.events.OnFullscreenImageShown

/**
 * Keeps only type 10 items, dropping repeats by equals within this list.
 */
private fun filterMediasList(medias: ArrayList<Media>?): ArrayList<Media> {
    if (medias == null) {
        ArrayList<Media>()
    }

    val newList: ArrayList<Media> = ArrayList()

    for (item in medias!!) {
        if (item.type == 10 && !newList.contains(item)) {
            newList.add(item)
        }
    }

    return newList
}

fun getActivity(ctx: Context): AppCompatActivity? {
    var context: Context = ctx
    // An activity is itself a ContextWrapper, so it is found inside the loop; reaching a
    // non-wrapper context yields null.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun showImageViewerFragment(parentView: View, mediaSelected: Media, mFullData: ArrayList<IBodyItem>) {
    val medias: ArrayList<Media> = ArrayList()
    var bodyMedias: ArrayList<Media>?

    mFullData.forEachIndexed { idx, item ->
        if (item is BodyItem) {
            bodyMedias = item.medias
            if ((bodyMedias?.size ?: 0) > 0) {
                medias.addAll(filterMediasList(bodyMedias!!))
            }
        } else if (item is HeadlineBodyItem) {
            item.cover?.let {
                medias.add(it)
            }
        }
    }


    // A selection not found by equals opens the gallery at the first image.
    var imagePosition = medias.indexOf(mediaSelected)

    if (imagePosition < 0)
        imagePosition = 0

    if (medias.isEmpty())
        return

    showImageViewerFragment(parentView.context, medias, imagePosition)
}

fun showImageViewerFragment(context: Context, mediaArrayList: ArrayList<Media>, position: Int) {
    if ( isLoadingImage()) {

        // The sticky post keeps the event for subscribers registering after the gallery starts.
        EventBus.getDefault().postSticky(OnFullscreenImageShown())
        val intent = Intent(context, GalleryActivity::class.java)

        intent.putExtra("position", position)
        intent.putExtra("mDatas", mediaArrayList)

        context.startActivity(intent)
    } else {
        Toast.makeText(context, R.string.ui_disabled_images_warning, Toast.LENGTH_LONG).show()
    }
}
