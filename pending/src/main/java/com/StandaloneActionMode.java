/*
 * Runs an ActionMode on top of a given ActionBarContextView and wires its own MenuBuilder to the
 * caller's Callback. Title, subtitle and custom view are written to the context view, and title
 * and subtitle are read back from it. Menu events from the MenuBuilder return through this class
 * as the Callback's onActionItemClicked and onPrepareActionMode calls. finish marks the mode
 * finished and notifies the Callback only on the first call.
 */
package com;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;
import androidx.annotation.NonNull;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.ActionMode;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView contextView;
    // Receives item clicks, prepare requests from invalidate, and the single destroy notification.
    public Callback callback;
    // Set by the first finish call. Later calls return at once, so onDestroyActionMode fires at
    // most once.
    public boolean finished;
    public MenuBuilder menu;
    public WeakReference<View> customViewRef;
    public boolean titleOptional;

    public StandaloneActionMode(Context context, ActionBarContextView view, Callback callback, boolean titleOptional) {
        this.context = context;
        this.contextView = view;
        this.callback = callback;
        // Items without their own setting are shown as actions only if there is room. The menu
        // uses the view's context, not the constructor's context.
        menu = new MenuBuilder(view.getContext())
                .setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Registering this class as the menu callback routes selections to onMenuItemSelected and
        // mode changes to onMenuModeChange.
        menu.setCallback(this);
        this.titleOptional = titleOptional;
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        // Resource IDs are resolved with the constructor's context and then passed to the
        // CharSequence overloads.
        setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        // The flag is kept in three places: the superclass, this field (which isTitleOptional
        // reads) and the context view.
        super.setTitleOptional(titleOptional);
        this.titleOptional = titleOptional;
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean isTitleOptional() {
        return titleOptional;
    }

    @Override
    public View getCustomView() {
        // The view is held weakly, so this returns null after setCustomView(null) or once nothing
        // else keeps the view alive.
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public void setCustomView(View customView) {
        contextView.setCustomView(customView);
        customViewRef = customView != null ? new WeakReference<>(customView) : null;
    }

    @Override
    public void invalidate() {
        // Re-runs the Callback's prepare step on the same menu. onMenuModeChange also calls this.
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        contextView.sendAccessibilityEvent(32);
        callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public boolean isUiFocusable() {
        return contextView.ٴ();
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new inflater on every call, bound to the context view's context.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(@NonNull MenuBuilder menu) {
        // The Callback prepares the menu before the context view's own update runs.
        invalidate();
        contextView.ˏ();
    }

    public boolean showSubMenu(SubMenuBuilder subMenu) {
        // Both branches return true, so a submenu with no visible items is reported as handled
        // without any popup being shown.
        if (!subMenu.hasVisibleItems()) {
            return true;
        }
        new MenuPopupHelper(contextView.getContext(), subMenu).ˊ();
        return true;
    }

    // Nothing happens when a submenu closes or when the menu's visibility changes.
    public void onCloseSubMenu(SubMenuBuilder menu) {
    }

    public void onMenuVisibilityChanged(MenuBuilder menu, boolean isVisible) {
    }
}
