package ru.belrolia.reader4.data.pin;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.reader4.data.article.TagItem;

/**
 * The tags the user pinned above the main feed, and whether the pinning hint is still to be
 * shown. Saved whole through SerializableManager.
 */
public class PinsCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    @NonNull
    private final ArrayList<TagItem> mTags;
    private boolean isNeedSuggest;

    public PinsCollection(@NonNull ArrayList<TagItem> tags, boolean needSuggest) {
        mTags = tags;
        isNeedSuggest = needSuggest;
    }

    @NonNull
    public ArrayList<TagItem> getTags() {
        return mTags;
    }

    public boolean isNeedSuggest() {
        return isNeedSuggest;
    }

    public void setNeedSuggest(boolean needSuggest) {
        isNeedSuggest = needSuggest;
    }
}
