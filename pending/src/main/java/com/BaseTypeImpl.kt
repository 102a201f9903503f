/*
 * Gives BaseType a subclass with a no-argument constructor and no members of its own.
 */
package com

class BaseTypeImpl : BaseType()
