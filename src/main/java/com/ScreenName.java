package com;

import androidx.annotation.Size;

/**
 * Marks a string that names a screen for analytics, one of AppConstants.ScreenNames.
 */
@Size(min = 1, max = 40)
public @interface ScreenName {
}
