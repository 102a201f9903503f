package ru.belrolia.reader4.event.like_dislike;

import com.Nullable2;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * Signals a finished like/dislike operation; the message may be null.
 */
public class LikeDislikeOperationFinishedEvent extends BaseEvent {

    @Nullable2
    private final String mMessage;

    public LikeDislikeOperationFinishedEvent(@Nullable2 String message) {
        mMessage = message;
    }

    @Nullable2
    public String getMessage() {
        return mMessage;
    }
}
