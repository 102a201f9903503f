package ru.belrolia.reader4.relap;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Which image assets recommendations are asked with; "any" takes whatever the service has.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({RelapTypeImage.any})
public @interface RelapTypeImage {
    String any = "any";
}
