/*
 * Groups several ArticleShort items under one Block so they can stand as a single IArticle entry.
 * The list starts empty, addToBundle appends in order, and equality depends on the list contents
 * in order plus the block.
 */
package ru.belrolia.reader4.data.article;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.reader4.data.hs.Block;

public class ArticleShortBundle implements IArticle {
    private Block mBlock;
    @NonNull
    private ArrayList<ArticleShort> mBundle;

    public ArticleShortBundle() {
        mBundle = new ArrayList<>();
    }

    public void addToBundle(@NonNull ArticleShort forBundle) {
        mBundle.add(forBundle);
    }

    public Block getBlock() {
        return mBlock;
    }

    /**
     * Returns the live list, so caller changes show up here and in equals and hashCode.
     */
    public ArrayList<ArticleShort> getBundle() {
        return mBundle;
    }

    public void setBlock(Block block) {
        mBlock = block;
    }

    public void setBundle(@NonNull ArrayList<ArticleShort> bundle) {
        mBundle = bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArticleShortBundle that = (ArticleShortBundle) o;
        return Objects.equals(mBundle, that.mBundle)
                && Objects.equals(mBlock, that.mBlock);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBundle, mBlock);
    }
}
