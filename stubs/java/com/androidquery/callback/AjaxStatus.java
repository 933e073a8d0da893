/*
 * Stand-in for android-query's AjaxStatus (see com.androidquery.AQuery): the HTTP status of a
 * request, or a negative code when the network failed or the reply was not JSON.
 */
package com.androidquery.callback;

public class AjaxStatus {
    public static final int NETWORK_ERROR = -101;
    public static final int TRANSFORM_ERROR = -103;

    private final int code;

    public AjaxStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
