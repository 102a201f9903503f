package ru.belrolia.reader4.event;

import com.pf1;

public class FavoriteOperationFinishedEvent extends BaseEvent
{
    @pf1
    private final String mMessage;

    /**
     * The message may be null; it is stored as given.
     */
    public FavoriteOperationFinishedEvent(@pf1 String message)
    {
        mMessage = message;
    }

    @pf1
    public String getMessage()
    {
        return mMessage;
    }
}
