/*
 * Contract for a tile source: it maps a long tile index to a relative file name, and decodes tile
 * images from a stream or a file path into a Drawable.
 */
package org.osmdroid.tileprovider.tilesource;

import android.graphics.drawable.Drawable;

import java.io.InputStream;

public interface ITileSource {
    String name();
    @Deprecated
    int ordinal();
    String getCopyrightNotice();
    int ʽ();
    int ʾˆˆˆʾ();
    int ʾˆˆˆˆˆʾ();
    String getTileRelativeFilenameString(long tileIndex);
    Drawable getDrawable(InputStream inputStream) throws BitmapTileSourceBase.LowMemoryException;
    Drawable getDrawable(String filePath) throws BitmapTileSourceBase.LowMemoryException;
}
