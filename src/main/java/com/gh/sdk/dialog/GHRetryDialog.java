/*
 * Failure prompt offering retry, cancel and a support mail button. Each button first closes the
 * dialog and then tells the listener, if one is set, whether to retry or to cancel. The mail
 * button counts as a cancel. A long press on the root view toggles debug mode.
 */
package com.gh.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gh.sdk.util.GHDebug;
import com.gh.sdk.util.GHToast;
import com.gh.sdk.util.ResLoader;

public class GHRetryDialog extends GHBaseDialog {
    /**
     * These views are not assigned in this class; onCreate uses them, so they must be set when the
     * base constructor calls it, after ViewFinder.init has received this dialog.
     */
    private TextView gh_retry_text;
    private Button gh_retry, gh_cancel;
    private onRetryClick retryClick;
    private ImageView gh_service;

    public GHRetryDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        return View.inflate(activity, ResLoader.getLayout(activity, "gh_retry_dialog"), null);
    }

    @Override
    public void onCreate() {
        getView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                GHDebug.toggleDebug(activity);
                // Returning false leaves the long press unconsumed, so any other long-press
                // handling still runs.
                return false;
            }
        });
        gh_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                // ACTION_SENDTO with a mailto: URI offers the intent only to email apps.
                // resolveActivity avoids starting an activity when no such app is installed and
                // shows a toast instead.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                String mail = "support@mail.example";
                data.setData(Uri.parse("mailto:" + mail));
                if (data.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(data);
                } else {
                    GHToast.showFastToast(activity, "open email app fail");
                }
                if (retryClick != null) {
                    retryClick.onCancel();
                }
            }
        });
        gh_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (retryClick != null) {
                    retryClick.onCancel();
                }
            }
        });
        gh_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (retryClick != null) {
                    retryClick.onRetry();
                }
            }
        });
    }

    /**
     * @Description:Display failure prompts.
     */
    public void show(String msg) {
        // The base show only posts the dialog.show call, so the text is set here before the dialog
        // actually appears.
        this.show();
        gh_retry_text.setText(msg);
    }

    /**
     * Returns this so the listener can be chained onto construction.
     */
    public GHRetryDialog setOnRetryClick(onRetryClick onRetryClick) {
        this.retryClick = onRetryClick;
        return this;
    }

    public interface onRetryClick {
        void onCancel();

        void onRetry();
    }

}
