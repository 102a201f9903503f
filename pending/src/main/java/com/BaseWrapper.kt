/*
 * Declares BaseWrapper as a subclass of BaseClass that adds no members of its own.
 */
package com

class BaseWrapper () : BaseClass()
