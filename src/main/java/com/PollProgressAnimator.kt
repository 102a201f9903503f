/*
 * BackgroundTask calls the three overrides: onPreExecute shows the bar, doInBackground computes
 * the target share and publishes a rising value before each pause, and onProgressUpdate writes
 * each published value to the bar and the label.
 */
package com

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import java.util.Locale

/**
 * Fills a poll answer's bar from 0 up to its share of all answers (votes * 100 / answersCount),
 * in STEPS steps of STEP_MS, writing the share as "33.3 %" beside it.
 */
class PollProgressAnimator(
    private val progressBar: ProgressBar,
    private val valueView: TextView,
    private val answersCount: Int,
    private val votes: Double
) : BackgroundTask<Void?, Double?, Void?>() {

    @Deprecated("Deprecated in Java")
    override fun onPreExecute() {
        progressBar.visibility = View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        // Zero answers publishes nothing, leaving the shown bar at its current progress.
        if (answersCount == 0) return null
        // For 1 vote of 3 answers, percent is 33.33, and step 10 of 20 publishes 16.67.
        val percent = votes * 100.0 / answersCount
        for (step in 1..STEPS) {
            publishProgress(percent * step / STEPS)
            try {
                Thread.sleep(STEP_MS)
            } catch (e: InterruptedException) {
                // An interrupt jumps straight to the full share so the bar does not stop part way.
                publishProgress(percent)
                return null
            }
        }
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun onProgressUpdate(vararg values: Double?) {
        val value = values.lastOrNull() ?: return
        progressBar.progress = Math.round(value).toInt()
        valueView.text = String.format(Locale.US, "%.1f %%", value)
    }

    companion object {
        const val STEPS = 20
        const val STEP_MS = 15L
    }
}
