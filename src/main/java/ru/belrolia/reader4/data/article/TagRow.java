/*
 * One row of tags, appended in order, with two ways to count the row's width in characters.
 * Equality and hashing both go through the tag list, so rows holding equal tags in the same order
 * are equal.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class TagRow implements Serializable {
    private ArrayList<TagItem> tags = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TagRow row = (TagRow) o;
        return Objects.equals(tags, row.tags);
    }

    /**
     * Adds up title lengths only, e.g. tags "ab" and "cde" give 5.
     */
    public int getLength() {
        int length = 0;
        for (TagItem tag : tags) {
            length = length + tag.getTitle().length();
        }
        return length;
    }

    public int getLengthWithSpaceLeftRight() {
        int length = 0;

        // Counts one space before each tag plus one after the last, i.e. size + 1. The same two
        // tags give 3 + 5 = 8. An empty row skips this and gives 0, not 1.
        if (!tags.isEmpty())
            length = tags.size() + 1;

        for (TagItem tag : tags) {
            length = length + tag.getTitle().length();
        }
        return length;
    }


    public void addTag(@NonNull TagItem tag) {
        tags.add(tag);
    }

    public int getNumberTags() {
        return tags.size();
    }

    /**
     * Throws IndexOutOfBoundsException unless i is from 0 to getNumberTags() - 1.
     */
    public TagItem getTag(int i) {
        return tags.get(i);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tags);
    }
}
