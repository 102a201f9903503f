package ru.belrolia.reader4.event;

/**
 * Posted when a new handshake was loaded.
 */
public class HsUpdated extends BaseEvent {
}
