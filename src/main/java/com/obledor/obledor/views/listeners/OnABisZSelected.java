/*
 * Callback that receives a selected A-to-Z show together with its series.
 */
package com.obledor.obledor.views.listeners;

public interface OnABisZSelected {
    void onAbisZSelected(String sendungen, String sendereihe);

}
