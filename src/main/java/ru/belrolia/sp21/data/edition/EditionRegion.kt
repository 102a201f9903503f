/*
 * Sorts editions into named regions, each with a string resource for its title and its own list of
 * wrapped editions. Every constant overrides the abstract getEditions, so a caller reads the title
 * from nameId and the contents from getEditions. Each call returns editions in the order they were
 * added.
 */
package ru.belrolia.sp21.data.edition

import androidx.annotation.StringRes
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.language.Edition
import ru.belrolia.reader5.data.language.EditionWrapper

/**
 * nameId is a string resource id, as the StringRes annotation requires; every constant passes one
 * from R.string.
 */
enum class EditionRegion(@StringRes val nameId: Int) {
    /**
     * Both editions here stand alone and pass true as the wrapper's second argument.
     */
    WordWide(R.string.ed_region_worldwide) {
        override fun getEditions(): List<EditionWrapper> {
            val editions: MutableList<EditionWrapper> = ArrayList()
            editions.add(EditionWrapper(Edition.ENEN, true))
            editions.add(EditionWrapper(Edition.ESES, true))
            return editions
        }
    },
    Europe(R.string.ed_region_europe) {
        override fun getEditions(): List<EditionWrapper> {
            val editions: MutableList<EditionWrapper> = ArrayList()
            editions.add(EditionWrapper(Edition.FRFR, true))
            editions.add(EditionWrapper(Edition.GREL, true))
            editions.add(EditionWrapper(Edition.ITIT, true))
            editions.add(EditionWrapper(Edition.CZCS, true))
            editions.add(EditionWrapper(Edition.PLPL, true))

            // From here on, editions come in groups split by blank lines. Only the last entry of
            // each group passes true; the earlier ones use the one-argument constructor.
            editions.add(EditionWrapper(Edition.RSSRLAT))
            editions.add(EditionWrapper(Edition.RSSRCYR, true))

            editions.add(EditionWrapper(Edition.LVLV))
            editions.add(EditionWrapper(Edition.LVRU, true))

            editions.add(EditionWrapper(Edition.LTLT))
            editions.add(EditionWrapper(Edition.LTRU, true))

            editions.add(EditionWrapper(Edition.MDMD))
            editions.add(EditionWrapper(Edition.MDRO))
            editions.add(EditionWrapper(Edition.MDRU, true))

            editions.add(EditionWrapper(Edition.BYBE))
            editions.add(EditionWrapper(Edition.BYRU, true))
            return editions
        }
    },

    Transcaucasia(R.string.ed_region_transcaucasia) {
        override fun getEditions(): List<EditionWrapper> {
            val editions: MutableList<EditionWrapper> = ArrayList()
            // Editions come in pairs here, and only the second of each pair, the one ending in RU,
            // passes true.
            editions.add(EditionWrapper(Edition.AMHY))
            editions.add(EditionWrapper(Edition.AMRU, true))
            editions.add(EditionWrapper(Edition.ABAB))
            editions.add(EditionWrapper(Edition.ABRU, true))
            editions.add(EditionWrapper(Edition.OSOS))
            editions.add(EditionWrapper(Edition.OSRU, true))
            editions.add(EditionWrapper(Edition.GEKA))
            editions.add(EditionWrapper(Edition.GERU, true))
            editions.add(EditionWrapper(Edition.AZAZ))
            editions.add(EditionWrapper(Edition.AZRU, true))
            return editions
        }
    },

    MiddleEast(R.string.ed_region_middle_east) {
        override fun getEditions(): List<EditionWrapper> {
            val editions: MutableList<EditionWrapper> = ArrayList()
            // Each edition in this region stands alone, so every entry passes true.
            editions.add(EditionWrapper(Edition.ARABAR, true))
            editions.add(EditionWrapper(Edition.TRTR, true))
            editions.add(EditionWrapper(Edition.IRFA, true))
            editions.add(EditionWrapper(Edition.AFPRS, true))
            return editions
        }
    },

    CentralAsia(R.string.ed_region_central_asia) {
        override fun getEditions(): List<EditionWrapper> {
            val editions: MutableList<EditionWrapper> = ArrayList()
            editions.add(EditionWrapper(Edition.KZKK))
            editions.add(EditionWrapper(Edition.KZRU, true))
            editions.add(EditionWrapper(Edition.KGKG))
            editions.add(EditionWrapper(Edition.KGRU, true))
            // This group has three entries, UZLA, UZCYR and UZRU, and only UZRU, the last, passes
            // true.
            editions.add(EditionWrapper(Edition.UZLA))
            editions.add(EditionWrapper(Edition.UZCYR))
            editions.add(EditionWrapper(Edition.UZRU, true))
            editions.add(EditionWrapper(Edition.TJTG))
            editions.add(EditionWrapper(Edition.TJRU, true))
            return editions
        }
    },

    EastSoutheastAsia(R.string.ed_region_east_southeast_asia) {
        override fun getEditions(): List<EditionWrapper> {
            val editions: MutableList<EditionWrapper> = ArrayList()
            editions.add(EditionWrapper(Edition.VNVI, true))
            editions.add(EditionWrapper(Edition.JPJA, true))
            // CNZHHANS passes no flag, while CNZHHANT after it passes true, following the same
            // group pattern as the other regions.
            editions.add(EditionWrapper(Edition.CNZHHANS))
            editions.add(EditionWrapper(Edition.CNZHHANT, true))
            return editions
        }
    },

    SouthAmerica(R.string.ed_region_east_south_america) {
        override fun getEditions(): List<EditionWrapper> {
            val editions: MutableList<EditionWrapper> = ArrayList()
            // The region holds a single edition, and that edition passes true.
            editions.add(EditionWrapper(Edition.BRPT, true))
            return editions
        }
    };

    /**
     * Each constant supplies its own body, and every call builds a new ArrayList. Repeated calls
     * therefore allocate again and never share one list between callers.
     */
    abstract fun getEditions(): List<EditionWrapper>
}
