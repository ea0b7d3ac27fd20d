/*
 * Callback reporting the id a series favourite was saved under.
 */
package com.obledor.obledor.views.fragments.sendereihe;

public interface OnSendungenFavorite{
  void onFavorite(long id);
}
