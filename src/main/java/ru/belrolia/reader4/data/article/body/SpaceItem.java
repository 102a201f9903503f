/*
 * Spacer body item with integer type 160 that records System.nanoTime() at construction. That
 * reading is its only own field used in equality and hashing.
 */
package ru.belrolia.reader4.data.article.body;

import ru.belrolia.reader4.data.article.IArticle;

public class SpaceItem extends BaseBodyItem implements IArticle {

    private static final String TAG = SpaceItem.class.getSimpleName();
    private long nanoTime;

    public SpaceItem() {
        super();
        mType = TAG;
        nanoTime = System.nanoTime();
    }

    @Override
    public int getIntType() {
        return 160;
    }

    public long getNanoTime() {
        return nanoTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SpaceItem spaceItem = (SpaceItem) o;
        return nanoTime == spaceItem.nanoTime;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves, the same
        // folding Long.hashCode uses.
        result = 31 * result + (int) (nanoTime ^ (nanoTime >>> 32));
        return result;
    }
}
