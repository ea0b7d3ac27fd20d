/*
 * Holds the notification names sent to observers for start success, start failure and an abisz
 * preview.
 */
package com.obledor.obledor.utils.configs;

public class ObserverConfig {

    /**
     * field for observable objects when notifying
     */
    public static final String SERIAL = "serial";

    public static final String NOTIFY_ABISZ_PREVIEW = "abisz-preview";

    public static final String NOTIFY_START_SUCCESS = "start-success";

    public static final String NOTIFY_START_FAIL = "start-fail";
}
