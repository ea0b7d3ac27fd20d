/*
 * Holds three tag strings, start, programm and kontakt, for Volley requests.
 */
package com.obledor.obledor.utils.configs;

public class VolleyTagConfig {

	public static final String START_TAG = "start";
	public static final String PROGRAMM_TAG = "programm";
	public static final String KONTAKT_TAG = "kontakt";

}
