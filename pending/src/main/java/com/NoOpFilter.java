/*
 * Content filter whose model and signal checks both always return false.
 */
package com;

public abstract class NoOpFilter implements ContentFilter {

    @Override
    public boolean filterModel(FilterModel model) {
        return false;
    }

    @Override
    public boolean filterSignal(FilterSignal signal) {
        return false;
    }

}
