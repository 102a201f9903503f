package com;

/**
 * Told by FileDownloadTask how a download ended: the local path of the file, or the URL that
 * failed.
 */
public interface DownloadListener {

    void onLoaded(String path);

    void onFailed(String requestedUrl);
}
