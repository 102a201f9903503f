/*
 * Event marking the end of a like/dislike operation. It carries an optional message, which is null
 * when there is nothing to report.
 */
package ru.belrolia.reader4.event.like_dislike;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public class LikeDislikeOperationFinishedEvent extends BaseEvent {

    @Nullable
    private final String mMessage;

    public LikeDislikeOperationFinishedEvent(@Nullable String message) {
        mMessage = message;
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }
}
