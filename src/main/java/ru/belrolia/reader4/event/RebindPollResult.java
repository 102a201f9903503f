/*
 * Event handing a Poll to subscribers. The constructor stores it without checking, so callers must
 * pass a non-null poll to keep the @NonNull contract.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.data.article.body.Poll;

public class RebindPollResult extends BaseEvent
{

    @NonNull
    private final Poll mPoll;

    public RebindPollResult(Poll item)
    {
        mPoll = item;
    }

    @NonNull
    public Poll getPollItem()
    {
        return mPoll;
    }
}
