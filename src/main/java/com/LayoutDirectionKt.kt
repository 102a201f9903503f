/*
 * Extension giving a Locale's text layout direction through TextUtils.
 */
package com

import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
fun Locale.layoutDirection() = TextUtils.getLayoutDirectionFromLocale(this)
