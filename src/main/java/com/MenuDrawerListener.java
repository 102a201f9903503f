/*
 * Each time the drawer finishes opening, builds an event whose screen is "Menu" and whose source
 * defaults to "app", and tracks it as ScreenView.
 */
package com;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import ru.belrolia.reader4.ReaderApp;

public class MenuDrawerListener extends DrawerLayout.SimpleDrawerListener {

    @Override
    public void onDrawerOpened(View drawerView) {
        AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                .setScreen(AppConstants.MenuNames.MENU)
                .build();
        AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(), EventName.SCREEN_VIEW, event);
    }
}
