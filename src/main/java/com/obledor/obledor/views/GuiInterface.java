package com.obledor.obledor.views;

import java.io.IOException;

import org.json.JSONException;

/**
 * Implemented by every screen (activity, fragment, dialog, context view). Implementers call
 * setFont, setTextSize, then doWidgets, which fills the screen's widgets.
 */
public interface GuiInterface {

    void setFont();

    void setTextSize();

    int getLayoutResourcesId();

    void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException;
}
