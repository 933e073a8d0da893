/*
 * Shows a non-cancelable birthday-message dialog on a transparent activity, reading the sender id,
 * message type and message text from static ConstantData fields set elsewhere. Type "1" lets the
 * user type a reply and send it. Any other type shows the received message read-only with a single
 * OK button. Sending posts FromId from the stored profile, the typed BMessage and ToId to
 * ServerUrl + "BirthdayMessageSubmit". A "success" reply closes the dialog and the activity.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

import peltatix.cygnus.com.peltatix.CustomeObject.JsonResult;
import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;

public class Popup2 extends AppCompatActivity {

    String jsonmessage;
    MemberProfile member;
    String userid,type;
    TextView Tvwishtitle;
    Button btnsend,btncancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // The values are copied from static fields at creation; type must be non-null, since it is
        // compared below without a null check.
        userid= ConstantData.fromname;
        type=ConstantData.type;
        jsonmessage=ConstantData.jsonmsg;

        setContentView(R.layout.activity_popup2);
        // The dialog is the visible UI and the activity only hosts it, so every close path below
        // also calls finish.
        final Dialog d = new Dialog(Popup2.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.birthdaywhishpopup);


        btnsend=(Button)d.findViewById(R.id.btnsend);
        btncancel=(Button)d.findViewById(R.id.btncancel);
        d.setCanceledOnTouchOutside(false);
        // Back presses and outside touches are both ignored, so the two buttons are the only way
        // out.
        d.setCancelable(false);
        final EditText message=(EditText)d.findViewById(R.id.etbdaymessage);

        // Any type other than "1" is display-only: the text box is locked, Send is hidden and
        // Cancel becomes "Ok".
        if(!type.equalsIgnoreCase("1")){

            message.setEnabled(false);
            // For example, message "Happy birthday" from sender "12" shows as "Happy
            // birthday---From 12".
            message.setText(ConstantData.jsonmsg+"---From "+ConstantData.fromname);
            btnsend.setVisibility(View.GONE);
            btncancel.setText("Ok");

        }

        d.show();
        d.setCanceledOnTouchOutside(false);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                finish();

            }
        });
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senddata(d,message);



            }
        });

    }

    /**
     * Builds the request from the logged-in profile and the typed text; the dialog is passed in so
     * that a successful send can close it.
     */
    public void senddata(final Dialog d2,EditText message){
        ConstantData.Displayprogress(Popup2.this);
        JSONObject obj = new JSONObject();
        try {
            // The profile comes from the JSON that Login stored in shared preferences; any
            // exception here is swallowed and the request is sent with whatever fields were set.
            member = MemberProfile
                    .getMemberProfileFromString(Util.getSharePrefranceData(Popup2.this,
                            ConstantData.SHARED_PREFERENCES_Profile_Object));
            obj.put("FromId", member.getInqID() + "");
            obj.put("BMessage",message.getText().toString() + "");
            // ToId is the sender id taken from ConstantData.fromname, so the reply goes back to
            // whoever sent the wish.
            obj.put("ToId",userid+ "");
            Log.i("json", obj.toString());
        } catch (Exception e) {
        }

        final AQuery aq=new AQuery(Popup2.this);
        aq.post(ConstantData.ServerUrl + "BirthdayMessageSubmit", obj, JSONObject.class, new AjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {

                if (json != null) {
                    try {
                        JsonResult item;
                        // The progress indicator closes before parsing, so it is gone even when
                        // mapping fails.
                        ConstantData.progressclose(Popup2.this);
                        JsonParser parser = new JsonParser();
                        JsonElement mJson = parser.parse(json.toString());
                        Type type = new TypeToken<JsonResult>() {
                        }.getType();
                        Gson gson = new Gson();
                        item = gson.fromJson(mJson, type);
                        // On failure the dialog stays open with the typed text, so the user can
                        // press Send again.
                        if (item.getResult().equalsIgnoreCase("success")) {
d2.dismiss();
                            finish();

                        } else {

                            Toast.makeText(Popup2.this, "Unable To Send A Message Please Try Again Later", Toast.LENGTH_LONG).show();
                        }
                    }catch(Exception ex){
                        Toast.makeText(Popup2.this, "Unable To Send A Message Please Try Again Later", Toast.LENGTH_LONG).show();
                    }
                } else {

                    // With no JSON reply the progress closes silently and the dialog stays open.
                    ConstantData.progressclose(Popup2.this);
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_popup2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
