/*
 * Static pass-throughs that set a SupportMenuItem's content description or tooltip text and return
 * the MenuItem that call returns.
 */
package com;

import android.view.MenuItem;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemHelper {

    public static MenuItem setContentDescription(SupportMenuItem menuItemExtended, CharSequence charSequence) {
        return menuItemExtended.setContentDescription(charSequence);
    }
    public static MenuItem setTooltipText(SupportMenuItem menuItemExtended, CharSequence charSequence) {
        return menuItemExtended.setTooltipText(charSequence);
    }
}
