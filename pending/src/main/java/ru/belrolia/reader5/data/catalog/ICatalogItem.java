package ru.belrolia.reader5.data.catalog;

import java.io.Serializable;
import java.util.List;

/**
 * An element of {@link CatalogModel}: a title row or a section of feeds shown in the way its
 * handshake "displayType" asks for.
 */
public interface ICatalogItem extends Serializable {

    String getId();

    String getSectionName();

    int getType();

    /**
     * Builds the item for a section's display type; an unknown type gives null, which drops the
     * section.
     */
    static ICatalogItem createFromDisplayType(String displayType, String sectionId, String sectionName,
                                              List<FeedItem> feeds, String streamUrl) {
        switch (displayType) {
            case "radio":
                return new CatalogRadioItem(sectionId, sectionName, feeds, streamUrl);
            case "multimedia":
                return new CatalogMultimediaItem(sectionId, sectionName, feeds);
            case "rubric":
            case "rubrics":
            case "list":
                return new CatalogRubricItem(sectionId, sectionName, feeds);
            default:
                return null;
        }
    }

    static ICatalogItem createTitleItem(String sectionId, String title) {
        return new CatalogTitleItem(sectionId, title);
    }
}
