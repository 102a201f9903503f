/*
 * Builds a feed entry from a pin collection by turning the collection's tags into a TagsBodyItem
 * and laying out its tag rows at once. A null collection or an empty tag list leaves the item null
 * until the setter supplies one.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.data.pin.PinsCollection;

public final class PinsFeedItem implements IArticle {

    @Nullable
    private TagsBodyItem tagsBodyItem;

    public PinsFeedItem(@Nullable PinsCollection pinsCollection) {


        if( pinsCollection != null && !pinsCollection.getTags().isEmpty() ){
            tagsBodyItem = new TagsBodyItem(pinsCollection.getTags());
            tagsBodyItem.setupTagRows();
        }
    }

    @Nullable
    public final TagsBodyItem getTagsBodyItem() {
        return tagsBodyItem;
    }

    public final void setTagsBodyItem(@Nullable TagsBodyItem tagsBodyItem) {
        this.tagsBodyItem = tagsBodyItem;
    }
}
