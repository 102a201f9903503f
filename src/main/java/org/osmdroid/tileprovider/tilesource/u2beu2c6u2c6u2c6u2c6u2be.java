package org.osmdroid.tileprovider.tilesource;

import android.graphics.drawable.Drawable;

import java.io.InputStream;

public interface u2beu2c6u2c6u2c6u2c6u2be {
    /**
     * name() and ordinal() match the enum methods, so an enum can implement this interface
     * directly.
     */
    String name();
    @Deprecated
    int ordinal();
    String ʼ();
    int ʽ();
    int ʾˆˆˆʾ();
    int ʾˆˆˆˆˆʾ();
    String ʾˆˆˆˆʾ(long tileIndex);
    Drawable ʾ(InputStream inputStream) throws BitmapTileSourceBase.LowMemoryException;
    Drawable ˆ(String filePath) throws BitmapTileSourceBase.LowMemoryException;
}
