/*
 * Copies the nine @State fields of a VideoPresenter into a Bundle and back, each under a key equal
 * to its field name. save and restore must use matching keys and types, or that value comes back
 * as the helper's default. No custom bundlers are registered, since every field is a boolean,
 * String or long.
 */
package com.obledor.obledor.v2.ui.video;

import com.evernote.android.state.Injector;

public class VideoPresenter$$StateSaver<T extends com.obledor.obledor.v2.ui.video.VideoPresenter> extends Injector.Object<T> {

	private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS =
			new java.util.HashMap<String, com.evernote.android.state.Bundler<?>>();

	private static final com.evernote.android.state.InjectionHelper HELPER
		= new com.evernote.android.state.InjectionHelper("com.obledor.obledor.v2.ui.video.VideoPresenter$$StateSaver", BUNDLERS);
	
	@Override
	public void save(T target, android.os.Bundle state) {
		HELPER.putBoolean(state, "paused", target.paused);
		HELPER.putBoolean(state, "playingAd", target.playingAd);
		HELPER.putBoolean(state, "playing", target.playing);
		HELPER.putBoolean(state, "localVideo", target.localVideo);
		HELPER.putString(state, "url", target.url);
		HELPER.putString(state, "thumbnailUrl", target.thumbnailUrl);
		HELPER.putString(state, "adUrl", target.adUrl);
		HELPER.putString(state, "subtitleUrl", target.subtitleUrl);
		// VideoPresenter.onSaveInstanceState reads position from the view just before this runs,
		// so it holds the current playback point.
		HELPER.putLong(state, "position", target.position);
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void restore(T target, android.os.Bundle state) {
		target.paused = HELPER.getBoolean(state, "paused");
		target.playingAd = HELPER.getBoolean(state, "playingAd");
		target.playing = HELPER.getBoolean(state, "playing");
		target.localVideo = HELPER.getBoolean(state, "localVideo");
		target.url = HELPER.getString(state, "url");
		target.thumbnailUrl = HELPER.getString(state, "thumbnailUrl");
		target.adUrl = HELPER.getString(state, "adUrl");
		target.subtitleUrl = HELPER.getString(state, "subtitleUrl");
		target.position = HELPER.getLong(state, "position");
		
	}

}
