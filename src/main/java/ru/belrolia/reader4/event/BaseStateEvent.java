package ru.belrolia.reader4.event;

/**
 * Result of a state (handshake) load. A caller hands its own instance to the load task and
 * reacts only to that instance; the task sets the status code (2 = success) and posts it.
 */
public class BaseStateEvent extends BaseEvent {
    private int mStatusCode;

    public BaseStateEvent() {
    }

    public BaseStateEvent(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
