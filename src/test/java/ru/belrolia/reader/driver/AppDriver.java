/*
 * Runs the app inside Robolectric and drives it from a script with one action per line, writing a
 * text rendering of the visible views to standard output and to a transcript after every step. run
 * reads each line and splits it into a verb, a target and the rest. step hands these to gesture
 * helpers (tap, drag, scroll, menu, tab), which act on views that find locates by id name, text or
 * hint. After each step, settle spins the main looper, and follow starts any activities and
 * services the app asked for, retires finished activities, and reports permission requests and
 * broadcasts. The activity stack lives in activities, and stopped marks which of its controllers
 * are already paused and stopped.
 */
package ru.belrolia.reader.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import ru.belrolia.reader5.ui.fragment.RealTimeAudioTrack;
import stubs.server.StubServer;

/**
 * The start driver: runs the app under Robolectric beside the stand-in server and plays a script of
 * user's actions (verbs in the README), printing the screen as text after each step. Not a test: surefire
 * excludes it; run it with -Dtest=AppDriver -Ddriver.script=FILE [-Ddriver.out=DIR] [-Ddriver.activity=CLASS].
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {RealTimeAudioTrack.class, TaskActivity.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    // Static because it is started in the @BeforeClass hook, and the fail verb in step uses it
    // during the run.
    private static StubServer server;

    // The back stack, with the last element as the top activity; top() and roots() read it, so run
    // stops the script as soon as it becomes empty.
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    // Controllers that start paused and stopped when a new activity covered them; destroy skips
    // pause and stop for these, and follow restarts one when it becomes the top again.
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    // Keyed by fully qualified class name, so a second start of the same service reuses the
    // created instance and only calls onStartCommand again.
    private final Map<String, Service> services = new HashMap<>();
    private Application app;
    private ShadowApplication shadowApp;
    private File out;
    private PrintWriter log;
    // How many entries of the application's growing broadcast list follow has already printed, so
    // each broadcast is reported once.
    private int broadcastsSeen;
    private Toast lastToast;
    // shownRequest is the last request follow announced; answered is the last one the allow or
    // deny verbs handled, which stops one request from being answered twice.
    private ShadowActivity.PermissionsRequest shownRequest, answered;

    @BeforeClass
    public static void startServer() throws Exception {
        // before the test's Application is created, so that its onCreate already reads the URL
        server = StubServer.start(0);
        // Each endpoint URL of the running server is published under the property name StubServer
        // defines for it.
        System.setProperty(StubServer.HANDSHAKE_URL_PROPERTY, server.handshakeUrl());
        System.setProperty(StubServer.COUNTER_URL_PROPERTY, server.counterUrl());
        System.setProperty(StubServer.RELAP_URL_PROPERTY, server.relapUrl());
        System.setProperty(StubServer.ENGAGEYA_URL_PROPERTY, server.engageyaUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("driver.script", "src/test/resources/driver/start.txt");
        out = new File(System.getProperty("driver.out", "target/driver"));
        out.mkdirs();
        // Autoflush is on, so the transcript keeps every line written before a step that throws.
        log = new PrintWriter(Files.newBufferedWriter(new File(out, "transcript.txt").toPath(), StandardCharsets.UTF_8), true);
        app = RuntimeEnvironment.getApplication();
        // the display draws frames, which runs the views' animations (a pulled SwipeRefreshLayout refreshes at their end)
        ShadowView.setUseRealDrawTraversals(true);
        shadowApp = shadowOf(app);
        // a device has an Android id (the read counter's model names it)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        String launcher = System.getProperty("driver.activity", launcher());
        say("server " + server.handshakeUrl() + "\n> start " + launcher);
        // The first activity is started through the same start path that script-driven launches
        // use later; it is either the one named by driver.activity or the manifest launcher.
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher));
        settle();
        printScreen();
        List<String> lines = Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
        // n counts from 1, so the reported position matches the script file's own line numbering.
        for (int n = 1; n <= lines.size(); n++) {
            String line = lines.get(n - 1).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (activities.isEmpty()) { say("(the app is closed: the script stops at line " + n + ")"); break; }
            say("> " + line + "   (" + script + ":" + n + ")");
            // The limit of 2 keeps the arguments whole, so quoted texts containing spaces survive
            // into args.
            String[] w = line.split("\\s+", 2);
            String args = w.length > 1 ? w[1] : "";
            // the target: a quoted text or one word; what follows it
            int cut = args.startsWith("\"") ? args.indexOf('"', 1) + 1 : args.indexOf(' ');
            // Example: for the line type "Your name" Ann Lee, cut is 11, the target becomes Your
            // name and more becomes Ann Lee. For tap ok, cut is -1, so the target is ok and more
            // is empty. An opening quote with no closing one also gives cut 0, so the whole of
            // args becomes the target.
            step(w[0], unquote(args), unquote(cut <= 0 ? args : args.substring(0, cut)), cut <= 0 ? "" : unquote(args.substring(cut).trim()));
            settle();
            printScreen();
        }
        log.close();
    }

    // Any exception thrown here, including need's IllegalArgumentException for a missing view,
    // propagates out of run and ends the script.
    private void step(String verb, String rest, String target, String more) throws Exception {
        switch (verb) {
            case "tap": tap(need(find(target), target)); break;
            case "hold": View held = need(find(target), target);   // a finger kept down past the long-press time
                // A drag with zero movement, held for twice the long-press timeout.
                drag(held, held.getWidth() / 2f, held.getHeight() / 2f, 0, 0, 2 * ViewConfiguration.getLongPressTimeout()); break;
            case "swipe": View sw = need(find(target), target);   // a finger drawn across the window from the view's centre
                // Any word other than left, right, up or down leaves both dx and dy at zero, so
                // the finger goes down and lifts in place.
                int dx = more.equals("left") ? -1 : more.equals("right") ? 1 : 0, dy = more.equals("up") ? -1 : more.equals("down") ? 1 : 0;
                // A horizontal swipe travels the full root width; a vertical one travels half the
                // root height. Both last 300 ms.
                drag(sw, sw.getWidth() / 2f, sw.getHeight() / 2f, dx * sw.getRootView().getWidth(), dy * sw.getRootView().getHeight() / 2f, 300); break;
            case "slide": if (need(find(target), target) instanceof AbsSeekBar) {   // an old seek bar: its thumb drawn to the progress
                    AbsSeekBar bar = (AbsSeekBar) find(target);
                    float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
                    // Example: width 300 with 20 px padding on each side gives a track of 260; at
                    // progress 50 of 100 the thumb sits at 150, and sliding to 75 targets 215, so
                    // dx is 65.
                    float at = bar.getPaddingLeft() + track * bar.getProgress() / bar.getMax();
                    drag(bar, at, bar.getHeight() / 2f, bar.getPaddingLeft() + track * Float.parseFloat(more) / bar.getMax() - at, 0, 300); break;
                }
                Slider slider = (Slider) need(find(target), target);   // the thumb drawn to the value
                float from = slider.getTrackSidePadding() + slider.getTrackWidth() * (slider.getValue() - slider.getValueFrom()) / (slider.getValueTo() - slider.getValueFrom());
                // Example: valueFrom 0, valueTo 10, a track width of 200 and side padding of 30;
                // moving from value 2 to 7 drags from x=70 to x=170.
                float to = slider.getTrackSidePadding() + slider.getTrackWidth() * (Float.parseFloat(more) - slider.getValueFrom()) / (slider.getValueTo() - slider.getValueFrom());
                drag(slider, from, slider.getHeight() / 2f, to - from, 0, 300); break;
            case "type": EditText field = (EditText) need(find(target), target);
                // The text is set directly after focus, so no key events are sent; listeners that
                // watch text changes still fire.
                field.requestFocus(); field.setText(more); break;
            case "enter": TextView tv = (TextView) need(find(target), target);
                // A custom IME action id takes priority; otherwise the action bits of imeOptions
                // (the low 8 bits) are used.
                tv.onEditorAction(tv.getImeActionId() != 0 ? tv.getImeActionId() : tv.getImeOptions() & 0xff); break;
            case "scroll": scroll(need(find(target), target), more.isEmpty() ? "0" : more); break;
            case "menu": menu(rest); break;
            case "tab": tab(rest); break;
            // The key goes to the first root, which is the showing dialog's decor view if there is
            // one, otherwise the activity's.
            case "back": View root = roots().get(0);
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); break;
            case "wait": long ms = Long.parseLong(rest);
                // Real time and looper time both advance in 50 ms slices, with follow called after
                // each slice. A length that is not a multiple of 50 is rounded up: wait 120 runs
                // three slices.
                for (long t = 0; t < ms; t += 50) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); follow(); }
                break;
            case "shot": shot(rest.isEmpty() ? "shot" : rest); break;
            case "screen": break;
            // the push service and the launcher: a push arrives, its notification is tapped, the widget
            case "push": Push.deliver(app, more, new org.json.JSONObject(target)); break;
            // This picks the most recently posted active notification; get() throws when none is
            // showing.
            case "notification": android.app.Notification n = Arrays.stream(shadowOf((android.app.NotificationManager)
                    app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getActiveNotifications())
                    .max(Comparator.comparingLong(StatusBarNotification::getPostTime)).get().getNotification();
                say("  notification: " + n.extras.getString(android.app.Notification.EXTRA_TITLE));
                // Sending the content intent queues any activity start, which follow picks up
                // during the next settle.
                if ("tap".equals(rest)) n.contentIntent.send();
                break;
            case "widget": say(HomeScreen.widget(app, rest)); break;
            // the system's permission dialog: grants or refuses what the top activity asked, and hands it the result
            case "allow": case "deny": ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                // Refuses when the top activity never asked, or when its last request was already
                // answered.
                if (asked == null || asked == answered) throw new IllegalArgumentException("no permission request");
                answered = asked;
                // Only allow grants anything; deny leaves the permission state unchanged and only
                // reports denial to the activity.
                if (verb.equals("allow")) shadowApp.grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, verb.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results); break;
            // The number comes first in the script and the optional path second: fail 500 /counter
            // passes the path /counter and the number 500 to failNext, and leaving out the path
            // gives "/".
            case "fail": server.failNext(more.isEmpty() ? "/" : more, Integer.parseInt(target)); break;
            default: throw new IllegalArgumentException("unknown verb: " + verb);
        }
    }

    /** The activity with MAIN/LAUNCHER in the manifest, read through Robolectric's package manager. */
    private String launcher() {
        // Takes the first matching activity; get(0) throws when the package declares no launcher
        // activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
    }

    // ---- the host's part: activities, services, broadcasts, the looper

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            // Implicit intents are resolved against the app's own manifest; ones nothing resolves
            // are only reported, and no activity is started.
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) { say("  (intent to outside the app: " + intent + ")"); return; }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        if (cls == ProcessPhoenix.class) {   // in its own process it kills the app's and starts the app again in a new one
            say("  (ProcessPhoenix: the app's process restarts)");
            // Iterates over a copy of the keys because stopService removes entries from the map.
            for (String s : new ArrayList<>(services.keySet())) stopService(s);
            for (Intent i : intent.<Intent>getParcelableArrayListExtra("phoenix_restart_intents")) start(i);
            return;
        }
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        // Searches from the top down for an existing instance to reuse, following Android launch
        // modes. launchMode 1 is singleTop and 2 or more is singleTask or singleInstance.
        // CLEAR_TOP or singleTask-like modes reuse an instance anywhere in the stack. singleTop,
        // by mode or by flag, reuses only the top one.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            boolean reuse = !clearTask && c.get().getClass() == cls && !c.get().isFinishing()
                    && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode(cn) >= 2
                        || i == activities.size() - 1 && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode(cn) == 1));
            if (reuse) {
                boolean wasTop = i == activities.size() - 1;
                while (activities.size() > i + 1) destroy(activities.remove(activities.size() - 1));
                if (launchMode(cn) == 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0
                        && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {   // a standard activity under CLEAR_TOP is made again
                    // The old instance leaves, and the loop breaks so that a fresh one is built
                    // below, as Android does for a standard activity under CLEAR_TOP.
                    destroy(activities.remove(i));
                    break;
                }
                say("  -> " + cls.getSimpleName() + " (onNewIntent)");
                // A reused top activity is paused before onNewIntent; one further down was already
                // stopped, so it is restarted instead.
                if (wasTop) c.pause();
                c.newIntent(intent);
                (wasTop ? c : c.restart()).resume().topActivityResumed(true).windowFocusChanged(true);
                stopped.remove(c);
                return;
            }
        }
        // CLEAR_TASK destroys the whole stack before the new activity is built.
        if (clearTask) while (!activities.isEmpty()) destroy(activities.remove(activities.size() - 1));
        // The covered activity is paused and stopped and remembered in stopped. A finishing one is
        // left for follow to destroy.
        if (!activities.isEmpty() && !top().isFinishing()) stopped.add(activities.get(activities.size() - 1).pause().stop());
        say("  -> " + cls.getSimpleName());
        // setup takes the activity through create, start, resume and making it visible.
        activities.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
    }

    private int launchMode(ComponentName cn) {
        // Any lookup failure counts as standard mode (0).
        try { return app.getPackageManager().getActivityInfo(cn, 0).launchMode; } catch (Exception e) { return 0; }
    }

    private void destroy(ActivityController<? extends Activity> c) {
        say("  <- " + c.get().getClass().getSimpleName());
        // Only activities still running are paused and stopped first, so none gets those calls
        // twice.
        if (!stopped.remove(c)) c.pause().stop();
        c.destroy();
    }

    // Returns true when it started or retired an activity or started a service, which tells settle
    // the app is not yet quiet.
    private boolean follow() throws Exception {
        boolean any = false;
        for (Intent i; (i = shadowApp.getNextStartedActivity()) != null; any = true) start(i);
        for (Intent i; (i = shadowApp.getNextStartedService()) != null; any = true) {
            ComponentName cn = i.getComponent();
            if (cn == null) { say("  (implicit service intent: " + i + ")"); continue; }
            if (!services.containsKey(cn.getClassName())) say("  service " + cn.getShortClassName());
            Intent start = i;
            // The first intent creates the service; every start, including the first, then gets
            // onStartCommand with start id 1.
            services.computeIfAbsent(cn.getClassName(), k -> Robolectric.buildService(serviceClass(k), start).create().get()).onStartCommand(i, 0, 1);
        }
        for (Intent i; (i = shadowApp.getNextStoppedService()) != null; ) stopService(i.getComponent() == null ? null : i.getComponent().getClassName());
        // Services that called stopSelf are torn down like explicitly stopped ones.
        for (Map.Entry<String, Service> e : new ArrayList<>(services.entrySet())) if (shadowOf(e.getValue()).isStoppedBySelf()) stopService(e.getKey());
        ShadowActivity.PermissionsRequest asked = activities.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        // Each request object is announced once, however many times follow runs while it is
        // pending.
        if (asked != null && asked != shownRequest) say("  permission request: " + String.join(", ", (shownRequest = asked).requestedPermissions));
        List<Intent> sent = shadowApp.getBroadcastIntents();
        for (; broadcastsSeen < sent.size(); broadcastsSeen++) say("  broadcast " + sent.get(broadcastsSeen).getAction());
        // finished activities leave; the one under them comes back (all under one that ended its task)
        boolean topGone = false;
        for (int i = activities.size() - 1; i >= 0; i--) {
            // The highest activity listed in TaskActivity.ENDED_TASK makes every activity below it
            // finish, so the loop that follows removes them.
            if (TaskActivity.ENDED_TASK.contains(activities.get(i).get())) { for (int j = 0; j < i; j++) activities.get(j).get().finish(); break; }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Walking from the top down keeps indices still to be visited valid as entries are
            // removed.
            if (activities.get(i).get().isFinishing()) { topGone |= i == activities.size() - 1; destroy(activities.remove(i)); any = true; }
        }
        if (topGone && !activities.isEmpty()) {
            ActivityController<? extends Activity> c = activities.get(activities.size() - 1);
            // Only an activity that start had stopped needs bringing back; one in any other state
            // is left as is.
            if (stopped.remove(c)) c.restart().resume().topActivityResumed(true).windowFocusChanged(true);
        }
        return any;
    }

    private void stopService(String name) {
        // A null name or an unknown service is ignored.
        Service s = name == null ? null : services.remove(name);
        if (s != null) { say("  service stopped " + s.getClass().getSimpleName()); s.onDestroy(); }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try { return (Class<? extends Service>) Class.forName(name); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }

    /** Runs the main looper until nothing more comes, with short real waits for background threads' posts. */
    private void settle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops after 8 quiet rounds in a row, where a quiet round starts nothing and leaves the
        // looper idle, or after 80 rounds. Each round moves looper time 16 ms and sleeps 50 ms of
        // real time, so a settle takes roughly 0.4 to 4 seconds.
        for (int round = 0, quiet = 0; round < 80 && quiet < 8; round++) {
            looper.idleFor(Duration.ofMillis(16));
            boolean moved = follow();
            quiet = moved || !looper.isIdle() ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    // ---- the user's actions

    private Activity top() {
        // Throws when the stack is empty, so callers check activities first.
        return activities.get(activities.size() - 1).get();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (!activities.isEmpty()) roots.add(top().getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered; it goes to the front, so searches and back presses
        // reach it before the activity.
        if (d != null && d.isShowing() && d.getWindow() != null) roots.add(0, d.getWindow().getDecorView());
        return roots;
    }

    /** The visible views, the open dialog's first. */
    private List<View> views() {
        List<View> all = new ArrayList<>();
        for (View root : roots()) addVisible(root, all);
        return all;
    }

    private static void addVisible(View v, List<View> all) {
        // An invisible or gone view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        all.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) addVisible(((ViewGroup) v).getChildAt(i), all);
    }

    /** The first visible view with that id name, else with that text, else with that hint. */
    private View find(String what) {
        List<View> all = views();
        // Each predicate is tried across all views before the next one, so an id name match
        // anywhere beats a text match. Within a predicate, view order (dialog first, depth-first)
        // decides.
        for (Predicate<View> p : List.<Predicate<View>>of(v -> what.equals(idName(v)), v -> what.equals(text(v)),
                v -> v instanceof TextView && what.equals(String.valueOf(((TextView) v).getHint())))) {
            View found = all.stream().filter(p).findFirst().orElse(null);
            if (found != null) return found;
        }
        return null;
    }

    private static View need(View v, String what) {
        if (v == null) throw new IllegalArgumentException("no visible view " + what);
        return v;
    }

    /** Clicks the view or its nearest clickable ancestor (an item of a ListView: performItemClick). */
    private void tap(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            // List rows are usually not clickable themselves, so the click goes through the
            // AdapterView's item click with that row's position and id.
            if (c.getParent() instanceof AdapterView && !c.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.isClickable() || c.hasOnClickListeners()) { c.performClick(); return; }
        }
        // When nothing in the chain is clickable, the tapped view still gets a plain performClick.
        v.performClick();
    }

    /** A finger put down at (x, y) of the view, drawn by (dx, dy) in ten steps over ms and lifted. */
    private void drag(View v, float x, float y, float dx, float dy, long ms) {
        int[] at = new int[2];
        // Events go to the root view, so view-relative points are shifted by the view's offset in
        // the window.
        v.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Eleven events are sent: down at step 0, moves at steps 1 to 9, and up at step 10 at the
        // full offset. Events share one down time, and the looper advances ms/10 between them, for
        // example 30 ms for a 300 ms drag.
        for (int i = 0; i <= 10; i++) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, at[0] + x + dx * i / 10, at[1] + y + dy * i / 10, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
            if (i < 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 10));
        }
    }

    private void scroll(View v, String to) {
        // end becomes Integer.MAX_VALUE, which each view kind then limits in its own way.
        int pos = to.equals("end") ? Integer.MAX_VALUE : Integer.parseInt(to);
        if (v instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
            ((RecyclerView) v).scrollToPosition(Math.min(pos, a == null ? 0 : Math.max(0, a.getItemCount() - 1)));
        } else if (v instanceof AbsListView) ((AbsListView) v).setSelection(Math.min(pos, ((AbsListView) v).getCount() - 1));
        else if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(pos);
        else if (v instanceof ViewPager2) ((ViewPager2) v).setCurrentItem(pos);
        else if (v instanceof ScrollView || v instanceof NestedScrollView) v.scrollTo(0, pos == Integer.MAX_VALUE ? 1 << 20 : pos);
        else throw new IllegalArgumentException("not a list, pager or scroll view: " + idName(v));
    }

    /** An options-menu item by id name or title: the toolbars' menus first, then the activity's own. */
    private void menu(String what) {
        // home is sent as the up button's item, android.R.id.home.
        if (what.equals("home")) { top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)); return; }
        List<Menu> menus = new ArrayList<>();
        for (View v : views()) {
            if (v instanceof androidx.appcompat.widget.Toolbar) menus.add(((androidx.appcompat.widget.Toolbar) v).getMenu());
            if (v instanceof android.widget.Toolbar) menus.add(((android.widget.Toolbar) v).getMenu());
        }
        // Toolbar menus are gathered in view order, with the activity's options menu added last,
        // so a toolbar item wins when the same id or title appears in both.
        if (shadowOf(top()).getOptionsMenu() != null) menus.add(shadowOf(top()).getOptionsMenu());
        for (Menu m : menus) {
            for (int i = 0; i < m.size(); i++) {
                MenuItem item = m.getItem(i);
                if (matches(what, item.getItemId(), item.getTitle())) {
                    // When the menu does not handle the item itself, it is dispatched to the
                    // activity as an options-menu selection.
                    if (!m.performIdentifierAction(item.getItemId(), 0)) top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                    return;
                }
            }
        }
        // A name not found in any menu is still sent to the activity when it is a resource id of
        // the app's package.
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no menu item " + what);
        top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
    }

    /** A bottom-bar item (BottomNavigationView) or a TabLayout tab, by id name or text. */
    private void tab(String what) {
        // The first bar in view order that has a matching item wins. TabLayout tabs also match by
        // their index, so tab 0 selects the first tab.
        for (View bar : views()) {
            if (bar instanceof BottomNavigationView) {
                Menu m = ((BottomNavigationView) bar).getMenu();
                for (int i = 0; i < m.size(); i++) {
                    if (matches(what, m.getItem(i).getItemId(), m.getItem(i).getTitle())) { ((BottomNavigationView) bar).setSelectedItemId(m.getItem(i).getItemId()); return; }
                }
            } else if (bar instanceof TabLayout) {
                for (int i = 0; i < ((TabLayout) bar).getTabCount(); i++) {
                    TabLayout.Tab t = ((TabLayout) bar).getTabAt(i);
                    if (matches(what, t.getId(), t.getText()) || what.equals(String.valueOf(i))) { t.select(); return; }
                }
            }
        }
        throw new IllegalArgumentException("no tab " + what);
    }

    // ---- output

    private void shot(String name) throws Exception {
        List<View> roots = roots();
        // The last root is the activity's decor view whenever an activity is open.
        View decor = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (roots.size() > 1) {   // the dialog, centred over a dimmed screen
            View d = roots.get(0);
            // The semi-transparent black fill dims the screen drawn so far before the dialog is
            // painted over it.
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File file = new File(out, name.endsWith(".png") ? name : name + ".png");
        // PNG is lossless, so the quality argument of 100 has no effect on the file.
        try (FileOutputStream os = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, os); }
        say("  saved " + file);
    }

    private void printScreen() {
        if (activities.isEmpty()) return;
        say("== " + top().getClass().getSimpleName() + " \"" + top().getTitle() + "\"");
        List<View> roots = roots();
        // The activity's tree is printed first, then the dialog's under a == dialog header.
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) say("== dialog");
            print(roots.get(i), 1);
        }
        Toast toast = ShadowToast.getLatestToast();
        // Comparing with lastToast reports each toast only once.
        if (toast != null && toast != lastToast) say("== toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        lastToast = toast;
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v), text = text(v);
        // A view with no id name and no text wrapping a single child is skipped, and its child is
        // printed at the same depth.
        if (id == null && text == null && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 1) {
            print(((ViewGroup) v).getChildAt(0), depth);   // an unnamed wrapper: only its content
            return;
        }
        StringBuilder s = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (id != null) s.append(" #").append(id);
        if (text != null) s.append(" \"").append(text.replace("\n", "\\n")).append('"');
        if (v instanceof TextView && text == null && ((TextView) v).getHint() != null) s.append(" hint=\"").append(((TextView) v).getHint()).append('"');
        // Material buttons implement Checkable, but only checkable ones get an on/off mark.
        if (v instanceof Checkable && !(v instanceof MaterialButton && !((MaterialButton) v).isCheckable())) s.append(((Checkable) v).isChecked() ? " [on]" : " [off]");
        if (v instanceof Slider) s.append(" value=").append(((Slider) v).getValue());
        if (v instanceof AbsSeekBar) s.append(" progress=").append(((AbsSeekBar) v).getProgress());
        if (v.isSelected()) s.append(" [selected]");
        if (!v.isEnabled()) s.append(" [disabled]");
        say(s.toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), depth + 1);
    }

    private boolean matches(String what, int id, CharSequence title) {
        return what.equals(name(id)) || what.equals(String.valueOf(title));
    }

    private String idName(View v) {
        return name(v.getId());
    }

    private String name(int id) {
        // Ids 0 and NO_ID give null, as do ids with no resource entry, such as generated ones,
        // whose lookup throws.
        try { return id == 0 || id == View.NO_ID ? null : app.getResources().getResourceEntryName(id); } catch (RuntimeException e) { return null; }
    }

    private static String text(View v) {
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        // Falls back to the content description when a view has no text or is not a TextView;
        // empty text counts as none.
        if (t == null || t.length() == 0) t = v.getContentDescription();
        return t == null || t.length() == 0 ? null : t.toString();
    }

    private static String unquote(String s) {
        // Strips only a matching pair of outer quotes, so a lone quote character is left as it is.
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private void say(String line) {
        // Every line goes both to the console and to transcript.txt.
        System.out.println(line);
        log.println(line);
    }
}
