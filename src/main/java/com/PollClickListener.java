/*
 * Starts a background submission of the Poll given to setPoll when the view is clicked.
 */
package com;

import android.text.TextUtils;
import android.view.View;

import ru.belrolia.reader4.data.article.body.Poll;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PollClickListener implements View.OnClickListener {
    @Nullable
    public Poll poll;

    @Override
    public void onClick(View v) {
        if (poll == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a poll without an ID or issuer is
        // silently ignored.
        if (TextUtils.isEmpty(poll.getId()) || TextUtils.isEmpty(poll.getIssuer()))
            return;
        // Every valid click starts a new thread, so repeated clicks start separate submissions.
        PollSubmitThread pollSubmitThread = new PollSubmitThread(poll);
        pollSubmitThread.start();
    }

    public void setPoll(@NonNull Poll poll) {
        this.poll = poll;
    }
}
