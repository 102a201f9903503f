/*
 * Source-retained annotation, discarded after compilation, whose companion holds size constants
 * from 10 to 100 in steps of 10, skipping 40.
 */
package com

@Retention(AnnotationRetention.SOURCE)
annotation class SizeLimit {
    companion object {
        const val ITEM_SIZE_10: Int = 10
        const val ITEM_SIZE_20: Int = 20
        const val ITEM_SIZE_30: Int = 30
        const val ITEM_SIZE_50: Int = 50
        const val ITEM_SIZE_60: Int = 60
        const val ITEM_SIZE_70: Int = 70
        const val ITEM_SIZE_80: Int = 80
        const val ITEM_SIZE_90: Int = 90
        const val ITEM_SIZE_100: Int = 100
    }
}
