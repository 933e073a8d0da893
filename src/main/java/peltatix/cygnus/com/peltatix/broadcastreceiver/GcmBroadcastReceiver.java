/*
 * Turns an incoming push broadcast into a popup: it copies the message, sender name and type
 * extras into static ConstantData fields and starts Popup2, whose intent carries no extras of its
 * own.
 */
package peltatix.cygnus.com.peltatix.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import peltatix.cygnus.com.peltatix.ConstantData;
import peltatix.cygnus.com.peltatix.Popup2;

/**
 * Receives GCM's push message and shows it in Popup2.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConstantData.jsonmsg = intent.getStringExtra("message");
        ConstantData.fromname = intent.getStringExtra("fromname");
        ConstantData.type = intent.getStringExtra("type");
        Intent popup = new Intent(context, Popup2.class);
        // A receiver has no activity task of its own, so starting an activity from its context
        // needs FLAG_ACTIVITY_NEW_TASK.
        popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(popup);
    }
}
