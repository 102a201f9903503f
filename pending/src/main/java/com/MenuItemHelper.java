package com;

import android.view.MenuItem;

public final class MenuItemHelper {

    /**
     * Returns whatever the delegate returns, with no null handling here.
     */
    public static MenuItem setContentDescription(MenuItemExtended menuItemExtended, CharSequence charSequence) {
        return menuItemExtended.setContentDescription_2(charSequence);
    }
    public static MenuItem setTooltipText(MenuItemExtended menuItemExtended, CharSequence charSequence) {
        return menuItemExtended.setTooltipText_2(charSequence);
    }
}
