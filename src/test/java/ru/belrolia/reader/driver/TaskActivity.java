package ru.belrolia.reader.driver;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The driver's activities. On a device finishAffinity ends the caller and every activity under it in
 * its task; Robolectric ends the caller alone, so the driver is told who asked and ends the rest.
 */
@Implements(Activity.class)
public class TaskActivity extends ShadowActivity {
    static final Set<Activity> ENDED_TASK = Collections.newSetFromMap(new WeakHashMap<>());

    @RealObject
    private Activity self;

    @Implementation
    @Override
    protected void finishAffinity() {
        super.finishAffinity();
        ENDED_TASK.add(self);
    }
}
