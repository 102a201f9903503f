/*
 * A clickable layout showing one icon that can switch between an active and an inactive image. The
 * constructor inflates the icon layout and installs a click handler. If the button is selectable,
 * the handler flips the state through select or deselect, and it always forwards the click to the
 * listener given in setIcons. Icons must be set before select or deselect has anything to show,
 * and those two calls are what put an icon on screen.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import ru.belrolia.reader.R;

public class SwitchedButton extends RelativeLayout {

    /**
     * False by default, so clicks only reach the listener until setSelectable(true) is called.
     */
    public boolean selectable;
    public boolean selected;

    @DrawableRes
    public int activeIconRes;
    @DrawableRes
    public int inactiveIconRes;

    /**
     * Held separately because the view's own click listener is taken by the toggle handler set in
     * the constructor.
     */
    @Nullable
    public OnClickListener clickListener = null;

    public ImageView iconView;

    public SwitchedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_switched_button, this);

        // In the layout editor the method stops here, so iconView stays null and no click handler
        // is installed.
        if (isInEditMode()) return;

        iconView = findViewById(R.id.view_switched_button_image);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the listener runs, so the listener already sees the new
                // value of selected.
                if (selectable) {
                    if (selected) {
                        deselect();
                    } else {
                        select();
                    }
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void select() {
        selected = true;
        // A resource id of 0 means no icon was set, and the image is cleared instead.
        if (activeIconRes != 0) {
            iconView.setImageResource(activeIconRes);
        } else {
            iconView.setImageBitmap(null);
        }
    }

    public void deselect() {
        selected = false;
        if (inactiveIconRes != 0) {
            iconView.setImageResource(inactiveIconRes);
        } else {
            iconView.setImageBitmap(null);
        }
    }

    /**
     * Replaces the listener and stores the icons without redrawing; call select or deselect
     * afterwards to show the matching icon.
     */
    public void setIcons(@DrawableRes int activeIcon, @DrawableRes int inactiveIcon, OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.activeIconRes = activeIcon;
        this.inactiveIconRes = inactiveIcon;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
