package com.obledor.obledor.utils.constants;

/**
 * Class for providing chromecast constants.
 */
public class ChromeCastConstants {

    /**
     * The default receiver id, kept separate from the test id below.
     */
    public static final String APP_ID_DEFAULT = "YOUR_CAST_APP_ID";
    /**
     * Receiver app id for testing.
     */
    public static final String APP_ID_RECEIVER_TEST = "YOUR_CAST_TEST_APP_ID";
}
