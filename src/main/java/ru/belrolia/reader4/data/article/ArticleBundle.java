/*
 * Carries a page of articles as an event, together with the feed, section and block ids it belongs
 * to and a flag marking it as a further page. Both constructors start with an empty list, but
 * setList may replace it with null.
 */
package ru.belrolia.reader4.data.article;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.reader4.event.BaseEvent;

public class ArticleBundle extends BaseEvent implements Serializable {

    private ArrayList<IArticle> mList;
    public String mBlockId;
    public String mSectionId;
    public String mFeedId;
    private boolean isNextPage;

    public ArticleBundle() {
        mList = new ArrayList<IArticle>();
    }

    public ArticleBundle(String feedId) {
        this.mFeedId = feedId;
        mList = new ArrayList<IArticle>();
    }

    public void setList(ArrayList<IArticle> mList) {
        this.mList = mList;
    }

    public ArrayList<IArticle> getList() {
        return mList;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public void setFeedId(String mFeedId) {
        this.mFeedId = mFeedId;
    }

    public String getBlockId() {
        return mBlockId;
    }

    public String getSectionId() {
        return mSectionId;
    }


    public boolean isNextPage() {
        return isNextPage;
    }

    public void setNextPage(boolean nextPage) {
        isNextPage = nextPage;
    }

    @Override
    public String toString() {
        // Appends the base event's own text after the bundle fields and prints "is null" instead
        // of throwing when the list has been set to null.
        return "section:" + mSectionId + ", feed:" + mFeedId
            + ", block:" + mBlockId + ", list "
            + (mList != null ? " size:" + mList.size() : "is null")
            + super.toString();
    }
}
