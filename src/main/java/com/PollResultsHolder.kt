/*
 * Gson model holding one `PollResults` under the "results" key; equality and hashing depend on
 * that field alone.
 */
package com

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.belrolia.reader4.data.PollResults

class PollResultsHolder {

  @SerializedName("results")
  @Expose
  var results: PollResults? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing exact classes means a subclass instance is never equal to this one.
    if (other?.javaClass != PollResultsHolder::class.java) return false
    if (results != (other as PollResultsHolder).results) return false
    return true
  }

  override fun hashCode(): Int {
    // Kotlin's nullable `hashCode` gives 0 when `results` is null, matching two holders that are
    // both empty.
    return results.hashCode()
  }
}
