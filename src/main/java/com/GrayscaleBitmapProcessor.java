package com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Turns a decoded bitmap grey (colour saturation 0) before it is cached, for the list images shown
 * while the image saturation setting is on.
 */
public class GrayscaleBitmapProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        return saturate(bitmap, 0f);
    }

    /**
     * Draws the bitmap into a new one with the given colour saturation (1 keeps the colours, 0 gives
     * grey) and recycles the source.
     */
    static Bitmap saturate(Bitmap bitmap, float saturation) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0f, 0f, paint);
        bitmap.recycle();
        return result;
    }
}
