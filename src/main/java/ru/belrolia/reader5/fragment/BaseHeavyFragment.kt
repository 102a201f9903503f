/*
 * isFragmentActive reports true only between onResume and onPause: the flag is set after
 * super.onResume and cleared before super.onPause.
 */
package ru.belrolia.reader5.fragment

abstract class BaseHeavyFragment : BaseViewStubFragment() {


    private var mIsFragmentActive: Boolean = false

    override fun onPause() {
        mIsFragmentActive = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mIsFragmentActive = true
    }

    fun isFragmentActive(): Boolean {
        return mIsFragmentActive
    }

}
