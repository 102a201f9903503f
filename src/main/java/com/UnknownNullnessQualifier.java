/*
 * Defines a JSR-305 nickname for Nonnull with When.UNKNOWN, marking elements whose nullness is
 * unknown, kept at runtime.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;
import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierNickname;

@Nonnull(when = When.UNKNOWN)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierNickname
public @interface UnknownNullnessQualifier {
}
