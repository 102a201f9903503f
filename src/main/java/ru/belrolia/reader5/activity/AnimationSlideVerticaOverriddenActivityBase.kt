/*
 * Gives activities a bottom-sheet style motion: on create the screen slides in from the bottom
 * while the previous one fades out, and on finish it slides back out while the one beneath fades
 * in.
 */
package ru.belrolia.reader5.activity

import android.os.Bundle
import ru.belrolia.reader.R

open class AnimationSlideVerticaOverriddenActivityBase : BaseBestActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
                R.anim.custom_design_bottom_sheet_slide_in,
                R.anim.best_fadeout)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
                R.anim.best_fadein,
                R.anim.custom_design_bottom_sheet_slide_out)
    }
}
