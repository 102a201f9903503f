package ru.belrolia.reader4.event;

/**
 * Posted when the user's subscription state changed; the settings list is rebuilt on it.
 */
public class SubscriptionStateUpdatedEvent extends BaseEvent {
}
