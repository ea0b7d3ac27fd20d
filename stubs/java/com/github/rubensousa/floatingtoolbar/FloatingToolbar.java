/*
 * Stand-in for rubensousa's com.github.rubensousa.floatingtoolbar.FloatingToolbar (not served
 * here): a small working replacement. A bar that takes the place of an attached
 * FloatingActionButton: a tap on the fab (or show()) hides the fab and expands the bar, hide()
 * folds it back and shows the fab again; MorphListeners hear both.
 */
package com.github.rubensousa.floatingtoolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * What the bar shows comes from two optional attributes, read by name from the app's attrs:
 * {@code floatingCustomView} (a layout) and {@code floatingMenu} (a menu, one icon button per
 * item). A child given in the XML serves as the custom view too. The custom view, when there is
 * one, takes the place of the menu. The bar starts hidden.
 */
public class FloatingToolbar extends FrameLayout {

    private static final long MORPH_DURATION = 200;

    private final List<MorphListener> morphListeners = new ArrayList<>();
    private FloatingActionButton fab;
    private View customView;
    private LinearLayout menuLayout;
    private boolean showing;

    public FloatingToolbar(Context context) {
        this(context, null);
    }

    public FloatingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int customViewRes = getReferenceAttribute(attrs, "floatingCustomView");
        int menuRes = getReferenceAttribute(attrs, "floatingMenu");
        if (customViewRes != 0) {
            customView = LayoutInflater.from(context).inflate(customViewRes, this, false);
            addView(customView);
        } else if (menuRes != 0) {
            addMenu(menuRes);
        }
        setVisibility(INVISIBLE);
    }

    /**
     * Called when the bar expands (morph) and folds back into the fab (unmorph).
     */
    public interface MorphListener {
        void onMorphStart();

        void onMorphEnd();

        void onUnmorphStart();

        void onUnmorphEnd();
    }

    /**
     * Reads a reference attribute of the app's namespace; 0 when the app declares no such
     * attribute or the layout does not set it.
     */
    private int getReferenceAttribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        int attrId = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrId == 0) {
            return 0;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attrId});
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }

    private void addMenu(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(menuRes, menu);
        menuLayout = new LinearLayout(getContext());
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            ImageButton button = new ImageButton(getContext());
            button.setImageDrawable(item.getIcon());
            button.setContentDescription(item.getTitle());
            button.setBackground(null);
            button.setEnabled(item.isEnabled());
            menuLayout.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(menuLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (customView == null && menuLayout == null && getChildCount() > 0) {
            customView = getChildAt(0);
        }
    }

    /**
     * The fab stands for the folded bar: tapping it expands the bar.
     */
    public void attachFab(FloatingActionButton fab) {
        this.fab = fab;
        if (fab != null) {
            fab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    show();
                }
            });
        }
    }

    public void addMorphListener(MorphListener listener) {
        if (listener != null && !morphListeners.contains(listener)) {
            morphListeners.add(listener);
        }
    }

    public View getCustomView() {
        return customView;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Hides the fab and expands the bar from the fab's side. Does nothing while showing.
     */
    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        for (MorphListener listener : new ArrayList<>(morphListeners)) {
            listener.onMorphStart();
        }
        if (fab != null) {
            fab.hide();
            setPivotX(fab.getX() + fab.getWidth() / 2f - getX());
        }
        animate().cancel();
        setScaleX(0f);
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().scaleX(1f).alpha(1f).setDuration(MORPH_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                for (MorphListener listener : new ArrayList<>(morphListeners)) {
                    listener.onMorphEnd();
                }
            }
        });
    }

    /**
     * Folds the bar back into the fab and shows the fab. Does nothing while hidden.
     */
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        for (MorphListener listener : new ArrayList<>(morphListeners)) {
            listener.onUnmorphStart();
        }
        animate().cancel();
        animate().scaleX(0f).alpha(0f).setDuration(MORPH_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
                if (fab != null) {
                    fab.show();
                }
                for (MorphListener listener : new ArrayList<>(morphListeners)) {
                    listener.onUnmorphEnd();
                }
            }
        });
    }
}
