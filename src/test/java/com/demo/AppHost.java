/*
 * Drives the app under Robolectric for the tests and the launcher. open and tap push screens or
 * click views and then call settle. settle polls in a loop that idles the main looper, copies new
 * toasts, tears down finished screens, hands back their results and starts screens requested for a
 * result. The screens deque holds the stack with its top first. A push pauses the old top, and a
 * pop resumes the next. The constructor points SdkConfig's login and pay URLs at the test server,
 * and close must run after each use.
 */
package com.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.demo.server.GameServer;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.jh.analysis.JHAnalysisApi;
import com.jh.game.sdk.SdkConfig;
import com.u8.sdk.U8SDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric, for the start and the tests: the game's server stand-in,
 * the app's screens as a stack, taps by id name, the main looper idled until the app's HTTP
 * answers are in, each screen's result handed to its opener, and an outside screen's intent
 * handed back as its result.
 */
public class AppHost {
    /**
     * Each host owns its own server, which close stops.
     */
    public final GameServer server = GameServer.start();
    /**
     * Texts of every toast shown so far, in order; step appends the ones not copied yet.
     */
    public final List<String> toasts = new ArrayList<>();
    /**
     * The head is the top of the stack, as push and peek both work there.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();

    /**
     * One started screen: its controller, the screen that started it for a result (null for open),
     * its starting intent, and the request code, -1 when no result is wanted.
     */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity opener;
        Intent intent;
        int requestCode;
    }

    public AppHost() {
        // Both URLs point at the same server, and the tests tell its requests apart by path.
        SdkConfig.TEST_URL_LOGIN = server.url();
        SdkConfig.TEST_URL_PAY = server.url();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Class<T> cls) {
        // No opener and code -1, so finishing this screen hands back no result.
        push(cls, new Intent(RuntimeEnvironment.getApplication(), cls), null, -1);
        settle();
        // Returns whatever is on top after settling, which may be a screen the opened one started;
        // the unchecked cast then fails at the caller.
        return (T) top();
    }

    public Activity top() {
        // Null once no screen is left, e.g. after the last one finished.
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    public void tap(String name) {
        Activity activity = top();
        System.out.println("[host] tap " + name + " on " + activity.getClass().getSimpleName());
        // back is a reserved name for the back key, so a view with that id name can't be tapped
        // this way.
        if (name.equals("back")) {
            activity.onBackPressed();
        } else {
            // The id is looked up by name in the app's own package, so the name must be an id
            // there; a top screen is also required.
            activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
        }
        // Settling after the click lets its requests, toasts and screen changes finish before the
        // caller checks them.
        settle();
    }

    /** Runs the app until nothing has happened for 300 ms, ten seconds at most. */
    public void settle() {
        // The condition never holds, so the loop ends after 12 quiet rounds of the 25 ms sleep, or
        // at the limit.
        until(() -> false, 12, 10000);
    }

    /** Runs the app until the condition holds, five seconds at most. */
    public boolean until(BooleanSupplier done) {
        // Quiet rounds never end this form, so only the condition or the deadline does, and the
        // result tells which.
        return until(done, Integer.MAX_VALUE, 5000);
    }

    private boolean until(BooleanSupplier done, int quietRounds, long millis) {
        long end = System.currentTimeMillis() + millis;
        int quiet = 0;
        // Requests reaching the server count as activity, because they come from HTTP threads, not
        // the looper.
        int seen = server.requests.size();
        while (!done.getAsBoolean() && quiet < quietRounds && System.currentTimeMillis() < end) {
            // Busy when the looper still has queued work or the server saw new requests since the
            // last round.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || seen != server.requests.size();
            seen = server.requests.size();
            // Runs queued main-thread work, including the callbacks UrlHttpUtil posts.
            shadowOf(Looper.getMainLooper()).idle();
            busy |= step();
            // Any activity resets the count; e.g. with quietRounds 12, three busy rounds followed
            // by twelve idle ones end the loop.
            quiet = busy ? 0 : quiet + 1;
            try {
                // Gives the HTTP threads and the server time to work between rounds.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked again so a condition met in the last round or at the deadline is reported.
        return done.getAsBoolean();
    }

    private boolean step() {
        boolean changed = false;
        // Shown toasts only grow, so the ones past the size of toasts are new.
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        while (toasts.size() < shown.size()) {
            toasts.add(toastText(shown.get(toasts.size())));
            System.out.println("[toast] " + toasts.get(toasts.size() - 1));
        }
        // Removing through the iterator lets several finished screens go in one pass, top first.
        for (Iterator<Screen> it = screens.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            // Taken before removal, since top() afterwards would give the next screen.
            boolean wasTop = activity == top();
            it.remove();
            changed = true;
            System.out.println("[host] finished " + activity.getClass().getSimpleName());
            // Takes the finished screen through pause, stop and destroy so its teardown code runs.
            screen.controller.pause().stop().destroy();
            // A result goes back only to a live opener that asked for one, with requestCode 0 or
            // more; the child's result code and intent are handed over.
            if (screen.opener != null && screen.requestCode >= 0 && !screen.opener.isFinishing()) {
                ShadowActivity child = shadowOf(activity);
                shadowOf(screen.opener).receiveResult(screen.intent, child.getResultCode(), child.getResultIntent());
            }
            // Only a finished top resumes the one below; finishing a lower screen leaves the top
            // as it is.
            if (wasTop && !screens.isEmpty()) {
                screens.peek().controller.resume();
            }
        }
        // Intents started for a result from the top screen are taken one at a time until none is
        // left.
        Activity opener = top();
        ShadowActivity.IntentForResult started;
        while (opener != null && (started = shadowOf(opener).getNextStartedActivityForResult()) != null) {
            changed = true;
            ComponentName component = started.intent.getComponent();
            // No component means the intent names an action for another app, so it is answered at
            // once with RESULT_OK and its own intent as the data.
            if (component == null) {
                System.out.println("[host] outside screen " + started.intent.getAction() + " answers " + started.intent.getExtras());
                shadowOf(opener).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
            } else {
                try {
                    // The named class becomes a new screen above the opener, keeping the opener
                    // and request code for its result.
                    push(Class.forName(component.getClassName()).asSubclass(Activity.class), started.intent, opener, started.requestCode);
                } catch (ClassNotFoundException e) {
                    // A component class that can't be loaded stops the run.
                    throw new IllegalStateException(e);
                }
            }
        }
        return changed;
    }

    private void push(Class<? extends Activity> cls, Intent intent, Activity opener, int requestCode) {
        if (!screens.isEmpty()) {
            // The covered screen pauses first, as when one activity starts over another.
            screens.peek().controller.pause();
        }
        System.out.println("[host] started " + cls.getSimpleName());
        Screen screen = new Screen();
        screen.opener = opener;
        screen.intent = intent;
        screen.requestCode = requestCode;
        // Built with the started intent so the new screen can read its extras; setup takes it
        // through creation until it is visible.
        screen.controller = Robolectric.buildActivity(cls, intent);
        screens.push(screen);
        screen.controller.setup();
    }

    private static String toastText(Toast toast) {
        try {
            // The shadow keeps the toast's text in a private field, read here by reflection.
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(Shadow.extract(toast));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server and drops the app's singletons, which outlive a test in Robolectric. */
    public void close() {
        server.stop();
        U8SDK.reset();
        HuaweiIdAuthManager.reset();
        Iap.reset();
        HiAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
        HiAnalytics.getInstance(RuntimeEnvironment.getApplication()).bundles.clear();
        JHAnalysisApi.getInstance().actions.clear();
        // Classes and fields are named by string, so a rename makes clear throw and close fail.
        clear("com.jh.game.sdk.fusion.SDK", "sdk");
        clear("com.jh.game.sdk.FusionSDK", "instance");
        clear("com.jh.game.sdk.Analysis", "analysis");
        clear("com.jh.game.sdk.LoadingActivity", "finish");
        clear("com.jh.game.sdk.activity.DialogActivity", "onClick");
        clear("com.jh.game.sdk.activity.PDialogActivity", "onClick");
    }

    private static void clear(String cls, String field) {
        try {
            Field f = Class.forName(cls).getDeclaredField(field);
            f.setAccessible(true);
            // The target is null because the fields are static; each becomes null, so the next
            // test builds its objects afresh.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
