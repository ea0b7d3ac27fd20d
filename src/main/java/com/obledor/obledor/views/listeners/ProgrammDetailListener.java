/*
 * Callback through which a program detail view requests full-screen display.
 */
package com.obledor.obledor.views.listeners;

public interface ProgrammDetailListener {

    void fullScreen();
}
