package com;

import androidx.annotation.Size;

/**
 * Marks a string that is an analytics label, one of AppConstants.Labels.
 */
@Size(min = 1, max = 40)
public @interface LabelName {
}
