/*
 * Runs the sign-in screen: it fills the form from saved preferences, checks connectivity and a
 * non-empty email, then posts the user id, password and device id as JSON to
 * ConstantData.LoginSevice through AQuery. The callback maps the reply onto JsonResult with Gson.
 * When the result is "success" and the token flag is set, it saves the credentials and the
 * remember flag, starts a background download of the profile photo into the app's external files
 * folder, stores the profile JSON in preferences, opens FragmentContainerActivity and finishes. A
 * token-less success shows the server message instead.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;

import org.json.JSONObject;

import peltatix.cygnus.com.peltatix.CustomeObject.JsonResult;

public class Login extends Activity{
    Button btnsubmit;
    EditText etemail,etpassword;
    /**
     * Written by LoadImage.doInBackground and returned from it, so a failed download returns
     * whatever this field last held, which is null before any download succeeds.
     */
    Bitmap bitmap;
    ImageView backimage_Imageview;
    /**
     * Profile photo folder, set in onCreate and read later by storeImage when a download
     * completes.
     */
    File root;
    CheckBox ck_reamind;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        String filepath="VMA";
        // Resolves to the app-specific external folder "VMA" with a "profile" subfolder; mkdirs
        // creates both levels when missing.
        root =new File(getExternalFilesDir(filepath),"profile");
        if (!root.exists()) {
                root.mkdirs();

        }

        TextView tvaddress_forbanner=(TextView)findViewById(R.id.tvaddress_forbanner);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.adslayout);

        TextView nameofdoc=(TextView)findViewById(R.id.nameofdoc);
        // Selecting the text views lets a marquee ellipsize, if the layout sets one, start
        // scrolling.
        nameofdoc.setSelected(true);
        tvaddress_forbanner.setSelected(true);

        findid();

        SharedPreferences login_details=getSharedPreferences(ConstantData.MyPREFERENCES, Context.MODE_PRIVATE);
        // The default is true, so on a first launch with nothing stored the box is checked and
        // both fields are set to empty strings.
        boolean ischecked = login_details.getBoolean("checked",true);
        if(ischecked==true)
        {
            etemail.setText(login_details.getString("userid","")+"");
            etpassword.setText(login_details.getString("password","")+"");
            ck_reamind.setChecked(true);
        }

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
       if (ConstantData.isNetworkConnected(Login.this)) {
           // Only the email is checked for emptiness; an empty password is still sent.
           if (etemail.getText().toString().equalsIgnoreCase("")) {


               ConstantData.DisplayAlert("Alert..!!", "Please Enter Email", Login.this);
           } else {

               // Connectivity was already confirmed by the outer check, so this else branch runs
               // only if the state changes in between.
               if (ConstantData.isNetworkConnected(Login.this)) {
                       asyncJson();
               } else {

                   ConstantData.DisplayAlert("Alert..!!", "Please Check Your Internet Connection", Login.this);
               }

           }
       }else{
           internetconnection(Login.this);
       }
            }
        });

    }
    void findid()
    {
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
        etemail=(EditText)findViewById(R.id.etemail);
        etpassword=(EditText)findViewById(R.id.etpassword);
        ck_reamind=(CheckBox)findViewById(R.id.ck_reamind);
    }

    // Json code --------------------------------------------------------------
    public void asyncJson()
    {
        // The progress indicator opened here is closed by the callback, both when a reply parses
        // and when no JSON comes back.
        ConstantData.Displayprogress(Login.this);
        JSONObject obj = new JSONObject();
        TelephonyManager telephonyManager =((TelephonyManager) getSystemService(Context. TELEPHONY_SERVICE));
        // Any exception while building the body is swallowed, so the request still goes out with
        // whatever fields were added before it.
        try {
            obj.put("userid", etemail.getText() + "");
            obj.put("password", etpassword.getText() + "");
            obj.put("deviceId",telephonyManager.getDeviceId() + "");
            Log.i("json", "login " + obj.optString("userid"));

        } catch (Exception e) {
        }



        //The urls and parameters

       final AQuery aq=new AQuery(this);
        // The JSONObject is sent as the POST body and the reply is parsed as a JSONObject; a null
        // json in the callback means no usable reply, and status then carries the code.
        aq.post(ConstantData.LoginSevice, obj, JSONObject.class, new AjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {

                if (json != null) {
                    try {
                        JsonResult item;

                        ConstantData.progressclose(Login.this);
                        JsonParser parser = new JsonParser();
                        // The org.json reply is reserialized and reparsed as a Gson tree so that
                        // Gson can map it onto JsonResult.
                        JsonElement mJson = parser.parse(json.toString());
                        Type type = new TypeToken<JsonResult>() {
                        }.getType();
                        Gson gson = new Gson();
                        item = gson.fromJson(mJson, type);

                        // A result other than "success" shows nothing; the progress indicator is
                        // already closed above.
                        if (item.getResult().equalsIgnoreCase("success")) {


                            if (item.getData().isToken()) {
                                SharedPreferences login_preferance=getSharedPreferences(ConstantData.MyPREFERENCES, Context.MODE_PRIVATE);
                                SharedPreferences.Editor login_email=login_preferance.edit();
                                Intent intent;
                                intent=new Intent(Login.this,FragmentContainerActivity.class);

                                // Read before the new user id is written further down, so
                                // isfirsttime is true only when no user id had been stored before
                                // this login.
                                if(login_preferance.getString("userid","").equalsIgnoreCase(""))
                                {
                                    intent.putExtra("isfirsttime",true);
                                }else{
                                    intent.putExtra("isfirsttime",false);
                                }
                                // The stored flag decides in onCreate whether the next launch
                                // prefills the form.
                                if(ck_reamind.isChecked())
                                {
                                    login_email.putBoolean("checked",true);
                                }else{
                                    login_email.putBoolean("checked",false);
                                }

                               login_email.putString("userid",etemail.getText().toString());
                                login_email.putString("password",etpassword.getText().toString());
                                login_email.commit();


                                // Removes every '~' from the returned photo path before it is
                                // appended to the base URL; for example "~/Photos/a.jpg" becomes
                                // "/Photos/a.jpg".
                                String urll=item.getData().getProfile().getUpLoadPhoto().replace("~","");
                                String fullurl=ConstantData.DISPLAY_PICTUR_URL+urll;
                                Log.v("path is",fullurl);
                                // The download is started before the activity finishes and runs on
                                // its own thread, so the photo is saved after the next screen has
                                // opened.
                                new LoadImage().execute(fullurl);



                                // Profile JSON saved under this key is what Popup2 and ProfileFreg
                                // read back through MemberProfile.getMemberProfileFromString.
                                Util.setSharePrefranceData(Login.this,item.getData().getProfile().getJsonString(),ConstantData.SHARED_PREFERENCES_Profile_Object);


                                startActivity(intent);
                                finish();
                            } else {

                                ConstantData.DisplayAlert("Message", item.getData().getMessage(), Login.this);
                            }
                        }
                    }catch(Exception ex){

                        // Any exception during mapping or in the success steps, such as a missing
                        // data or profile object, ends here and shows the raw reply.
                        Toast.makeText(aq.getContext() ,"Error :"+json.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {

                    ConstantData.progressclose(Login.this);
                    // Reached when the request gives no JSON; the toast shows the AQuery status
                    // code.
                    Toast.makeText(aq.getContext() , "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to profile.jpg under root, replacing any earlier
     * file.
     */
    private void storeImage(Bitmap image) {
        String fname = "profile.jpg";
        File pictureFile = new File(root, fname);

        if (pictureFile == null) {
            Log.d("Error","Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos);

           String path = root.getPath();
            // The path string is used only for the log line below.
            path=path+fname;

            Log.d("Path-->>",path);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            Log.d("Error", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("Error","Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Downloads the photo from the URL passed to execute on a background thread; onPostExecute
     * then runs on the UI thread and either saves the image or shows a toast.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected Bitmap doInBackground(String... args)
        {
            try
            {
                bitmap = BitmapFactory.decodeStream((InputStream)new URL(args[0]).getContent());

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return bitmap;
        }
        protected void onPostExecute(Bitmap image)
        {
            if (image!=null) {
                storeImage(image);
            }else{
                Toast.makeText(Login.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Reuses the exit-confirmation layout as a one-button notice: the second button is hidden and
     * "Ok" only dismisses the dialog.
     */
    public void internetconnection(Context activity)
    {

        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.exitconfirmation);
        TextView txtmessage=(TextView)d.findViewById(R.id.txtmessage);
        txtmessage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        Button btnyes=(Button)d.findViewById(R.id.btnyes);
        txtmessage.setText("You No Internet Connection ");
        Button btnno=(Button)d.findViewById(R.id.btnno);

        btnyes.setText("Ok");

        btnno.setVisibility(View.GONE);
        d.show();

        btnyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                d.dismiss();
            }
        });


    }
}
