/*
 * Callbacks through which teaser views ask a host to play an entry, stop playback, or hand Cast
 * MediaInfo over as the item, next item or queue.
 */
package com.obledor.obledor.views.fragments.teaser.helper;

import com.obledor.obledor.objs.Entry;
import com.google.android.gms.cast.MediaInfo;

public interface OnShowPlayerListener {

    void onShowPlayerTeaser(Entry entry);

    void onStopPlayer();

    void onCast(MediaInfo mediaInfo, Entry entry);

    void onCastNext(MediaInfo next);

    void onCastQueue(MediaInfo queue);

}
