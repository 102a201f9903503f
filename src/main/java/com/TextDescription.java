/*
 * Builds Hamcrest descriptions into any Appendable, by default a StringBuilder, so that describe
 * can render a SelfDescribing object as a String. Both append overrides turn IOException into
 * RuntimeException, because BaseDescription's append methods declare no checked exceptions.
 */
package com;

import java.io.IOException;
import org.hamcrest.SelfDescribing;
import org.hamcrest.BaseDescription;

public class TextDescription extends BaseDescription {
    public final Appendable appendable;

    public static String asString(SelfDescribing matcher) {
        return describe(matcher);
    }

    public static String describe(SelfDescribing matcher) {
        // appendDescriptionOf writes the matcher's description, and toString returns the buffer's
        // text.
        return new TextDescription()
                .appendDescriptionOf(matcher)
                .toString();
    }

    public TextDescription(Appendable appendable) {
        this.appendable = appendable;
    }

    public TextDescription() {
        this(new StringBuilder());
    }

    @Override
    public void append(char c) {
        try {
            appendable.append(c);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public void append(String str) {
        try {
            appendable.append(str);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public String toString() {
        // Returns whatever the Appendable's toString gives, which for the default StringBuilder is
        // the text written so far.
        return appendable.toString();
    }
}
