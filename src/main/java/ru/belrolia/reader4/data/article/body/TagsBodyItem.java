/*
 * Holds an article's tags and lays them out into TagRow objects whose text length stays within a
 * cap, as integer type 360. The original list is filled by a constructor or addTag. setupTagRows
 * then derives the cap from the screen and a remote setting and distributes the tags into rows,
 * which getTagRows exposes. Equality and hashing cover the base state plus both lists.
 */
package ru.belrolia.reader4.data.article.body;

import android.content.Context;
import android.text.TextUtils;

import com.DisplayUtils;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.TagRow;

public class TagsBodyItem extends BaseBodyItem {
    private static final int MAX_LEN = 20;
    private static final int MAX_LEN_SPUTNIK = 19;
    private static final long serialVersionUID = -8255665841728484874L;

    private ArrayList<TagRow> tagRows;
    private ArrayList<TagItem> originalTags;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TagsBodyItem that = (TagsBodyItem) o;
        return Objects.equals(originalTags, that.originalTags) &&
                Objects.equals(tagRows, that.tagRows);
    }

    public TagsBodyItem() {
        this.mType = this.getClass().getSimpleName();
        this.tagRows = new ArrayList<>();
        this.originalTags = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so later addTag calls also grow the caller's
     * list.
     */
    public TagsBodyItem(ArrayList originalTags) {
        this.mType = this.getClass().getSimpleName();
        this.tagRows = new ArrayList<>();
        this.originalTags = originalTags;
    }

    /**
     * Collects titles in their original order, skipping null or empty ones.
     */
    @NonNull
    public ArrayList<String> getAllTags() {
        ArrayList<String> result = new ArrayList<>();
        Iterator<TagItem> tagIterator = this.originalTags.iterator();

        while(tagIterator.hasNext()) {
            TagItem tag = tagIterator.next();
            if (!TextUtils.isEmpty(tag.getTitle())) {
                result.add(tag.getTitle());
            }
        }

        return result;
    }

    public void addTag(TagItem tag) {
        this.originalTags.add(tag);
    }

    /**
     * Call this once, after all tags are added. tagRows is not cleared first, so each call places
     * every tag again into the existing rows.
     */
    public void setupTagRows() {
        int maxLen;
        if (DisplayUtils.isTablet()) {
            maxLen = 20;
        } else {
            maxLen = 30;
        }

        // A positive settings_tag value can narrow the cap further. Zero or below keeps the
        // default of 20 on tablets or 30 on phones.
        int maxTags = ApiEngineHelper.getInstance().getIntValue("settings_tag", 0);
        Context context = ReaderApp.getInstance().getApplicationContext();
        if (maxTags > 0) {
            // Available width (in pixels) divided by the configured value caps the row length
            int newMax = (!DisplayUtils.isTablet() ? Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context)) - Math.round(2.0F * DisplayUtils.dpToPx(context, 100.0F)) : DisplayUtils.getScreenWidth(context)) / maxTags;
            // Worked case: a phone with a 1080x1920 screen, dpToPx(100) returning 300 and
            // settings_tag 20 gives (1080 - 600) / 20 = 24. That is below 30, so the cap becomes
            // 24. The cap is only ever lowered here.
            if (newMax < maxLen) {
                maxLen = newMax;
            }
        }

        Iterator<TagItem> tagIterator = this.originalTags.iterator();

        while(true) {
            while(tagIterator.hasNext()) {
                TagItem tag = tagIterator.next();
                boolean isFilled = false;
                Iterator<TagRow> rowIterator = this.tagRows.iterator();

                while(rowIterator.hasNext()) {
                    TagRow tagRow = rowIterator.next();
                    // First-fit placement: the tag joins the first existing row whose getLength()
                    // plus the title's length is at most the cap. Titles must be non-null here,
                    // unlike in getAllTags.
                    if (!(tagRow.getLength() + tag.getTitle().length() > maxLen)) {
                        tagRow.addTag(tag);
                        isFilled = true;
                        break;
                    }
                }

                // No row had room, so the tag opens a new row. A title longer than the cap still
                // gets a row of its own.
                if (!isFilled) {
                    TagRow row = new TagRow();
                    row.addTag(tag);
                    this.tagRows.add(row);
                }
            }

            return;
        }
    }

    @Override
    public int getIntType() {
        return 360;
    }

    @NonNull
    public ArrayList<TagRow> getTagRows() {
        return this.tagRows;
    }

    public boolean hasOriginalTags() {
        return !this.originalTags.isEmpty();
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), originalTags, tagRows);
    }
}
