/*
 * Wraps the overlay of one ViewGroup so drawables and views can be drawn above its children
 * through the ViewOverlayImpl calls. The overlay is fetched once in the constructor, and every add
 * or remove call goes straight to it.
 */
package com;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * ViewGroup.getOverlay exists only from API level 18, which is why the class carries this
 * requirement.
 */
@RequiresApi(18)
public class ViewGroupOverlayWrapper implements ViewOverlayImpl {
    public final ViewGroupOverlay overlay;

    public ViewGroupOverlayWrapper(@NonNull ViewGroup viewGroup) {
        overlay = viewGroup.getOverlay();
    }

    @Override
    public void add(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void add(@NonNull View view) {
        overlay.add(view);
    }

    @Override
    public void remove(@NonNull View view) {
        overlay.remove(view);
    }
}
