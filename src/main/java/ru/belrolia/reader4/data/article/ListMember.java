/*
 * Holds one tag or list link of an article: id, sort key, URL, type, title, subtitle, group,
 * subgroup and two main-link flags, each readable only through getters here. getTagEntity turns a
 * member into a TagEntity when its key fields are present.
 */
package ru.belrolia.reader4.data.article;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

import ru.belrolia.reader5.data.tag.TagEntity;

public class ListMember implements Serializable {
    private String mId;
    private String mArticleToListSortkey;
    private String mUrl;
    private String mType;
    private String mTitle;
    private String mSubtitle;
    private String mGroup;
    private String mSubgroup;
    private boolean mArticleToListIsMain;
    private boolean mListToArticleIsMain;

    @SuppressWarnings("unused")
    public String getArticleToListSortkey() {
        return mArticleToListSortkey;
    }

    public String getGroup() {
        return mGroup;
    }

    public String getId() {
        return mId;
    }

    @SuppressWarnings("unused")
    public String getSubgroup() {
        return mSubgroup;
    }

    @SuppressWarnings("unused")
    public String getSubtitle() {
        return mSubtitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    @SuppressWarnings("unused")
    public boolean isArticleToListIsMain() {
        return mArticleToListIsMain;
    }

    @SuppressWarnings("unused")
    public boolean isListToArticleIsMain() {
        return mListToArticleIsMain;
    }

    /**
     * Builds from the listMember argument, not from this instance's fields. Returns null when the
     * argument is null, its id or URL is null or empty, or type is null or empty; otherwise the
     * given type goes in as the second argument and the member's own type as the third. Example: a
     * valid type with a member lacking a URL gives null.
     */
    public TagEntity getTagEntity(@Nullable String type, @Nullable ListMember listMember) {
        if (listMember == null) {
            return null;
        }

        TagEntity tagEntity = null;
        if (!TextUtils.isEmpty(listMember.getId()) && type != null &&
                !TextUtils.isEmpty(listMember.getUrl()) && !type.isEmpty()) {
            tagEntity = new TagEntity(listMember.getId(), type,
                    listMember.getType(), listMember.getTitle(),
                    listMember.getSubtitle(), listMember.getGroup(),
                    listMember.getUrl());
        }

        return tagEntity;
    }
}
