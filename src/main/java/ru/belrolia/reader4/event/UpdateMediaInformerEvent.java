package ru.belrolia.reader4.event;

/**
 * Posted when the media informer (what is on air) changed.
 */
public class UpdateMediaInformerEvent extends BaseEvent {
}
