/*
 * Maps each reader `Edition` to a flag drawable resource ID for display. Several editions that
 * share a flag map to the same drawable. Any edition not listed falls back to `flag_placeholder`.
 */
package com

import ru.belrolia.reader.R
import ru.belrolia.reader5.data.language.Edition
import androidx.annotation.DrawableRes

object EditionFlags {
    @DrawableRes
    fun flagFor(edition: Edition): Int {
        // The trailing `else` keeps this `when` exhaustive, so a newly added `Edition` compiles
        // silently and shows the placeholder until it is mapped here.
        return when (edition) {
            Edition.FRFR -> R.drawable.flag_france
            // Both `CNZHHANT` and `CNZHHANS` return `flag_china`; grouped branches like this one
            // need every listed constant to resolve to the same drawable.
            Edition.CNZHHANT, Edition.CNZHHANS -> R.drawable.flag_china
            Edition.GREL -> R.drawable.flag_greece
            Edition.ITIT -> R.drawable.flag_italy
            Edition.CZCS -> R.drawable.flag_czech
            Edition.PLPL -> R.drawable.flag_poland
            Edition.RSSRLAT, Edition.RSSRCYR -> R.drawable.flag_serbia
            Edition.LVLV, Edition.LVRU -> R.drawable.flag_latvia
            Edition.LTLT, Edition.LTRU -> R.drawable.flag_lithuania
            // Three editions share one flag here, e.g. `MDRO` and `MDRU` both yield
            // `flag_moldavia`.
            Edition.MDMD, Edition.MDRO, Edition.MDRU -> R.drawable.flag_moldavia
            Edition.BYBE, Edition.BYRU -> R.drawable.flag_belarus
            Edition.AMHY, Edition.AMRU -> R.drawable.flag_armenia
            Edition.ABAB, Edition.ABRU -> R.drawable.flag_abkhazia
            Edition.OSOS, Edition.OSRU -> R.drawable.flag_south_ossetia
            Edition.GEKA, Edition.GERU -> R.drawable.flag_georgia
            Edition.AZAZ, Edition.AZRU -> R.drawable.flag_azerbaijan
            Edition.TRTR -> R.drawable.flag_turkey
            Edition.KZKK, Edition.KZRU -> R.drawable.flag_kazakstan
            Edition.KGKG, Edition.KGRU -> R.drawable.flag_kyrgyzstan
            // `UZLA`, `UZCYR` and `UZRU` all resolve to `flag_uzbekistan`.
            Edition.UZLA, Edition.UZCYR, Edition.UZRU -> R.drawable.flag_uzbekistan
            Edition.TJTG, Edition.TJRU -> R.drawable.flag_tajikistan
            Edition.VNVI -> R.drawable.flag_vietnam
            Edition.JPJA -> R.drawable.flag_japan
            // `BRPT` is the last explicit mapping; any other edition reaches the placeholder
            // branch.
            Edition.BRPT -> R.drawable.flag_brazil
            else -> R.drawable.flag_placeholder
        }
    }
}
