/*
 * Example of com.gh.sdk's retry dialog (README): shows it from an activity under Robolectric,
 * prints its text, and presses each button in turn, printing what it did.
 */
package com.gh.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gh.sdk.dialog.GHRetryDialog;
import com.gh.sdk.util.GHDebug;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetryDialogExample {

    public static void main(String[] args) {
        // JUnitCore runs the test class in the same process, and the exit status is 0 only when
        // the run passed, else 1, so a calling script can check it.
        System.exit(new JUnitCore().run(RetryDialogExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so it can host a dialog and
        // supply resources.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GHRetryDialog retryDialog = new GHRetryDialog(activity).setOnRetryClick(new GHRetryDialog.onRetryClick() {
            @Override
            public void onCancel() {
                System.out.println("  -> onCancel");
            }

            @Override
            public void onRetry() {
                System.out.println("  -> onRetry");
            }
        });
        // Each pass shows the dialog again and presses one button, so every button is pressed on
        // its own showing.
        for (String button : new String[]{"gh_retry", "gh_cancel", "gh_service"}) {
            retryDialog.show("Connection lost. Retry?");
            // Running the main looper's queued work puts the dialog and any toast in place before
            // they are read.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("dialog shows: " + ((TextView) find(dialog, activity, "gh_retry_text")).getText());
            System.out.println("press " + button);
            find(dialog, activity, button).performClick();
            System.out.println("  dialog showing: " + dialog.isShowing());
            // The latest toast may come from an earlier pass, so a toast line can repeat one that
            // an earlier press produced.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        // GHDebug.debug is read straight after the long press, so the line shows its state after
        // any handler that press ran.
        retryDialog.getView().performLongClick();
        System.out.println("long press: debug is " + (GHDebug.debug ? "on" : "off"));
    }

    /**
     * The id is looked up by name in the activity's package at run time, and an unknown name gives
     * id 0.
     */
    private static View find(Dialog dialog, Activity activity, String id) {
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
