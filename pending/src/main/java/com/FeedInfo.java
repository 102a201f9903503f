package com;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.hs.Section;

/**
 * A handshake feed found by id, with the section that holds it (both copies).
 */
public class FeedInfo {
    @Nullable
    public Feed feed;
    @Nullable
    public Section section;
}
