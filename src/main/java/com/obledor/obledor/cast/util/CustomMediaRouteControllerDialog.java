/*
 * Cast route controller dialog that can mute clicks on its title container and artwork by routing
 * them to its own empty onClick. It also sets the close button's icon whenever it starts.
 */
package com.obledor.obledor.cast.util;

import android.content.Context;
import android.support.v7.app.MediaRouteControllerDialog;
import android.view.View;
import android.widget.ImageButton;

import com.obledor.obledor.R;

public class CustomMediaRouteControllerDialog extends MediaRouteControllerDialog
        implements View.OnClickListener {

    /**
     * Fixed at construction; when false, onStart attaches the no-op listener.
     */
    private boolean allowClick;

    public CustomMediaRouteControllerDialog(boolean allowClick, Context context, int theme) {
        super(context, theme);
        this.allowClick = allowClick;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registering this dialog as listener after super.onStart replaces any earlier listener on
        // those views; each view is looked up separately because either may be missing, hence the
        // null checks.
        if (!allowClick) {
            View buttonView;

            buttonView = findViewById(R.id.mr_control_title_container);
            if (buttonView != null) {
                buttonView.setOnClickListener(this);
            }

            buttonView = findViewById(R.id.mr_art);
            if (buttonView != null) {
                buttonView.setOnClickListener(this);
            }
        }

        // mr_close must exist in the layout, since it is used without a null check.
        ImageButton imageButton = (ImageButton) findViewById(R.id.mr_close);
        imageButton.setImageResource(R.drawable.mr_dialog_close_light);
    }

    /**
     * The empty body consumes the click, so the muted views do nothing when tapped.
     */
    @Override
    public void onClick(View view) {
        // take click away from user
    }
}
