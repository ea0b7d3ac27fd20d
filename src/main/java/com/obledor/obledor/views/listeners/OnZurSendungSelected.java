/*
 * Callback that receives the value of a selected "zur Sendung" link.
 */
package com.obledor.obledor.views.listeners;

public interface OnZurSendungSelected {
  void onZurSendungSelected(String zurSendung);
}
