package ru.belrolia.reader4.data;

import java.io.Serializable;

/**
 * A feed of the navigation menu: the handshake feed's id and title with its article blocks.
 */
public class Feed implements Serializable {
    private final String mId;
    private final String mTitle;
    private final Block[] mBlocks;

    public Feed(String id, String title, Block[] blocks) {
        mId = id;
        mTitle = title;
        mBlocks = blocks;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public Block[] getBlocks() {
        return mBlocks;
    }
}
