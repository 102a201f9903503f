/*
 * Body item holding a quote text and an optional author, with type string "quote" and integer type
 * 90. Equality and hashing combine the base item's state with both fields, so two quotes match
 * only when the base state, the text and the author all match.
 */
package ru.belrolia.reader4.data.article.body;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import ru.belrolia.reader4.data.article.Author;

public class QuoteItem extends BaseBodyItem {
    @Nullable
    private String mQuote;

    @Nullable
    private Author mAuthor;

    public QuoteItem() {
        super();
        mType = "quote";
    }

    /**
     * Chains to the no-arg constructor first so mType is set before the fields are filled. The
     * no-arg form leaves both quote and author null.
     */
    public QuoteItem(@NonNull String quote, @Nullable Author author) {
        this();
        this.mQuote = quote;
        this.mAuthor = author;
    }

    @Nullable
    public Author getAuthor() {
        return mAuthor;
    }


    @Override
    public int getIntType() {
        return 90;
    }

    @Nullable
    public String getQuote() {
        return mQuote;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        QuoteItem quoteItem = (QuoteItem) o;
        return Objects.equals(mQuote, quoteItem.mQuote) &&
               Objects.equals(mAuthor, quoteItem.mAuthor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mQuote, mAuthor);
    }
}
