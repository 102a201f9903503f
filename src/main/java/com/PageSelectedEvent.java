package com;

/**
 * Posted on the EventBus when a gallery or photobook pager settles on a page.
 */
public class PageSelectedEvent {

    private final int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
