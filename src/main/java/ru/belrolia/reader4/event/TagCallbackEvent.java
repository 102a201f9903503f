package ru.belrolia.reader4.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.hs.Feed;

/**
 * Request and answer of a tag load: the caller's id and tag go in, the tag's feed (or an error
 * code) comes back.
 */
public class TagCallbackEvent extends CallbackEvent {
    @NonNull
    private final TagItem mTagItem;
    @Nullable
    private Feed mTagFeed;

    public TagCallbackEvent(long eventId, @NonNull TagItem tagItem) {
        super(eventId);
        mTagItem = tagItem;
    }

    @NonNull
    public TagItem getTagItem() {
        return mTagItem;
    }

    @Nullable
    public Feed getTagFeed() {
        return mTagFeed;
    }

    public void setTagFeed(@Nullable Feed tagFeed) {
        mTagFeed = tagFeed;
    }
}
