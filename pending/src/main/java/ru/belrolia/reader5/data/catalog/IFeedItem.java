package ru.belrolia.reader5.data.catalog;

import java.io.Serializable;

/**
 * One feed of a catalog section.
 */
public interface IFeedItem extends Serializable {

    String getSectionId();

    String getFeedId();

    /**
     * The section id followed by the feed id, unique over the whole catalog.
     */
    String getComplexFeedId();

    String getName();

    String getBackgroundUrl();

    boolean hasParent();
}
