package com;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates other {@link ElementType}s an annotation can be applied to as well as {@link
 * ElementType#ANNOTATION_TYPE}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface TargetTypes {

  /**
   * Defaults to empty, leaving only ANNOTATION_TYPE; runtime retention lets reflection read it.
   */
  ElementType[] value() default {};
}
