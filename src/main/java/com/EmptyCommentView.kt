/*
 * Declares a comment view that adds nothing to its base class.
 */
package com

class EmptyCommentView : BaseCommentView()
