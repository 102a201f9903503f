/*
 * Shows the stored message as a long toast when run, so the display can be handed off as a
 * Runnable.
 */
package com;

import android.widget.Toast;

import ru.belrolia.reader4.ReaderApp;

public class MessageToastTask implements Runnable {
    private final String message;

    public MessageToastTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        // Toast needs a thread with a Looper, usually the main thread, so run this task there.
        Toast.makeText(ReaderApp.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
