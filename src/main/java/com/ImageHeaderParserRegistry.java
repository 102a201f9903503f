/*
 * Synchronized list of Glide ImageHeaderParsers kept in the order they were added. getParsers
 * returns the live list itself rather than a copy, so later additions show through it.
 */
package com;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public final class ImageHeaderParserRegistry {
    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized void addParser(
            @NonNull ImageHeaderParser parser) {
        parsers.add(parser);
    }

    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {
        return parsers;
    }
}
