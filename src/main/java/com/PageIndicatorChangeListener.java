package com;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

/**
 * Keeps a page indicator on the page a pager settles on (the indicator keeps the page inside its
 * count, as a phone drops one page of an odd count).
 */
public class PageIndicatorChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final PageIndicatorView indicatorView;

    public PageIndicatorChangeListener(PageIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    @Override
    public void onPageSelected(int position) {
        indicatorView.setSelection(position);
    }
}
