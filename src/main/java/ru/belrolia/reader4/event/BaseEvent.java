/*
 * Base for events sent through the default greenrobot EventBus in one of three ways: at once,
 * after a delay on the app's main handler, or as sticky. Each instance keeps its own pending
 * delayed runner, so a later post, postDelayed or postSticky replaces it. postDelayedOnce instead
 * uses one runner shared by every event.
 */
package ru.belrolia.reader4.event;

import com.EventRunnable;
import de.greenrobot.event.EventBus;

import ru.belrolia.reader4.ReaderApp;

public abstract class BaseEvent
{
    // Shared by all events: a new postDelayedOnce cancels the pending one of any event
    private static EventRunnable s_runner = null;
    /**
     * This instance's pending delayed send; postDelayedOnce neither sets nor cancels it.
     */
    private EventRunnable        runner   = null;

    public void post()
    {
        // Cancels a pending delayed send first, so the event is not delivered twice.
        if(runner != null)
        {
            ReaderApp.getInstance().getMainHandler().removeCallbacks(runner);
            runner = null;
        }
        EventBus.getDefault().post(this);
    }

    public void postDelayed(final long delayMils)
    {
        if(runner != null)
        {
            ReaderApp.getInstance().getMainHandler().removeCallbacks(runner);
            runner = null;
        }
        // Calling postDelayed with 500 ms and then with 200 ms leaves only the 200 ms runner
        // queued.
        runner = new EventRunnable(this);
        ReaderApp.getInstance().getMainHandler().postDelayed(runner, delayMils);
    }

    public void postDelayedOnce(long delayMils)
    {
        if(s_runner != null)
        {
            ReaderApp.getInstance().getMainHandler().removeCallbacks(s_runner);
            s_runner = null;
        }
        s_runner = new EventRunnable(this);
        ReaderApp.getInstance().getMainHandler().postDelayed(s_runner, delayMils);
    }

    public void postSticky()
    {
        if(runner != null)
        {
            ReaderApp.getInstance().getMainHandler().removeCallbacks(runner);
            runner = null;
        }
        // The bus keeps a sticky event and hands it to subscribers that register later.
        EventBus.getDefault().postSticky(this);
    }
}
