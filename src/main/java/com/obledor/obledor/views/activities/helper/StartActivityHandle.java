/*
 * Runnable that calls the listener's startActivity when run, if one is set, and otherwise does
 * nothing.
 */
package com.obledor.obledor.views.activities.helper;

public class StartActivityHandle implements Runnable {

    private StartActivity listener;

    public interface StartActivity {
        void startActivity();
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.startActivity();
        }
    }

    public void setListener(StartActivity listener) {
        this.listener = listener;
    }
}
