package ru.belrolia.reader.driver;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;

/**
 * Hands a push to the app as the push SDK does with an incoming FCM message: the message's
 * extras (a "custom" object with the notification id and the additional data, a title and a text)
 * become the job of the SDK's notification worker, which the host runs here at once.
 */
public final class Push {

    private Push() {
    }

    /** Delivers a push whose additional data is {@code data}, e.g. {"type":"article","id":...}. */
    public static void deliver(Context context, String title, JSONObject data) throws Exception {
        // On a device androidx.startup's provider (merged from the SDK's manifest) starts WorkManager,
        // which the SDK uses once it runs; the host does that here.
        try {
            WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier push in this process
        }
        JSONObject custom = new JSONObject().put("i", UUID.randomUUID().toString()).put("a", data);
        JSONObject payload = new JSONObject().put("custom", custom.toString())
                .put("title", title).put("alert", title);
        Data input = new Data.Builder()
                .putInt("android_notif_id", 0)
                .putString("json_payload", payload.toString())
                .putLong("timestamp", System.currentTimeMillis() / 1000)
                .putBoolean("is_restoring", false)
                .build();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null,
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // WorkManager makes the worker from its class name and runs it on a worker thread, as here.
        Worker worker = (Worker) Class.forName("com.onesignal.OSNotificationWorkManager$NotificationWorker")
                .getConstructor(Context.class, WorkerParameters.class)
                .newInstance(context.getApplicationContext(), params);
        Thread thread = new Thread(worker::doWork, "push-worker");
        thread.start();
        thread.join();
    }
}
