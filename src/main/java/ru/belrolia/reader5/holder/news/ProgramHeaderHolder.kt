/*
 * Fills a program page header with the program's name and description. When image loading is on
 * and a cover URL exists, it also sets the image view's ratio to 1.78 and loads the cover with the
 * article image configuration. The companion function narrows an item view's width on phones,
 * leaving tablets unchanged.
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import com.BaseViewHolder
import com.DisplayUtils
import com.ProgramHeaderBinding
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.data.broadcast.Program
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.ScreenUtils

class ProgramHeaderHolder(val binding: ProgramHeaderBinding) : BaseViewHolder(binding.root) {

    public fun onBind(pProgram: Program) {
        // The container is made visible on every bind.
        binding.headerContainer.visibility = View.VISIBLE
        binding.programName.text = pProgram.name
        binding.programName.applyScaledFont(R.style.header_program_name)
        // When this is skipped, the image view is neither cleared nor hidden, so it keeps any
        // image or ratio it already had.
        if (isLoadingImage() && pProgram.coverUrl != null) {
            setImageRatio(binding.headerProgramImageView, 1.78)
            setProgramHeaderImage(binding.headerProgramImageView, pProgram.coverUrl)
        }
        binding.programDescription.text = pProgram.description
        binding.programDescription.applyScaledFont(R.style.header_program_description)
    }

    private fun setImageRatio(imageView: RoundedImageView, aspectRatio: Double) {
        imageView.setRatio(aspectRatio)
    }

    private fun setProgramHeaderImage(pImageView: RoundedImageView, imageUrl: String?) {
        // An empty URL is also skipped here; the caller only filters out null.
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        ImageLoader.getInstance().displayImage(imageUrl, pImageView, ImageLoaderHelper.getInstance().getConfigArticleImage(), null)
    }

    companion object {
        const val MARGIN_TABLET = 100

        /**
         * Tablets return early. On phones the width becomes availableWidth minus 200dp in pixels,
         * so 720 px at density 2 gives 720 − 400 = 320.
         */
        public fun setupLayoutParamsForItemTabletList(pItemView: View, availableWidth: Int) {
            if (DisplayUtils.isTablet()) {
                return
            }
            val newWidth: Int = availableWidth - ScreenUtils.pxFromDp(pItemView.context, 200f).toInt()
            val parms = pItemView.layoutParams
            parms.width = newWidth
            pItemView.layoutParams = parms
        }
    }
}
