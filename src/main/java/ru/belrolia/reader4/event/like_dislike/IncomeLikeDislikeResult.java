/*
 * Event wrapping a like/dislike result item that has arrived. The item is required to be non-null,
 * is stored as given, and is returned unchanged by its single getter.
 */
package ru.belrolia.reader4.event.like_dislike;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.data.article.body.LikeDislikeBodyItem;
import ru.belrolia.reader4.event.BaseEvent;

public class IncomeLikeDislikeResult extends BaseEvent {

    @NonNull
    private final LikeDislikeBodyItem likeDislikeBodyItem;

    public IncomeLikeDislikeResult(@NonNull LikeDislikeBodyItem likeDislikeBodyItem) {
        this.likeDislikeBodyItem = likeDislikeBodyItem;
    }

    @NonNull
    public LikeDislikeBodyItem getLikeDislikeBodyItem() {
        return likeDislikeBodyItem;
    }
}
