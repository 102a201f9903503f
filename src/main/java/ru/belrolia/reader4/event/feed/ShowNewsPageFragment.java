package ru.belrolia.reader4.event.feed;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Asks the main screen to show the news page of the feed it was opened with, or the default feed.
 */
public class ShowNewsPageFragment extends BaseEvent {
}
