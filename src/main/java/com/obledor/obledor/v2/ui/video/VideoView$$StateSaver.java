/*
 * Copies the eight @State fields of a VideoView into a Bundle and back, storing each under a key
 * equal to the field's name. The android-state library finds this class for VideoView and calls
 * save when state is written and restore when it is read. Both methods must use the same key
 * strings, or a restored field silently loses its value.
 */
package com.obledor.obledor.v2.ui.video;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class VideoView$$StateSaver<T extends VideoView> extends Injector.Object<T> {
   private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
   private static final InjectionHelper HELPER = new InjectionHelper("com.obledor.obledor.v2.ui.video.VideoView$$StateSaver", BUNDLERS);

   public VideoView$$StateSaver() {
   }

   /**
    * Seven flags are stored with putBoolean and the playback position with putLong, so each key
    * must be read back with the matching getter.
    */
   public void save(T target, Bundle state) {
      HELPER.putBoolean(state, "muted", target.muted);
      HELPER.putBoolean(state, "previewEnabled", target.previewEnabled);
      HELPER.putBoolean(state, "isFavorite", target.isFavorite);
      HELPER.putBoolean(state, "fullScreen", target.fullScreen);
      HELPER.putBoolean(state, "subtitlesOn", target.subtitlesOn);
      HELPER.putBoolean(state, "playingAD", target.playingAD);
      HELPER.putBoolean(state, "epg", target.epg);
      HELPER.putLong(state, "position", target.position);
   }

   /**
    * Assigns straight into the target's package-visible fields, so VideoView must keep these
    * fields non-private and in this package.
    */
   public void restore(T target, Bundle state) {
      target.muted = HELPER.getBoolean(state, "muted");
      target.previewEnabled = HELPER.getBoolean(state, "previewEnabled");
      target.isFavorite = HELPER.getBoolean(state, "isFavorite");
      target.fullScreen = HELPER.getBoolean(state, "fullScreen");
      target.subtitlesOn = HELPER.getBoolean(state, "subtitlesOn");
      target.playingAD = HELPER.getBoolean(state, "playingAD");
      target.epg = HELPER.getBoolean(state, "epg");
      target.position = HELPER.getLong(state, "position");
   }
}
