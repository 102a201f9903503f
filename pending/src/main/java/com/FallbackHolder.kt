/*
 * Final subclass of FallbackBase that adds no members and uses its no-argument constructor.
 */
package com

class FallbackHolder : FallbackBase()
