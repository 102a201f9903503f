package com

/**
 * A marker subtype of Holder that declares no members of its own.
 */
interface ReactionHolder : Holder
