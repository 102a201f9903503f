package com

/**
 * All behavior comes from BaseFragment (the app's base fragment); this subclass adds nothing of its own.
 */
class ReaderFragment : BaseFragment()
