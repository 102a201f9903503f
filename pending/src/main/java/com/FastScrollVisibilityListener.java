/*
 * Fades a header and a footer view in response to two scroll callbacks from a FlexibleAdapter, and
 * coordinates the adapter's FastScroller with them. The constructor passes the listener to the
 * adapter. After that, each callback hides the opposite view, hides its own view on a positive dy
 * or fades it back in otherwise, and then forwards dy to the optional ScrollCallback. Hiding is
 * immediate through setAlpha(0), while showing animates alpha up to 1.
 */
package com;

import android.view.View;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import androidx.annotation.Nullable;

public class FastScrollVisibilityListener implements FlexibleAdapter.u1427u1427, FlexibleAdapter.u1d62 {

    public FlexibleAdapter adapter;
    public View headerView, footerView;
    public ScrollCallback scrollCallback;

    /**
     * Optional hook that receives the same dy after the visibility change. A null callback is
     * simply skipped.
     */
    public interface ScrollCallback {
        void onHeaderScrolled(int dy);
        void onFooterScrolled(int dy);
    }

    public FastScrollVisibilityListener(FlexibleAdapter adapter, View headerView) {
        this(adapter, headerView,  null);
    }

    public FastScrollVisibilityListener(FlexibleAdapter adapter, View headerView, View footerView) {
        this(adapter, headerView, footerView, null);
    }

    public FastScrollVisibilityListener(FlexibleAdapter adapter, View headerView, View footerView,
                                        @Nullable ScrollCallback scrollCallback) {
        this.headerView = headerView;
        this.footerView = footerView;
        this.scrollCallback = scrollCallback;
        this.adapter = adapter;
        adapter.ʼٴ(this);
    }

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Hiding is instant, unlike showing, and a null view is ignored.
     */
    public final void hideHeader() {
        if (headerView != null) {
            headerView.setAlpha(0f);
        }
    }

    public final void hideFooter() {
        if (footerView != null) {
            footerView.setAlpha(0f);
        }
    }

    /**
     * Animates alpha up to 1 rather than setting it, so the view fades in instead of appearing at
     * once.
     */
    public final void showHeader() {
        if (headerView != null) {
            headerView.animate().alpha(1f);
        }
    }

    public final void showFooter() {
        if (footerView != null) {
            footerView.animate().alpha(1f);
        }
    }

    @Override
    public final void ʾˆˆˆʾ(int dy) {
        FastScroller scroller = adapter.ˋ();
        // The footer is hidden first, so this callback can only ever bring the header into view.
        hideFooter();
        // A positive dy, such as 12, hides the header. A dy of zero or less falls to the else
        // branch and counts as scrolling back.
        if (dy > 0) {
            hideHeader();
            if (scroller != null && scroller.isEnabled())
                scroller.ˑ();
        } else if (headerView != null && headerView.getAlpha() == 0f) {
            showHeader();
            if (scroller != null && !scroller.ˉ())
                scroller.ʿ();
        }
        if (scrollCallback != null) {
            scrollCallback.onHeaderScrolled(dy);
        }
    }

    @Override
    public final void ʾˆˆˆˆʾ(int dy) {
        FastScroller scroller = adapter.ˋ();
        // Mirrors the header callback with the roles swapped: the header is hidden first, and the
        // sign of dy decides whether the footer is hidden or faded in.
        hideHeader();
        if (dy > 0) {
            hideFooter();
            if (scroller != null && scroller.isEnabled())
                scroller.ˑ();
        } else if (footerView != null && footerView.getAlpha() == 0f) {
            showFooter();
            if (scroller != null && !scroller.ˉ())
                scroller.ʿ();
        }
        if (scrollCallback != null) {
            scrollCallback.onFooterScrolled(dy);
        }
    }
}
