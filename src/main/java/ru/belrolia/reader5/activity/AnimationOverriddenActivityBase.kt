/*
 * Every activity built on this class fades in when it opens and fades out when it closes, in
 * addition to the base activity's behaviour.
 */
package ru.belrolia.reader5.activity

import android.os.Bundle
import ru.belrolia.reader.R

open class AnimationOverriddenActivityBase : BaseBestActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.best_fadein,
            R.anim.best_fadeout)
    }

    /**
     * The transition is set after super.finish() so that it replaces the default exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
                R.anim.best_fadein,
                R.anim.best_fadeout)
    }
}
