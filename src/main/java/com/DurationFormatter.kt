package com

import java.util.concurrent.TimeUnit

object DurationFormatter {
  /**
   * Convert time from millis to format 00:00, or 00:00:00 when there are hours.
   *
   * @param timeMillis time in millis.
   */
  @JvmStatic
  fun formatDuration(timeMillis: Long): String {
    // Hours are not wrapped: 3725000 ms gives "01:02:05", 65000 ms gives "01:05".
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis) % 60
    val secondsMillis = TimeUnit.MILLISECONDS.toSeconds(timeMillis) % 60
    return if (hours == 0L) {
      String.format("%02d:%02d", minutes, secondsMillis)
    } else {
      String.format("%02d:%02d:%02d", hours, minutes, secondsMillis)
    }
  }
}
