/*
 * Holds the string keys for values passed in bundles between the programme screens. Each key is a
 * fixed, distinct name.
 */
package com.obledor.obledor.views.fragments.programm.helper;

public class BundleNames{

  public static final String BUNDLE_FILTER = "programm_filter";
  public static final String BUNDLE_PROGRAMM_LIVE = "programm_live";
  public static final String BUNDLE_PROGRAMM_PROGRESS = "programm_progress";
  public static final String BUNDLE_PROGRAMM_DATE = "programm_date";
  public static final String BUNDLE_OBJ_PROGRAMM_DATE = "programm-obj-date";
}
