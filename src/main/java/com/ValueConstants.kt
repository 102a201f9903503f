/*
 * Source-only annotation whose companion holds integer constants, mostly multiples of ten from 0
 * to 440, which the compiler inlines at each use site.
 */
package com

@Suppress("ConstPropertyName")
@Target(AnnotationTarget.CLASS,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE)
/**
 * SOURCE retention keeps the annotation out of class files, so runtime code cannot read it.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ValueConstants {

	/**
	 * Changing a value means recompiling its callers, because reads of a const are copied into
	 * them.
	 */
	companion object {

		const val VALUE_0 = 0

		const val VALUE_10 = 10

		const val VALUE_20 = 20

		const val VALUE_30 = 30

		const val VALUE_40 = 40

		const val VALUE_50 = 50

		const val VALUE_60 = 60

		const val VALUE_70 = 70

		const val VALUE_80 = 80

		const val VALUE_90 = 90

		const val VALUE_100 = 100

		const val VALUE_110 = 110

		const val VALUE_120 = 120

		const val VALUE_130 = 130

		const val VALUE_140 = 140

		const val VALUE_150 = 150

		const val VALUE_160 = 160

		const val VALUE_170 = 170

		const val VALUE_180 = 180

		const val VALUE_190 = 190

		const val VALUE_210 = 210

		const val VALUE_220 = 220

		const val VALUE_230 = 230

		const val VALUE_240 = 240

		const val VALUE_250 = 250

		const val VALUE_260 = 260

		const val VALUE_270 = 270

		const val VALUE_280 = 280

		const val VALUE_290 = 290

		const val VALUE_300 = 300

		/**
		 * 301 is the only value here that is not a multiple of ten.
		 */
		const val VALUE_301 = 301

		const val VALUE_310 = 310

		const val VALUE_320 = 320

		const val VALUE_340 = 340

		const val VALUE_350 = 350

		const val VALUE_360 = 360

		const val VALUE_370 = 370

		const val VALUE_380 = 380

		const val VALUE_390 = 390

		const val VALUE_400 = 400

		const val VALUE_410 = 410

		const val VALUE_420 = 420

		const val VALUE_430 = 430

		const val VALUE_440 = 440
	}
}
