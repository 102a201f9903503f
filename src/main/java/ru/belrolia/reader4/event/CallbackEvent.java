/*
 * Event reporting the outcome of an operation identified by a numeric id. It carries an error code
 * and description that are set after construction, and public article fields that the sender fills
 * in.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.Nullable;

public class CallbackEvent extends BaseEvent
{
    private final long    mEventId;
    private final boolean isUseSnack;
    /**
     * Stays 0 until setErrorCode is called, so an unset code reads as 0.
     */
    private int     mErrorCode;
    @Nullable
    private String  mErrorDescription;

    /**
     * This class never assigns these payload fields; they stay null unless the sender sets them.
     */
    public String articleId;
    public String articleUrl;
    public String issuer;
    public String articleJson;

    public CallbackEvent(long eventId)
    {
        // The single-argument form leaves isUseSnack false.
        mEventId = eventId;
        isUseSnack = false;
    }

    public CallbackEvent(long eventId, boolean isUseSnack)
    {
        this.isUseSnack = isUseSnack;
        mEventId = eventId;
    }

    public int getErrorCode()
    {
        return mErrorCode;
    }

    @Nullable
    public String getErrorDescription()
    {
        return mErrorDescription;
    }

    public long getEventId()
    {
        return mEventId;
    }

    public boolean isUseSnack()
    {
        return isUseSnack;
    }

    public void setErrorCode(int errorCode)
    {
        mErrorCode = errorCode;
    }

    public void setErrorDescription(@Nullable String errorDescription)
    {
        mErrorDescription = errorDescription;
    }
}
