package ru.belrolia.reader4.relap.listener;

/**
 * Told how a request to the recommendation service ended.
 */
public interface RelapRequestListener {

    void onSuccess();

    void onError(String textError);
}
