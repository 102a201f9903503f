/*
 * Downloads the file at source into the app's private files directory in the background, holding a
 * partial wake lock from onPreExecute until onPostExecute. The background step returns the local
 * path, reusing an existing file of the same name. It returns null on cancellation or error and
 * deletes the partial file in both cases. onPostExecute then reports a null or empty result to the
 * listener as a failure and anything else as loaded.
 */
package com;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.belrolia.reader5.util.imageloader.OkHttpImageDownloader;

public class FileDownloadTask extends BackgroundTask<String, Integer, String> {

    public Context context;
    public String source;
    public DownloadListener listener;
    public PowerManager.WakeLock wakeLock;

    public FileDownloadTask(final Context context, final DownloadListener listener, final String source) {
        this.context = context;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // A partial wake lock keeps the CPU running while the screen is off, so the download can
        // go on. It is tagged with the class name and released in onPostExecute.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.acquire();
    }

    @Override
    public String doInBackground(String... strings) {
        OutputStream output = null;
        InputStream input = null;
        File file = null;
        try {

            // The local name is the text after the last '/', so a source ending in files/c.jpg is
            // saved as c.jpg.
            String imageExtension = source.substring(source.lastIndexOf('/') + 1, source.length());

            String localPath = context.getFilesDir().getAbsolutePath() + "/" + imageExtension;

            file = new File(localPath);

            // A file with the same name is returned without any check, which relies on partial
            // files being deleted on cancellation and on errors below.
            if (file.exists()) {
                //File already downloaded
                return localPath;
            } else {
                file.createNewFile();
            }

            OkHttpImageDownloader downloader = new OkHttpImageDownloader(context);
            input = downloader.getStreamFromNetwork(source, null);
            output = new FileOutputStream(localPath);

            byte data[] = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                if (isCancelled()) {
                    input.close();
                    // an incomplete file must not be taken for a finished download later
                    file.delete();
                    return null;
                }

                output.write(data, 0, count);
            }

            return localPath;

        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException ignored) {

            }
            try {
                if (input != null)
                    input.close();
            } catch (IOException ignored) {

            }
        }

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        wakeLock.release();

        // TextUtils.isEmpty treats both null and an empty string as failure.
        if (TextUtils.isEmpty(result)) {
            if (listener != null) {
                listener.onFailed(source);
            }
        } else {
            if (listener != null) {
                listener.onLoaded(result);
            }
        }
    }

}
