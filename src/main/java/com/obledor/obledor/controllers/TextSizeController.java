/*
 * Reads and stores the text size type through a TextSizeDao; a null type passed to saveType is
 * ignored and nothing is written.
 */
package com.obledor.obledor.controllers;

import android.content.Context;

import com.obledor.obledor.daos.TextSizeDao;

public class TextSizeController {

    private TextSizeDao uiDao;

    public TextSizeController (Context context) {
        this.uiDao = new TextSizeDao(context);
    }

    public String getType() {
        return uiDao.getType();
    }

    public void saveType(String type) {
        if (type != null && uiDao != null) {
            uiDao.saveType(type);
        }
    }
}
