/*
 * Stand-in for mediarouter-v7's android.support.v7.app.MediaRouteControllerDialog (not served here):
 * the dialog of the connected route (the stand-in cast receiver). It shows the receiver's name, the
 * title of what it plays, a close button and a "Stop casting" button that ends the session. Its views
 * carry the app's ids mr_control_title_container, mr_art and mr_close, looked up by name.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

/**
 * Controller dialog of the connected route.
 */
public class MediaRouteControllerDialog extends AlertDialog {

    public MediaRouteControllerDialog(Context context) {
        this(context, 0);
    }

    public MediaRouteControllerDialog(Context context, int theme) {
        super(context, theme);
        final SessionManager sessionManager = CastContext.getSharedInstance(getContext()).getSessionManager();
        CastSession session = sessionManager.getCurrentCastSession();
        if (session != null) {
            setTitle(session.getCastDevice().getFriendlyName());
        }

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout titleContainer = new LinearLayout(getContext());
        titleContainer.setId(idNamed("mr_control_title_container"));
        TextView titleView = new TextView(getContext());
        MediaInfo mediaInfo = session == null || session.getRemoteMediaClient() == null
                ? null : session.getRemoteMediaClient().getMediaInfo();
        if (mediaInfo != null && mediaInfo.getMetadata() != null) {
            titleView.setText(mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE));
        }
        titleContainer.addView(titleView);
        ImageView artView = new ImageView(getContext());
        artView.setId(idNamed("mr_art"));
        ImageButton closeButton = new ImageButton(getContext());
        closeButton.setId(idNamed("mr_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        content.addView(artView);
        content.addView(titleContainer, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(closeButton);
        setView(content);

        setButton(BUTTON_POSITIVE, "Stop casting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sessionManager.endCurrentSession(true);
            }
        });
    }

    private int idNamed(String name) {
        return getContext().getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}
