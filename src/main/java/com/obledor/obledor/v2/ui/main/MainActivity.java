/*
 * Leaves all creation work to BaseActivity; its onCreate only calls the superclass.
 */
package com.obledor.obledor.v2.ui.main;

import android.os.Bundle;

import com.obledor.obledor.v2.ui.BaseActivity;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
