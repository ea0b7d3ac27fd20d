/*
 * Callback that receives the key and title of a selected category.
 */
package com.obledor.obledor.views.listeners;

public interface OnKategorienSelected {
  void onKategorienSelected(String kategorienKey, String kategorienTitle);
}
