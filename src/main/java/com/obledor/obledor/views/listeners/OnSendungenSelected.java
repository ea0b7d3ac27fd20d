/*
 * Callback that receives the identifier of the show that was picked.
 */
package com.obledor.obledor.views.listeners;

public interface OnSendungenSelected {
  void onSendungenSelected(String sendungen);
}
