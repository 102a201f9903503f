package com

/**
 * The decoration row at the top of the edition list. It binds nothing; the screen tilts its root
 * while the list scrolls.
 */
class TopDecorViewHolder(val binding: TopDecorBinding) : BaseViewHolder(binding.root)
