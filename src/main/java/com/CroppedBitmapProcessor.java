package com;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import ru.belrolia.reader5.util.imageloader.ScaleBitmapPreprocessor;

/**
 * Cuts a decoded bitmap down to maxWidth pixels wide (keeping its proportions) and then sets its
 * colour saturation, for the article images shown while the image saturation setting is on.
 */
public class CroppedBitmapProcessor implements BitmapProcessor {

    private final ScaleBitmapPreprocessor scaler;
    private final float saturation;

    public CroppedBitmapProcessor(int maxWidth, float saturation) {
        this.scaler = new ScaleBitmapPreprocessor(maxWidth);
        this.saturation = saturation;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return GrayscaleBitmapProcessor.saturate(scaler.process(bitmap), saturation);
    }
}
