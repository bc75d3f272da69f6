/*
 * Tests the retry dialog in a Robolectric activity: before each test it shows the dialog with a
 * message and records which retry or cancel callbacks fire. Buttons are found by resource name and
 * clicked, and the checks cover the dialog's visibility, toasts, started intents and the static
 * GHDebug flag.
 */
package com.gh.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.gh.sdk.util.GHDebug;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GHRetryDialogTest {
    private Activity activity;
    private final List<String> clicks = new ArrayList<String>();
    private Dialog dialog;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new GHRetryDialog(activity).setOnRetryClick(new GHRetryDialog.onRetryClick() {
            @Override
            public void onCancel() {
                clicks.add("cancel");
            }

            @Override
            public void onRetry() {
                clicks.add("retry");
            }
        }).show("Connection lost");
        // Runs the tasks pending on the main looper, so any work posted by show() has finished
        // before the latest dialog is taken.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
    }

    private void click(String id) {
        // Ids are looked up by resource name in the app's package at run time.
        dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    @Test
    public void showsMessageAndRetryOrCancelClose() {
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(activity.getResources().getIdentifier("gh_retry_text", "id", activity.getPackageName()));
        assertEquals("Connection lost", text.getText().toString());
        click("gh_retry");
        assertFalse(dialog.isShowing());
        assertEquals("[retry]", clicks.toString());
        // Shows the same dialog again so its cancel button can be tested.
        dialog.show();
        click("gh_cancel");
        assertFalse(dialog.isShowing());
        assertEquals("[retry, cancel]", clicks.toString());
    }

    @Test
    public void supportMailsWhenAMailAppExistsElseToasts() {
        click("gh_service");
        // With no app to handle mailto, nothing starts; the dialog shows a toast and fires
        // onCancel instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("open email app fail", ShadowToast.getTextOfLatestToast());
        assertEquals("[cancel]", clicks.toString());
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registers a handler for an ACTION_SENDTO mailto intent, so the second click finds a mail
        // app and starts that intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")), mailApp);
        dialog.show();
        click("gh_service");
        assertEquals("mailto:support@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressTogglesDebug() {
        // Comparing with the value read first lets the test pass whatever state the static flag
        // starts in.
        boolean before = GHDebug.debug;
        ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performLongClick();
        assertEquals(!before, GHDebug.debug);
        assertEquals("debug " + (GHDebug.debug ? "on" : "off"), ShadowToast.getTextOfLatestToast());
    }
}
