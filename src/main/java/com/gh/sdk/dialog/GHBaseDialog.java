/*
 * Base for modal dialogs that the user cannot dismiss by touching outside or by pressing back. The
 * constructor asks the subclass for its content view, passes this object and that view to
 * ViewFinder, applies the setSize hook, and only then calls the subclass's onCreate. Showing is
 * posted to the main looper, while cancelling runs on the calling thread.
 */
package com.gh.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.gh.sdk.util.ResLoader;
import com.gh.sdk.util.ViewFinder;

/**
 * @Description: dialog base class.
 */
public abstract class GHBaseDialog {
    private Dialog dialog;
    private Handler handler;
    public Activity activity;
    public View view;

    /**
     * onCreateView and onCreate run before the subclass's own field initializers and constructor
     * body. A subclass field set in them must have no initializer, or the initializer would
     * overwrite it.
     */
    public GHBaseDialog(final Activity activity) {
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
        initView();
        init();
        onCreate();
    }

    private void initView() {
        dialog = new Dialog(activity, ResLoader.getStyle(activity, "gh_tips_style"));
        dialog.setCanceledOnTouchOutside(false);
        view = onCreateView();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ViewFinder.init(this, view);
        // The hook runs after the content view is set, so a subclass can size the window to its
        // layout; the default does nothing.
        setSize(dialog);
    }

    public void setSize(Dialog dialog) {

    }

    /**
     * @Description: instance view method.
     */
    public abstract View onCreateView();

    /**
     * @Description: initiate everything method.
     */
    public abstract void onCreate();

    /**
     * @Description: show dialog.
     */
    public void show() {
        // The isShowing check is made when show is called, before the posted dialog.show runs; any
        // exception from showing, for example once the activity is gone, is only printed.
        if (!dialog.isShowing()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * @Description: cancel dialog.
     */
    public void cancel() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private void init() {
    }

    /**
     * @Description: get current view.
     */
    public View getView() {
        return view;
    }


}
