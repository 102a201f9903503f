package com;

import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.hs.Section;

/**
 * A feed of the handshake together with the section that holds it, both copies (see
 * AppConfig.findFeedAndSection). Either may be null.
 */
public class FeedInfo {
    public Feed feed;
    public Section section;
}
