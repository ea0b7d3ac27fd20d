/*
 * Stand-in for mediarouter-v7's android.support.v7.app.MediaRouteButton (not served here): the cast
 * button. Its one route is the stand-in cast receiver: a click while no session exists connects to it;
 * a click while connected shows the controller dialog from the dialog factory (its "Stop casting"
 * button disconnects), or disconnects at once when there is no activity to show a dialog in.
 * It draws a plain screen outline, filled while a session exists.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

/**
 * Button that connects to and disconnects from the receiver.
 */
public class MediaRouteButton extends View {

    private static final String CONTROLLER_FRAGMENT_TAG = "android.support.v7.mediarouter:MediaRouteControllerDialogFragment";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        paint.setColor(colors.getColor(0, Color.WHITE));
        colors.recycle();
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDialogFactory(MediaRouteDialogFactory dialogFactory) {
        this.dialogFactory = dialogFactory;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        return showDialog() || handled;
    }

    /**
     * Connects, or while a session exists shows the controller dialog.
     */
    public boolean showDialog() {
        SessionManager sessionManager = CastContext.getSharedInstance(getContext()).getSessionManager();
        if (sessionManager.getCurrentCastSession() == null) {
            sessionManager.startSession();
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                sessionManager.endCurrentSession(true);
            } else if (fragmentManager.findFragmentByTag(CONTROLLER_FRAGMENT_TAG) == null) {
                dialogFactory.onCreateControllerDialogFragment().show(fragmentManager, CONTROLLER_FRAGMENT_TAG);
            }
        }
        invalidate();
        return true;
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        boolean connected = !isInEditMode()
                && CastContext.getSharedInstance(getContext()).getSessionManager().getCurrentCastSession() != null;
        paint.setStyle(connected ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawRect(width * 0.25f, height * 0.3f, width * 0.75f, height * 0.7f, paint);
    }
}
