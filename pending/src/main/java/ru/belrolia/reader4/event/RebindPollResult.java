package ru.belrolia.reader4.event;

import com.je1;

import ru.belrolia.reader4.data.article.body.Poll;

public class RebindPollResult extends BaseEvent
{

    @je1
    private final Poll mPoll;

    /**
     * Stores the poll as given, without a null check.
     */
    public RebindPollResult(Poll item)
    {
        mPoll = item;
    }

    @je1
    public Poll getPollItem()
    {
        return mPoll;
    }
}
