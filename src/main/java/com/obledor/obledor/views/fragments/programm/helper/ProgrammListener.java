/*
 * Callback for a chosen programme date, its live flag and progress.
 */
package com.obledor.obledor.views.fragments.programm.helper;

public interface ProgrammListener{
   void onProgrammSelected(String programmDate, boolean isLive,int progress);
   void onShow(boolean showHeadline);
}
