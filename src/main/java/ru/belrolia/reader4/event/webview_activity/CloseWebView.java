package ru.belrolia.reader4.event.webview_activity;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Posted to close the web view screen; FragmentWebView receives it.
 */
public class CloseWebView extends BaseEvent {
}
