package com

/**
 * All behavior comes from BaseReaderFragment; this subclass adds nothing of its own.
 */
class ReaderFragment : BaseReaderFragment()
