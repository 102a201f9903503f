/*
 * Shows one on/off setting row in a RecyclerView. The constructor finds the title, description and
 * switch views, gives the whole row a ToggleClickListener built with the switch, and applies text
 * sizes held in static fields. bind applies theme colours on every call. It fills text,
 * visibility, switch state and tag, and passes the item to the single CheckedChangeListener, only
 * when the item differs from the one already shown.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader.R;
import androidx.annotation.NonNull;

public class BooleanSettingViewHolder extends RecyclerView.ViewHolder {
    public final static String TAG = "a";

    public final TextView descriptionView;
    public final TextView titleView;
    public final SwitchCompat toggleButton;
    public final CheckedChangeListener checkedChangeListener;
    public SettingsItem currentItem;
    public int themeMode;

    // Text sizes are computed once and shared by all holders.
    public static float titleTextSize = Float.MIN_NORMAL;
    public static float descriptionTextSize = Float.MIN_NORMAL;

    public BooleanSettingViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_setting_boolean_text_view);
        titleView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        descriptionView = itemView.findViewById(R.id.item_setting_boolean_description_text_view);
        descriptionView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        titleView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        descriptionView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());

        toggleButton = itemView.findViewById(R.id.item_setting_boolean_toggle_button);

        // If the layout has no switch, the row gets no click listener.
        if(toggleButton!=null) {
            itemView.setOnClickListener(new ToggleClickListener(toggleButton));
        }
        checkedChangeListener = new CheckedChangeListener();

        // Float.MIN_NORMAL is below 1, so the first holder created chooses 16 or 22 by screen
        // size, and later holders reuse that value.
        if(titleTextSize < 1) {
            if( DisplayUtils.isSmallScreen() )
                titleTextSize = 16;
            else
                titleTextSize = 22;
        }

        if(descriptionTextSize < 1) {
            if( DisplayUtils.isSmallScreen() )
                descriptionTextSize = 14;
            else
                descriptionTextSize = 20;
        }
        titleView.setTextSize(titleTextSize);
        descriptionView.setTextSize(descriptionTextSize);
    }

    public void bind(@NonNull SettingsItem item, int pos) {
        ThemeColors.applyButtonBackground(itemView, themeMode);

        titleView.setTextColor( ThemeColors.blackWhiteColor(itemView.getContext(), themeMode) );
        descriptionView.setTextColor( ThemeColors.descriptionTextSettingsColor(itemView.getContext(), themeMode) );
        // Colours are applied before this early return, so a theme change still recolours a row
        // rebound with the same item.
        if (currentItem != null && currentItem.equals(item)) return;
        checkedChangeListener.setItem(item);

        currentItem = item;
        // A null or empty description hides its view with GONE, so the row shows only the title.
        if( TextUtils.isEmpty(currentItem.getDescription()) ) {
            descriptionView.setVisibility(View.GONE);
        }
        else {
            descriptionView.setVisibility(View.VISIBLE);
        }

        descriptionView.setText( currentItem.getDescription() );

        toggleButton.setChecked( currentItem.isChecked() );
        titleView.setText(currentItem.getTitle());
        itemView.setTag(currentItem);
        toggleButton.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
    }
}
