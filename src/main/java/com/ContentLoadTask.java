package com;

import ru.belrolia.reader4.event.settings.DoUpdateContentUser;
import ru.belrolia.reader5.settings.data.SettingsContentKt;

/**
 * Loads the page of a handshake source (70 about, 80 terms, 90 privacy, 380/390 GDPR pages, ...)
 * in the background and posts it as DoUpdateContentUser(source, html); html is null when the page
 * could not be loaded.
 */
public class ContentLoadTask extends BackgroundTask<Integer, Void, Void> {

    @Override
    public Void doInBackground(Integer... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }
        final int source = params[0];
        final String data = SettingsContentKt.retrieverSettingsContent(source);
        new DoUpdateContentUser(source, data).post();
        return null;
    }
}
