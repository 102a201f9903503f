package com

import android.graphics.Paint
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat as PaintBlendModeHelper

/**
 * Sets the blend mode to be used in any subsequent drawing operation.
 *
 * @param [blendModeCompat] The new blend mode to be installed in the Paint
 */
fun Paint.setBlendMode(blendModeCompat: BlendModeCompat?) = PaintBlendModeHelper.setBlendMode(
    this,
    blendModeCompat
)
