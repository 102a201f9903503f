package com

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Serves the rows of the widget list; the widget id travels in the intent's data.
 */
class WidgetListService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        RiaWidgetDataProvider(applicationContext, intent)
}
