package com.obledor.obledor.utils.constants;

/**
 * This class contains all of the constans which are used
 * to handle the EmpfehlungenFragment and its service.
 */
public class EmpfehlungenConstants {
    /**
     * Integer number for limiting the number of videos that shows up
     * when you press the EmpfehlungenFragment.
     */
    public static final int LIMIT_VIDEO_ID = 10;
}
