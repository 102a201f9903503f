/*
 * Opens the search screen from whatever view was clicked.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ru.belrolia.inosmi.search.view.Sp21SearchActivity;

/**
 * Bottom menu search button: opens the search screen.
 */
public class SearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, Sp21SearchActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. From an
        // Activity, the screen joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
