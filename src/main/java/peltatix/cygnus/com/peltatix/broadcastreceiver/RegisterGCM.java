/*
 * Handles the device's push registration: the constructor obtains a GCM registration id on a
 * background thread and keeps it in shared preferences, getRegistrationId reads it back, and
 * registerUserForPushNotification posts that id with the member's InqID and an on/off flag to the
 * server's UpdateToken address. The stored id is what stops later constructions from registering
 * again.
 */
package peltatix.cygnus.com.peltatix.broadcastreceiver;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONObject;

import java.io.IOException;

import peltatix.cygnus.com.peltatix.ConstantData;
import peltatix.cygnus.com.peltatix.Util;

/**
 * Registers the device with GCM once and tells the server which member the registration id
 * belongs to.
 */
public class RegisterGCM {
    static final String PROPERTY_REG_ID = "registration_id";

    public RegisterGCM(final Context context) {
        // A non-empty stored id means registration already succeeded, so nothing is done; AppTest
        // stores an id beforehand to skip GCM.
        if (!getRegistrationId(context).equals("")) {
            return;
        }
        // register does blocking network I/O, so it runs off the calling thread and the
        // constructor returns before any id exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String regId = GoogleCloudMessaging.getInstance(context).register(ConstantData.GOOGLE_PROJECT_ID);
                    Util.setSharePrefranceData(context, regId, PROPERTY_REG_ID);
                } catch (IOException e) {
                    // On failure nothing is stored, so the next construction tries again.
                    Log.v("RegisterGCM", "registration failed: " + e);
                }
            }
        }).start();
    }

    public static String getRegistrationId(Context context) {
        return Util.getSharePrefranceData(context, PROPERTY_REG_ID);
    }

    /**
     * on: the member receives pushes on this device from now on; off: no longer (logout).
     */
    public static void registerUserForPushNotification(String regId, Context context, String inqId, boolean on) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("InqID", inqId);
            obj.put("registrationId", regId);
            obj.put("Flag", on);
        } catch (Exception e) {
        }
        // The post is asynchronous and its reply is only logged.
        new AQuery(context).post(ConstantData.UpdateToken, obj, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                Log.v("UpdateRegesterId", json + " status " + status.getCode());
            }
        });
    }
}
