package com;

/**
 * Outcome of saving a gallery image to the device, posted on the EventBus: 1 saved, 2 no
 * connection, 3 failed.
 */
public class ImageSaveEvent {

    private final int result;

    public ImageSaveEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
