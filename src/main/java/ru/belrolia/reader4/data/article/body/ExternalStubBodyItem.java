/*
 * Body item with one optional URL. The no-arg constructor stores the class's simple name as its
 * type tag.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.Nullable;

public class ExternalStubBodyItem extends BaseBodyItem {
    private String mUrl;

    public ExternalStubBodyItem() {
        super();
        mType = this.getClass().getSimpleName();
    }

    @Override
    public int getIntType() {
        return 250;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }
}
