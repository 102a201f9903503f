/*
 * Event signalling that a favorite operation has finished, with an optional message fixed at
 * construction that may be null.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.Nullable;

public class FavoriteOperationFinishedEvent extends BaseEvent
{
    @Nullable
    private final String mMessage;

    public FavoriteOperationFinishedEvent(@Nullable String message)
    {
        mMessage = message;
    }

    @Nullable
    public String getMessage()
    {
        return mMessage;
    }
}
