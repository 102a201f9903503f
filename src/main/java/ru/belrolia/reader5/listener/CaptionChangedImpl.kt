/*
 * Shows and hides six reaction caption images, keyed by the reaction ids 5, 10, 20, 30, 40 and 50.
 * onCaptionDown hides the matching caption. onCaptionUp shows it again and, for the four middle
 * ids, centres it on the touch x the first time. Either call can add a short vibration. The views
 * come from the setters, and any left null are skipped by the safe calls.
 */
package ru.belrolia.reader5.listener

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Vibrator
import android.view.View
import android.widget.ImageView

import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.interfaces.ICaptionChangedListener
import ru.belrolia.reader5.util.getMiddleX

class CaptionChangedImpl : ICaptionChangedListener {

  private var reactionTextLike: ImageView? = null

  private var reactionTextSmile: ImageView? = null

  private var reactionTextAmazing: ImageView? = null

  private var reactionTextSad: ImageView? = null

  private var reactionTextAngry: ImageView? = null

  private var reactionTextDislike: ImageView? = null

  /**
   * Only a caption whose x is still below 1 is moved, so each caption is positioned once. Its
   * centre comes from its on-screen rect: with a rect middle of 100 and an event at 250, it moves
   * to x = 150.
   */
  private fun setupCaption(caption: View?, xEvent: Int) {
    if (caption != null) {
      caption.visibility = View.VISIBLE
      if (caption.x < 1) {

        val rectCaption = Rect()
        caption.getGlobalVisibleRect(rectCaption)

        val middle = rectCaption.getMiddleX()
        caption.x = (xEvent - middle).toFloat()
      }
    }
  }

  @SuppressLint("MissingPermission")
  private fun vibrate() {
    // Vibrates for 30 ms through the system vibrator service, obtained from the application
    // context.
    val v = ReaderApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    v.vibrate(30)
  }

  override fun onCaptionDown(idCaption: Int, vibrate: Boolean) {
    // An id outside the six cases changes no view, but the call still vibrates when asked to.
    when (idCaption) {
      5 -> {
        reactionTextLike?.visibility = View.INVISIBLE
      }

      10 -> {
        reactionTextSmile?.visibility = View.INVISIBLE
      }

      20 -> {
        reactionTextAmazing?.visibility = View.INVISIBLE
      }

      30 -> {
        reactionTextSad?.visibility = View.INVISIBLE
      }

      40 -> {
        reactionTextAngry?.visibility = View.INVISIBLE
      }

      50 -> {
        reactionTextDislike?.visibility = View.INVISIBLE
      }
    }

    if (vibrate) {
      vibrate()
    }
  }

  override fun onCaptionUp(idCaption: Int, xEvent: Int, vibrate: Boolean) {
    when (idCaption) {
      // Like and Dislike are only made visible again, without being repositioned.
      5 -> {
        reactionTextLike?.visibility = View.VISIBLE
      }

      10 -> {
        setupCaption(reactionTextSmile, xEvent)
      }

      20 -> {
        setupCaption(reactionTextAmazing, xEvent)
      }

      30 -> {
        setupCaption(reactionTextSad, xEvent)
      }

      40 -> {
        setupCaption(reactionTextAngry, xEvent)
      }

      50 -> {
        reactionTextDislike?.visibility = View.VISIBLE
      }
    }

    if (vibrate) {
      vibrate()
    }
  }

  fun setCaptionViewAmazing(reactionTextAmazing: ImageView?) {
    this.reactionTextAmazing = reactionTextAmazing
  }

  fun setCaptionViewAngry(reactionTextAngry: ImageView?) {
    this.reactionTextAngry = reactionTextAngry
  }

  fun setCaptionViewDislike(reactionTextDislike: ImageView?) {
    this.reactionTextDislike = reactionTextDislike
  }

  fun setCaptionViewLike(reactionTextLike: ImageView?) {
    this.reactionTextLike = reactionTextLike
  }

  fun setCaptionViewSad(reactionTextSad: ImageView?) {
    this.reactionTextSad = reactionTextSad
  }

  fun setCaptionViewSmile(reactionTextSmile: ImageView?) {
    this.reactionTextSmile = reactionTextSmile
  }

}
