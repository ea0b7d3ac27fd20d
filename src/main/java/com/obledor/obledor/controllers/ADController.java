/*
 * Thin wrapper over ADDao that reads and saves two boolean settings, the current flag and its
 * default, each call delegating directly.
 */
package com.obledor.obledor.controllers;

import android.content.Context;

import com.obledor.obledor.daos.ADDao;

public class ADController {

    private ADDao adDao;

    public ADController(Context context) {
        adDao = new ADDao(context);
    }

    public boolean getAD() {
        return adDao.getAD();
    }

    public boolean getAdVersionDefault() {
        return adDao.getAdVersionDefault();
    }

    /**
     * Writes the value that getAD reads back.
     */
    public void saveUi(boolean isAdversion) {
        adDao.saveAD(isAdversion);
    }

    public void saveAdVersionDefault(boolean default_setting) {
        adDao.saveAdVersionDefault(default_setting);
    }
}
