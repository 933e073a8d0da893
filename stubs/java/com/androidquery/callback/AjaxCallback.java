/*
 * Stand-in for android-query's AjaxCallback (see com.androidquery.AQuery): the app overrides
 * callback(); setNetworkLimit bounds how many requests run at once.
 */
package com.androidquery.callback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AjaxCallback<T> {
    private static int networkLimit = 4;
    private static ExecutorService network;

    public void callback(String url, T object, AjaxStatus status) {
    }

    /**
     * No bound is applied: a limit of 0 or less makes the next execute() throw
     * IllegalArgumentException.
     */
    public static synchronized void setNetworkLimit(int limit) {
        if (limit != networkLimit && network != null) {
            network.shutdown();
            network = null;
        }
        networkLimit = limit;
    }

    public static synchronized void execute(Runnable request) {
        if (network == null) {
            network = Executors.newFixedThreadPool(networkLimit);
        }
        network.execute(request);
    }
}
