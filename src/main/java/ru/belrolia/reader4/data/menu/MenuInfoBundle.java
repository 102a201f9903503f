package ru.belrolia.reader4.data.menu;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import com.BaseRecyclerAdapter;

/**
 * The items of the navigation menu built from the handshake.
 */
public class MenuInfoBundle {
    @NonNull
    private final ArrayList<BaseRecyclerAdapter> mMenuItems;

    public MenuInfoBundle(@NonNull ArrayList<BaseRecyclerAdapter> menuItems) {
        mMenuItems = menuItems;
    }

    @NonNull
    public ArrayList<BaseRecyclerAdapter> getMenuItems() {
        return mMenuItems;
    }
}
