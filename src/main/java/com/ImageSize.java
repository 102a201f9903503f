package com;

import ru.belrolia.reader5.util.imageloader.DataImageKey;

/**
 * The size an image is asked for (pixels) and its kind: 0 an inline picture, 1 a background.
 */
public class ImageSize extends DataImageKey {
    public ImageSize(int width, int height, int type) {
        super(width, height, type);
    }
}
