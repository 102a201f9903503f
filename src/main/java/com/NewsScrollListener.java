/*
 * Posts NewsScrolled events from RecyclerView scrolling. During a drag it posts at most one event,
 * carrying dy, and when scrolling stops it posts a delayed event with dy set to 100. scrollPending
 * blocks further posts until the scroll state changes again.
 */
package com;

import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader4.event.feed.NewsScrolled;

public class NewsScrollListener extends RecyclerView.OnScrollListener {
    public boolean scrollPending;
    public int scrollState;

    public final NewsScrolled scrollEvent;

    public NewsScrollListener() {
        scrollPending = false;
        scrollEvent = new NewsScrolled();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;
        scrollPending = false;
        // A state of 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState == 0) {
            scrollEvent.setDy(100);// scrolling stopped
            scrollEvent.postDelayed(3000L);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING || scrollPending) {
            return;
        }
		// Small upward moves are dropped and leave scrollPending false, so a later move in the
		// same drag can still post. For example, dy of -50 is skipped, while -80 or any downward
		// dy is posted.
		if (Math.abs(dy) < 70 && dy < 0) return; // ignore small upward scrolls
        scrollPending = true;
        scrollEvent.setDy(dy);
        scrollEvent.post();
    }
}
