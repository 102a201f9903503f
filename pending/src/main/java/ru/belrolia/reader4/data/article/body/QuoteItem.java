package ru.belrolia.reader4.data.article.body;

import com.NonNull;
import com.Nullable2;

import java.util.Objects;

import ru.belrolia.reader4.data.article.Author;

/**
 * Body item holding quote text and an optional author.
 */
public class QuoteItem extends BaseBodyItem {
    @Nullable2
    private String mQuote;

    @Nullable2
    private Author mAuthor;

    public QuoteItem() {
        super();
        // The two-argument constructor calls this(), so it also gets this type.
        mType = "quote";
    }

    public QuoteItem(@NonNull String quote, @Nullable2 Author author) {
        this();
        this.mQuote = quote;
        this.mAuthor = author;
    }

    @Nullable2
    public Author getAuthor() {
        return mAuthor;
    }


    @Override
    public int getIntType() {
        return 90;
    }

    @Nullable2
    public String getQuote() {
        return mQuote;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality also needs the base fields to match. hashCode mixes in super.hashCode, so equal
        // items hash alike.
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
