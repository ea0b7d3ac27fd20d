/*
 * Stand-in for Tapadoo Alerter's com.tapadoo.alerter.Alerter (not served here): a small working
 * replacement that shows an Alert banner at the top of the activity's window (its decor view) and
 * hides it after a duration, or on hide().
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds and shows one alert. Without a duration the alert hides after 3 seconds.
 */
public final class Alerter {

    private static final long DEFAULT_DURATION = 3000;

    private final Activity activity;
    private final Alert alert;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private long duration = DEFAULT_DURATION;
    private OnHideAlertListener onHideListener;
    private boolean showing;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }
        return new Alerter(activity);
    }

    /**
     * @param colorResId a colour resource
     */
    public Alerter setBackgroundColor(int colorResId) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public Alerter setTitle(int titleResId) {
        alert.setTitle(activity.getString(titleResId));
        return this;
    }

    public Alerter setText(int textResId) {
        alert.setText(activity.getString(textResId));
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener onClickListener) {
        alert.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * @param milliseconds how long the alert stays before it hides itself
     */
    public Alerter setDuration(long milliseconds) {
        this.duration = milliseconds;
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener onHideListener) {
        this.onHideListener = onHideListener;
        return this;
    }

    /**
     * Adds the alert over the activity's content. A second call while it is showing does nothing.
     */
    public Alert show() {
        if (showing) {
            return alert;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decorView.addView(alert, params);
        showing = true;
        handler.postDelayed(hideRunnable, duration);
        return alert;
    }

    /**
     * Removes the alert and tells the hide listener once. Does nothing when the alert is not
     * showing.
     */
    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) alert.getParent();
        if (parent != null) {
            parent.removeView(alert);
        }
        if (onHideListener != null) {
            onHideListener.onHide();
        }
    }
}
