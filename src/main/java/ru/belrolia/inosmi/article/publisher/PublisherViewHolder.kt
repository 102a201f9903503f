/*
 * Fills the publisher block of an article body from a Publisher: the logo through ImageLoader with
 * a placeholder, the title, and the country and original-publication lines, each hidden when its
 * data is missing. onBind sets every view on each call, so a recycled holder keeps nothing from
 * its last item, and then applies the scaled fonts through setupScheme.
 */
package ru.belrolia.inosmi.article.publisher

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.BaseBodyViewHolder
import com.ImageLoader

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Publisher
import ru.belrolia.reader5.settings.applyScaledFont

/**
 * The publisher block of an article body (view type 440): the publisher's logo, title and country,
 * and the original publication (title and date) that opens in a browser on tap.
 */
class PublisherViewHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private val logo: ImageView = itemView.findViewById(R.id.publisher_logo_image_view)
    private val title: TextView = itemView.findViewById(R.id.publisher_title_text_view)
    private val country: TextView = itemView.findViewById(R.id.publisher_country_text_view)
    private val original: TextView = itemView.findViewById(R.id.publisher_original_text_view)

    fun onBind(pData: Publisher) {
        ImageLoader.loadImage(pData.media, logo, R.drawable.placeholder_image)
        title.text = pData.title
        val countryTitle = pData.countryTitle
        // A null or empty country hides the row, and the text is still reset to an empty string so
        // no earlier country stays in it.
        country.visibility = if (countryTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        country.text = countryTitle ?: ""
        val origin = pData.original
        if (origin == null) {
            original.visibility = View.GONE
            // The listener is cleared as well, since the holder may come from a publisher that had
            // an original.
            original.setOnClickListener(null)
        } else {
            original.visibility = View.VISIBLE
            // With title "T" and dateText "D" the line reads "T, D"; an empty dateText shows only
            // "T".
            original.text = if (origin.dateText.isEmpty()) origin.title else origin.title + ", " + origin.dateText
            original.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(origin.url))
                // The link opens only when some app can handle the view intent; otherwise the tap
                // does nothing.
                if (intent.resolveActivity(ctx.packageManager) != null) {
                    ctx.startActivity(intent)
                }
            }
        }
        setupScheme()
    }

    override fun setupScheme() {
        title.applyScaledFont(R.style.paragraph_1_r)
        country.applyScaledFont(R.style.footnote)
        original.applyScaledFont(R.style.footnote)
    }
}
