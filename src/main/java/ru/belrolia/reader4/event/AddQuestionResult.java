package ru.belrolia.reader4.event;

/**
 * Answer to a question sent from the On Air tab: isSuccessful, or the HTTP status and the error
 * message to show.
 */
public class AddQuestionResult extends BaseEvent
{
    private final boolean isSuccessful;
    private final String status;
    private final String errorMessage;

    public AddQuestionResult(boolean isSuccessful, String status, String errorMessage)
    {
        this.isSuccessful = isSuccessful;
        this.status = status;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccessful()
    {
        return isSuccessful;
    }

    public String getStatus()
    {
        return status;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
