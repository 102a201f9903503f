/*
 * Holds section type names as string constants; source retention means the annotation is dropped
 * at compile time, while the constants remain usable.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Section type names.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SectionType {

    String CHEETAH = "cheetah";

    String MUNCHKIN = "munchkin";

    String MAINE_COON = "maine-coon";

    String HEADLINE = "headline";

    String TOP_STORIES = "top-stories";

    String TRACKLIST = "tracklist";

    String DEFAULT = "default";
}
