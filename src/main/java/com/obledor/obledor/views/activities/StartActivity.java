/*
 * Runs the launch screen. onCreate refreshes the live data provider and the start cache, plays a
 * logo animation and a short sound, clears the video cache and schedules a delayed switch to
 * MainActivity. When the delay ends, the handler callback releases the sound, starts MainActivity
 * with the incoming data URI and finishes. onDestroy cancels a pending callback and releases the
 * player, so leaving early neither launches MainActivity nor keeps the MediaPlayer.
 */
package com.obledor.obledor.views.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.daos.caches.StartCache;
import com.obledor.obledor.daos.caches.VideosCache;
import com.obledor.obledor.utils.AndroidTestUtils;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.v2.data.live.LiveProvider;
import com.obledor.obledor.views.activities.helper.StartActivityHandle;

public class StartActivity extends AppCompatActivity {

    @Nullable
    @BindView(R.id.iv_logo)
    ImageView imageView;

    private MediaPlayer mediaPlayer;

    private Handler handler;
    private StartActivityHandle startActivityHandle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        ButterKnife.bind(this);
        // Paired with decrementIfNotIdle in startActivityApp, which runs only when the delayed
        // launch fires.
        AndroidTestUtils.incrementIfIdle(this);

        LiveProvider.getInstance(this).refresh();

        initAnimationLogo();
        initSound();

        StartCache.refreshStartCache(this);

        handlerStart();

        VideosCache videosCache = new VideosCache(this);
        videosCache.deleteCache();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(startActivityHandle);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initAnimationLogo() {
        if (imageView == null) {
            return;
        }

        try {
            // SmartPhone as default ...
            int idResource = R.drawable.smartphone_logo_anim;

            // Any device not reported as a smartphone gets the tablet animation.
            if (!DetectDeviceConstant.isSmartPhone(StartActivity.this)) {
                idResource = R.drawable.tablet_logo_anim;
            }

            imageView.setBackgroundResource(idResource);

            // The cast expects the chosen drawable to be an AnimationDrawable. An OutOfMemoryError
            // while loading the frames is caught, so the screen opens without the animation.
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();

            if (frameAnimation != null) {
                frameAnimation.start();
            }

        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
    }

    private void initSound() {
        // MediaPlayer.create returns null when the sound can't be prepared, and the sound is then
        // skipped.
        mediaPlayer = MediaPlayer.create(this, R.raw.obledor_id_03sek_441khz);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void startActivityApp() {

        final Intent intent = new Intent(this, MainActivity.class);

        // Forwards the launching intent's data URI, if any, so MainActivity can act on it.
        intent.setData(getIntent().getData());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        if (imageView != null) {
            // Dropping the background releases the animation frames before finishing.
            imageView.setBackgroundResource(0);
        }

        finish();
        AndroidTestUtils.decrementIfNotIdle(this);
    }

    private void handlerStart() {

        // handler start activity
        handler = new Handler();
        startActivityHandle = new StartActivityHandle();

        startActivityHandle.setListener(new StartActivityHandle.StartActivity() {
            @Override
            public void startActivity() {
                // The player is released here, just before leaving, or in onDestroy.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                startActivityApp();
            }
        });

        // The delay in milliseconds comes from the handler_start_activity integer resource.
        handler.postDelayed(startActivityHandle, getResources()
                .getInteger(R.integer.handler_start_activity));
    }
}
