/*
 * Saves and restores LiveActivity's liveSubtitlesEnabled flag in a Bundle under the key
 * liveSubtitlesEnabled, so the subtitle choice survives recreation. LiveActivity triggers both
 * steps through StateSaver: it restores in onCreate and saves in onSaveInstanceState.
 */
package com.obledor.obledor.v2.ui.video;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class LiveActivity$$StateSaver<T extends LiveActivity> extends Injector.Object<T> {

  private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.obledor.obledor.v2.ui.video.LiveActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "liveSubtitlesEnabled", target.liveSubtitlesEnabled);
  }

  @Override
  public void restore(T target,  Bundle state) {
    // The key must match the one used in save, or the flag comes back as the default.
    target.liveSubtitlesEnabled = HELPER.getBoolean(state, "liveSubtitlesEnabled");
  }
}
