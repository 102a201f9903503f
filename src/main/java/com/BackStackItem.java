package com;

/**
 * One entry of BackStack: the article shown (its id, issuer and url), when, whether it was
 * already loaded and from which source it was opened.
 */
public class BackStackItem {

    private String fragmentId;
    private String searchPath;
    private String searchTag;
    private long time;
    private boolean hasSplash;
    private int number;

    public String getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getSearchPath() {
        return searchPath;
    }

    public void setSearchPath(String searchPath) {
        this.searchPath = searchPath;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getHasSplash() {
        return hasSplash;
    }

    public void setHasSplash(boolean hasSplash) {
        this.hasSplash = hasSplash;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
