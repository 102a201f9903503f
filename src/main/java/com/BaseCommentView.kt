package com

/**
 * Base of the comment views such as EmptyCommentView; none of them adds a member yet.
 */
abstract class BaseCommentView
