package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Bottom menu favorites button: opens the favorites screen (the activity declared in the manifest
 * as ru.belrolia.reader.activity.FavoritesActivity).
 */
public class FavoriteClickListener implements View.OnClickListener {

    public static final String FAVORITES_ACTIVITY = "ru.belrolia.reader.activity.FavoritesActivity";

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent().setClassName(context, FAVORITES_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
