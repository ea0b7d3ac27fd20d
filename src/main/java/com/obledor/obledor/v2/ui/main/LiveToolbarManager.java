/*
 * Fills a floating toolbar's custom view with the current live stream's title and image, and
 * routes its clicks. The constructor looks up the views and attaches onLiveListener to the show
 * layout and the image and onHideListener to the close button. It then renders the provider's
 * current live video once. Between onResume and onPause the manager is registered with the shared
 * LiveProvider, so each refresh re-renders the toolbar. The owner must call these two methods in
 * pairs from its own lifecycle.
 */
package com.obledor.obledor.v2.ui.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.v2.data.model.video.Video;
import com.obledor.obledor.v2.util.glide.GlideApp;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;

public class LiveToolbarManager implements LiveProvider.OnLiveRefreshListener {
    private LiveProvider liveProvider;
    private FloatingToolbar floatingToolbar;
    private TextView titleTextView;
    private ImageView imageView;
    private Fragment fragment;

    private OnLiveClickListener listener;

    public LiveToolbarManager(FloatingToolbar floatingToolbar, Fragment fragment, OnLiveClickListener listener) {
        liveProvider = LiveProvider.getInstance(floatingToolbar.getContext());
        this.floatingToolbar = floatingToolbar;
        this.fragment = fragment;
        this.listener = listener;

        titleTextView = (TextView) floatingToolbar.getCustomView().findViewById(R.id.textView);
        imageView = (ImageView) floatingToolbar.getCustomView().findViewById(R.id.imageView);
        floatingToolbar.getCustomView().findViewById(R.id.showLayout).setOnClickListener(onLiveListener);
        floatingToolbar.getCustomView().findViewById(R.id.imageView).setOnClickListener(onLiveListener);
        floatingToolbar.getCustomView().findViewById(R.id.closeLiveBtn).setOnClickListener(onHideListener);

        // Renders right away, so the toolbar is filled before any refresh callback arrives.
        onLiveRefreshed(liveProvider.getLiveVideo());
    }

    public void onResume() {
        liveProvider.addOnLiveRefreshListener(this);
    }

    public void onPause() {
        liveProvider.removeOnLiveRefreshListener(this);
    }

    @Override
    public void onLiveRefreshed(Video video) {
        // An empty title falls back to the generic live string.
        titleTextView.setText(video.getTitle().isEmpty() ? titleTextView.getContext().getString(R.string.live) : video.getTitle());

        // Glide is tied to the fragment, so the image load is skipped once the fragment has no
        // activity; the title above is still updated in that case.
        if (fragment.getActivity() == null) {
            return;
        }

        // If the image cannot be loaded, the livestream drawable is shown instead.
        GlideApp.with(fragment)
                .load(video.getImageUrl())
                .error(R.drawable.livestream_varl)
                .into(imageView);
    }

    private android.view.View.OnClickListener onLiveListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // listener may be null, and clicks then do nothing.
            if (listener != null) {
                listener.onLiveClick();
            }
        }
    };

    private android.view.View.OnClickListener onHideListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            floatingToolbar.hide();
        }
    };

    public interface OnLiveClickListener {
        void onLiveClick();
    }
}
