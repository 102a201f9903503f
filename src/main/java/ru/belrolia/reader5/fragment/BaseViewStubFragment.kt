package ru.belrolia.reader5.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.fragment.app.Fragment

import androidx.annotation.LayoutRes
import androidx.annotation.CallSuper

import ru.belrolia.reader.R
import ru.belrolia.reader5.ui.view.ProgressViewBest

/**
 * Inflates the real layout into a ViewStub only once the fragment is visible to the user, as
 * reported by the visibility hint.
 */
abstract class BaseViewStubFragment : Fragment() {

    private var mViewStub: ViewStub? = null

    private var mSavedInstanceState: Bundle? = null

    /**
     * Prevents a second inflate, since a ViewStub can be inflated only once. onDestroyView resets it
     * so a fragment whose view is rebuilt (a pager page that comes back) inflates into its new stub.
     */
    private var hasInflated: Boolean = false

    @LayoutRes
    abstract fun getViewStubLayoutResource(): Int

    abstract fun onCreateViewAfterViewStubInflated(inflatedView: View, savedInstanceState: Bundle?)

    @CallSuper
   fun afterViewStubInflated(root: View?) {
        hasInflated = true

        if (root != null) {
            (root.findViewById<View>(R.id.loadingProgressView) as ProgressViewBest).visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(ru.belrolia.reader.R.layout.fragment_viewstub, container, false)
        val fragmentViewStub = root.findViewById<View>(ru.belrolia.reader.R.id.fragmentViewStub) as ViewStub
        mViewStub = fragmentViewStub

        mViewStub!!.layoutResource = getViewStubLayoutResource()

        mSavedInstanceState = savedInstanceState

        // Inflates now only if the fragment is already visible. Otherwise setUserVisibleHint does
        // it later.
        if (getUserVisibleHint() && !hasInflated) {
            val inflatedView = mViewStub!!.inflate()
            onCreateViewAfterViewStubInflated(inflatedView, mSavedInstanceState)
            afterViewStubInflated(root)
        }

        return root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasInflated = false
        mViewStub = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            // mViewStub is null while the fragment has no view, so a hint that arrives then is
            // left for onCreateView to handle.
            if (mViewStub != null && !hasInflated) {
                val inflatedView = mViewStub!!.inflate()
                onCreateViewAfterViewStubInflated(inflatedView, mSavedInstanceState)
                afterViewStubInflated(getView())
            }
        }
    }
}
