/*
 * Stand-in for Tapadoo Alerter's com.tapadoo.alerter.OnHideAlertListener (not served here): told
 * when an alert has been hidden.
 */
package com.tapadoo.alerter;

/**
 * Called once the alert has left the screen.
 */
public interface OnHideAlertListener {

    void onHide();
}
