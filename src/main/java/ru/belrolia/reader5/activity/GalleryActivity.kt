/*
 * Opens the gallery layout in a sensor-driven orientation with a transparent window background,
 * and reports isRotated as true to the animation base class.
 */
package ru.belrolia.reader5.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import ru.belrolia.reader.R

class GalleryActivity : AnimationOverriddenActivityBase() {

	override val isRotated: Boolean get() {
		return true
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
		setContentView(R.layout.activity_gallery)
		window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
	}
}
