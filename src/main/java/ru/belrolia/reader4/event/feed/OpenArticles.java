/*
 * Event asking to open an article by id, which may be null, and optionally a parent source. With
 * the one-argument constructor the source stays at the int default 0.
 */
package ru.belrolia.reader4.event.feed;

import androidx.annotation.Nullable;
import com.MediaType2;

import ru.belrolia.reader4.event.BaseEvent;

public class OpenArticles extends BaseEvent {

    /**
     * This field is public and not final, so it can still be changed after the event is built,
     * unlike the id.
     */
    @MediaType2
    public int mArticleParentSource;

    @Nullable
    private final String mArticleId;

    public OpenArticles(@Nullable String articleId) {
        mArticleId = articleId;
    }

    public OpenArticles(@Nullable String articleId, @MediaType2 int articleParentSource) {
        this(articleId);
        mArticleParentSource = articleParentSource;
    }

    @Nullable
    public String getArticleId() {
        return mArticleId;
    }

    public int getArticleParentSource() {
        return mArticleParentSource;
    }
}
