/*
 * Drives the app end to end in one Robolectric test. A loop advances the main clock, answers new
 * permission requests, follows activity starts within the package, prints the screen when it
 * changes and taps the next named dialog button. The activity field holds the most recently opened
 * screen, and the loop ends after five passes in a row with no new screen and no tap.
 */
package com.jalrenia.daxiguafree.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as Android would, under Robolectric: `mvn -q test -Dtest=Start -Dtaps="同意使用"`.
 * Serves stubs/config.json on 127.0.0.1, launches the manifest's launcher intent, follows every
 * activity the app starts, allows each permission request, taps the buttons named in -Dtaps (comma
 * separated, in order) when they show, moves the clock and prints each new screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private Activity activity;
    /**
     * Holds the request already granted. The shadow keeps returning the same request object, so
     * the identity check stops it being answered on every pass.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        ConfigServer.start();
        String given = System.getProperty("taps", "");
        // An empty -Dtaps gives no taps rather than one empty name. The names are copied into a
        // mutable list so each can be removed once tapped.
        List<String> taps = new ArrayList<>(given.isEmpty() ? List.of() : Arrays.asList(given.split(",")));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        String last = "";
        // Each pass moves the clock one second, sleeps 300 ms of real time for background threads,
        // then drains the looper again. quiet counts unchanged passes, and a new screen or a tap
        // resets it.
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // Grants the permissions in the shadow application and reports every one of them as
            // granted back to the activity.
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only intents naming a component in this package are opened; other intents, such as
            // views or choosers, are left alone.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog stays the latest one even after it closes, so a dialog that is no longer
            // showing is ignored.
            if (dialog != null && !dialog.isShowing()) {
                dialog = null;
            }
            String screen = screen(dialog);
            if (!screen.equals(last)) {
                System.out.println(screen);
                last = screen;
                quiet = 0;
            } else {
                quiet++;
            }
            // A tap is matched only in a showing dialog and only by exact button text, at most one
            // per pass, in the given order. A name whose button has not shown yet waits for later
            // passes.
            Button button = taps.isEmpty() || dialog == null ? null
                    : find(dialog.getWindow().getDecorView(), Button.class, taps.get(0));
            if (button != null) {
                System.out.println("tap: " + taps.remove(0));
                button.performClick();
                quiet = 0;
            }
        }
        // Any names left over never appeared on a button before the run went quiet.
        if (!taps.isEmpty()) {
            System.out.println("not shown: " + taps);
        }
    }

    /**
     * Builds the activity the intent names, with that intent, through create, start and resume; it
     * becomes the screen every later check looks at.
     */
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The description lists the activity's class, the last URL loaded by the first WebView if
     * there is one, and the showing dialog's visible non-empty texts with buttons in brackets.
     * Multi-line texts are indented so they stay under the dialog heading.
     */
    private String screen(Dialog dialog) {
        StringBuilder out = new StringBuilder("== screen: " + activity.getClass().getSimpleName());
        WebView web = find(activity.getWindow().getDecorView(), WebView.class, null);
        if (web != null) {
            out.append("\n   web page: ").append(shadowOf(web).getLastLoadedUrl());
        }
        if (dialog != null) {
            out.append("\n   dialog:");
            List<TextView> texts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), texts);
            for (TextView text : texts) {
                out.append(text instanceof Button ? "\n   [" : "\n   ").append(text.getText().toString().replace("\n", "\n   "))
                        .append(text instanceof Button ? "]" : "");
            }
        }
        return out.toString();
    }

    /**
     * Walks depth-first in child order, so texts print in layout order; hidden views and views
     * with empty text are skipped.
     */
    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Depth-first search for the first view of the given type whose text equals text. A null text
     * matches any view of the type, while a non-null text assumes the type is a TextView, because
     * of the cast.
     */
    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
