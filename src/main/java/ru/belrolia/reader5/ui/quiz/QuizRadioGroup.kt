/*
 * Fills a vertical list with one row per answer option. Each row is either an image row, loaded
 * asynchronously through ImageLoader, or a text radio button row. The kind of row depends on the
 * current question in QuizActivityAdapter's shared state and on the answer's own fields. Each row
 * is tagged with its answer index and shares one click listener. That listener can be set before
 * or after rows are added, because setOnButtonClickListener also patches existing rows.
 */
package ru.belrolia.reader5.ui.quiz

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.AnswerItem
import ru.belrolia.reader5.holder.article.CornerType
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.DataImageKey
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class QuizRadioGroup(aContext: Context, aAttrs: AttributeSet) : LinearLayout(aContext, aAttrs) {
    private val mInflater: LayoutInflater
    private var mOnButtonClickListener: View.OnClickListener? = null

    init {
        mInflater = LayoutInflater.from(context)
    }

    fun addAnswerButton(answerItem: AnswerItem, aIndex: Int, keyAnswerImg: DataImageKey) {
        // This reads the shared quiz state, so mState must be set and not in RESULT. Otherwise
        // currentQuestion() returns null and the !! below throws.
        val item = QuizActivityAdapter.mState!!.currentQuestion()
        val v: View
        // An image row is used for every answer of an "image" question, and also for a single
        // answer that has a cover but no text.
        if ("image" == item!!.type || isPhotoAnswer(answerItem)) {
            v = mInflater.inflate(R.layout.quiz_answer_radio_button_img, null)
            val sizeForCalculate = 1
            // The image URL comes from the cover path combined with the supplied key. The key's
            // height is also passed to the loading listener.
            val imageUrl: String = UrlHelper.getImageUrlImpl(keyAnswerImg, answerItem.cover)
            val loadingListener = ExternalImageLoadingListener(
                CornerType.Rounded,
                imageUrl,
                keyAnswerImg.height.toInt(),
                sizeForCalculate,
                sizeForCalculate
            )
            val mImageLoader = ImageLoader.getInstance()
            mImageLoader.displayImage(
                imageUrl,
                v.findViewById<RoundedImageView>(R.id.answerImg),
                ImageLoaderHelper.getInstance().configSocialImage,
                loadingListener
            )
        } else {
            v = mInflater.inflate(R.layout.quiz_answer_radio_button_txt, null)
            (v.findViewById<View>(R.id.radioBtn) as RadioButton).text = answerItem.text
            // This applies the scaled paragraph style to the radio button after its text is set.
            applyScaledFont(v.findViewById(R.id.radioBtn), R.style.paragraph_1_chat)
        }
        // The tag carries the answer index, so one shared listener can tell which answer was
        // tapped.
        v.tag = aIndex
        // This may still be null if no listener has been set yet. A later setOnButtonClickListener
        // call reaches this row through the child loop.
        v.setOnClickListener(mOnButtonClickListener)
        addView(v, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Stores the listener for rows added later and applies it to every row already present.
     */
    fun setOnButtonClickListener(aListener: View.OnClickListener) {
        mOnButtonClickListener = aListener
        val childCount = childCount
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(aListener)
        }
    }

    /**
     * Returns true only when the text is null or empty and a cover exists. For example, text ""
     * with a cover gives true, and any non-empty text gives false.
     */
    fun isPhotoAnswer(answerItem: AnswerItem): Boolean {
        return TextUtils.isEmpty(answerItem.text) && answerItem.cover != null
    }
}
