/*
 * A full-screen dialog that cannot be cancelled fades an image in over three seconds and keeps the
 * system bars hidden while it has focus. The constructor loads the layout and finds its views by
 * resource name, attaches the fade, and queues a first request to hide the bars. kick(true) shows
 * the dialog and starts the fade, and kick(false) stops the fade and dismisses the dialog. Hiding
 * goes through a handler message, so focus changes can queue a hide or drop it.
 */
package com.eg.client;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SplashDialog extends Dialog {

    private FrameLayout mLayout;
    private ImageView mImageView;
    private AlphaAnimation mAnimation = null;

    private int mBitmapIndex = 0;

    /**
     * Handles message 0 by hiding the system UI. The no-argument Handler constructor binds it to
     * the looper of the thread that builds the dialog, so that thread must have a looper.
     */
    Handler mhidesystemUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideSystemUi();
        }
    };

    public SplashDialog(final Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen); // full screen
        super.setContentView(getRes(context, "dialog_rsdk_splash", "layout"));
        // The hide is posted through the handler instead of being called directly, so the flags
        // are applied on a later pass of the message loop.
        nodifyHide();
        mLayout = findViewById(getRes(context, "dialog_rsdk_splash_layout", "id"));
        mImageView = findViewById(getRes(context, "dialog_rsdk_splash_image", "id"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The fade goes from fully transparent to opaque. The splash drawable is set in
        // onAnimationStart, not here, so it appears once the fade begins.
        mAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAnimation.setDuration(3000); // set duration for animation
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始时的操作
                mLayout.setBackgroundColor(Color.BLACK);
                // getIdentifier returns 0 when no drawable has that name, and getDrawable(0)
                // throws, so the name must match a packaged drawable.
                mImageView.setImageDrawable(context.getResources().getDrawable(getRes(context, "rsdk_dialog_splash", "drawable")));
            }
        });
        // setAnimation only attaches the fade to the view. It does not play until kick(true)
        // starts it.
        mImageView.setAnimation(mAnimation);
    }

    /**
     * Android 4.4及以上版本，隐藏系统栏和虚拟按键
     */
    @SuppressLint("NewApi")
    private void hideSystemUi() {
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // IMMERSIVE_STICKY exists from KitKat, so older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Any pending message 0 is cleared before a new one is sent, so repeated calls leave at most
     * one hide queued.
     */
    private void nodifyHide() {
        mhidesystemUiHandler.removeMessages(0);
        mhidesystemUiHandler.sendEmptyMessage(0);
    }

    /**
     * Resolves a resource id by name and type within the app's own package. getIdentifier returns
     * 0 when no such resource exists.
     */
    private int getRes(Context _ctx, String name, String type) {
        return _ctx.getResources().getIdentifier(name, type,
                _ctx.getPackageName());
    }

    /**
     * Passing true shows the dialog and restarts the fade from transparent. Passing false cancels
     * an unfinished fade before dismissing.
     */
    public void kick(boolean show) {
        if (show) {
            show();
            mAnimation.start();
        } else {
            if (!mAnimation.hasEnded()) {
                mAnimation.cancel();
            }
            dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, the hide is queued again. When focus is lost, any pending hide is
        // dropped so it does not run while another window is in front.
        if (hasFocus) {
            nodifyHide();
        } else {
            mhidesystemUiHandler.removeMessages(0);
        }
    }

}
