/*
 * Callback that asks the host to show a series by its id.
 */
package com.obledor.obledor.views.listeners;

public interface OnShowSendereiheListener {
    void onShowSendereiheListener(String sendereiheId);

}
