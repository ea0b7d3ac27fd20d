/*
 * Gives every tab added to this TabLayout the app font. After the superclass inserts a tab,
 * setFont walks the tab's view and styles each TextView it finds with ObleDorFont's setB6.
 */
package com.obledor.obledor.widgets.tab.tablayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obledor.obledor.widgets.font.ObleDorFont;

/**
 * A TabLayout whose tab titles use the app's semi bold typeface.
 */
public class ObleDorTabLayout extends TabLayout {

    public ObleDorTabLayout(Context context) {
        super(context);
    }

    public ObleDorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObleDorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every addTab overload and setupWithViewPager end here, so each new tab gets the font.
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        setFont(tab.view);
    }

    /**
     * Walks depth first. A TextView is styled, a ViewGroup is recursed into, and any other view is
     * left as is. A null view fails both instanceof tests and is skipped.
     */
    private void setFont(View view) {
        if (view instanceof TextView) {
            // A new ObleDorFont is made for each TextView found, so a tab with several labels asks
            // for it several times.
            ObleDorFont.newInstance(getContext()).setB6((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i));
            }
        }
    }
}
