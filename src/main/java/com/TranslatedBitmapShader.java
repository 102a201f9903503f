/*
 * Tiles a bitmap so its pattern stays anchored to map coordinates as the map scrolls; updateMatrix
 * must run after each projection change, and all instances share one static point.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;

import org.osmdroid.util.PointL;
import org.osmdroid.views.Projection;

public class TranslatedBitmapShader extends BitmapShader {
    public static final PointL tmpPoint = new PointL();

    public int width;
    public int height;

    public final Matrix localMatrix = new Matrix();

    public TranslatedBitmapShader(Bitmap bitmap, Shader.TileMode tileX, Shader.TileMode tileY) {
        super(bitmap, tileX, tileY);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public void updateMatrix(Projection provider) {
        provider.toMercatorPixels(0, 0, tmpPoint);
        // Example: Mercator x 1000, width 256 gives -1000 % 256 = -232, shifting tiles left 232
        // pixels, so the offset always stays under one tile.
        localMatrix.setTranslate(-tmpPoint.x % width, -tmpPoint.y % height);
        this.setLocalMatrix(localMatrix);
    }
}
