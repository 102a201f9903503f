package ru.belrolia.reader4.event;

/**
 * Posted when the first state load of the launch screen ends; status code 2 is success.
 */
public class DoFinish extends BaseStateEvent {
    public DoFinish(int statusCode) {
        super(statusCode);
    }
}
