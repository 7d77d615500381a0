/*
 * Walks the app's screens as a launch would, printing what each shows rather than asserting it.
 * The launcher activity is resolved through the package manager and started with Robolectric.
 * Then, up to three times, the test waits for the current screen to start another activity and
 * starts that one in turn. After each start it lets the main looper run, then prints the window's
 * view tree and, if one is showing, the latest dialog.
 */
package com.dalvavo.cleartools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.dalvavo.cleartools.AppTestSupport.settle;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the manifest's launcher activity as Android does, lets
 * the splash run until it opens its next screen, and prints what each screen shows. Only run by
 * name (-Dtest=StartApp), with the back end's stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no launcher activity", info);
        Intent intent = new Intent(launcher).setClassName(app, info.activityInfo.name);
        Activity screen = launch(intent);
        // Stops early when a screen starts nothing within 15 s; at most four screens are printed
        // in all.
        for (int i = 0; i < 3 && screen != null; i++) {
            Intent next = waitForNextActivity(screen, 15_000);
            screen = next == null ? null : launch(next);
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its layout
        // exists before printing.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        // Gives 1.5 s of looper time for posted work and network answers before the tree is read.
        settle(1_500);
        System.out.println("=== " + cls.getSimpleName() + " ===");
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            print(dialog.getWindow().getDecorView(), "");
        }
        return activity;
    }

    private static Intent waitForNextActivity(Activity from, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Intent next = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity removes what it returns, so an intent without a component is
            // dropped and the wait goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            settle(100);
        }
        return null;
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's own package (top byte 0x7f) are printed by name; unset ids and
        // framework ids print nothing.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither an app id nor text is not printed, but its children are still
        // visited at the deeper indent.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
