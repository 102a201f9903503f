package com;

/**
 * Posted on the EventBus by a single tap on a gallery page; the gallery shows or hides its
 * controls in answer.
 */
public class VisibilityEvent {
}
