/*
 * Click handler that opens the calendar insert-event screen prefilled from the EventBodyItem set
 * through setEventItem; with no item set a click does nothing. The title fills both title and
 * description, location is added only when its title is nonempty, and the event is marked busy.
 * Any exception from starting the activity is logged rather than thrown.
 */
package com;

import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.view.View;

import ru.belrolia.reader4.data.article.body.EventBodyItem;
import androidx.annotation.Nullable;

public class CalendarEventClickListener implements View.OnClickListener {

    @Nullable
    public EventBodyItem eventItem;

    @Override
    public void onClick(View v) {
        if (eventItem == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(Events.CONTENT_URI);
        // Treats getStartAt as seconds and converts to the milliseconds CalendarContract expects,
        // so 90 becomes 90000.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventItem.getStartAt() * 1000L);
        intent.putExtra(Events.TITLE, eventItem.getTitle())
                .putExtra(Events.DESCRIPTION, eventItem.getTitle());
        if (eventItem.getLocation() != null && !TextUtils.isEmpty(eventItem.getLocation().getTitle())) {
            intent.putExtra(Events.EVENT_LOCATION, eventItem.getLocation().getTitle());
        }
        intent.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
        try {
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setEventItem(@Nullable EventBodyItem eventItem) {
        this.eventItem = eventItem;
    }

}
