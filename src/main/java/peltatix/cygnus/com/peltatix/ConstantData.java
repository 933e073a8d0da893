/*
 * Holds the app's server endpoints, preference keys and static shared state, plus helpers for
 * dialogs, stored login data, profile images and connectivity. Every endpoint URL is built by
 * joining paths onto SERVER. The static dialog field links Displayprogress to progressclose, so
 * the two are called as a pair. LoginUser is filled by GetUserData and read by SetUserData, so it
 * must hold a UserData before SetUserData runs.
 */
package peltatix.cygnus.com.peltatix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;

import java.io.File;
import java.util.List;

import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;
import peltatix.cygnus.com.peltatix.CustomeObject.UserData;

public class ConstantData {


    // the API server; a run or test points the system property peltatix.server at its own
    public static final String SERVER = System.getProperty("peltatix.server", "https://203.0.113.10");
    /**
     * Most endpoints hang off this base, e.g. LoginSevice becomes SERVER +
     * "/webmedicalassociation/api/values/Login"; getversion and uploadfile are instead built
     * straight from SERVER with their own path.
     */
    public static final String ServerUrl = SERVER + "/webmedicalassociation/api/values/";
    public static final String LoginSevice = ServerUrl + "Login";
    public static final String CodeSevice = ServerUrl + "GetMasterCode";
    public static final String SearchProfile = ServerUrl + "SearchProfile";
    public static final String getversion = SERVER + "/WebMedicalAssociation/api/values/GetVersion";
    public static final String uploadfile = SERVER + "/WebMedicalAssociation/api/values/UploadFile";
    public static final String DISPLAY_PICTUR_URL = SERVER + "/WebMedicalAssociation";
    public static final String UpdateToken = ServerUrl + "UpdateRegesterId";
    public static final String ChangePassWord = ServerUrl + "ChangePassword";
    public static final String SHARED_PREFERENCES_USER_DETAILS = "shared_profrrences_member_details";
    /**
     * Name of the preferences file that SetUserData, GetUserData and ClearUserData all open.
     */
    public static final String MyPREFERENCES = "login";
    public static final String SHARED_PREFERENCES_Profile_Object = "shared_profrrences_profile_object";
    public static final String SHARED_PREFERENCES_DEGREE_SPECIALIZATION = "shared_profrrences_degree_Specialization";
    public static final String RESULT = "result";
    public static final String MESSAGE = "Message";
    public static final String TOKEN = "Token";
    public static final String DATA = "data";
    public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
    public static File root;
    /**
     * File path that loadBitmap decodes; it is set elsewhere before that call.
     */
    public static String PATH = "";
    public static List<MemberProfile> tmpprofilesList = null;
    public static int tmppos = 0;
    public static String jsonmsg = "";
    public static UserData LoginUser;
    public static String fromname = "";
    public static String type = "";
    /**
     * Only the most recent progress dialog is kept, so a second Displayprogress overwrites this
     * reference and progressclose then dismisses only the newer one.
     */
    static Dialog dialog;
    /**
     * The dialog has no title, a transparent background and ignores back and outside touches, so
     * it stays up until progressclose is called.
     */
    public static void Displayprogress(Context context) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressbarr);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The context is not used; when no progress dialog was ever created this does nothing.
     */
    public static void progressclose(Context context) {
        if (dialog != null) dialog.dismiss();
    }

    public static void DisplayAlert(String Title, String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Title);
        builder.setMessage(message);
        builder.setCancelable(true);
        // The single OK button closes the dialog; because the builder is cancelable, back also
        // closes it.
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void noData(Context context) {

        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        d.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Reuses the exit-confirmation layout as a one-button notice by relabelling the yes button
        // and hiding the no button.
        d.setContentView(R.layout.exitconfirmation);
        final TextView txtmessage = (TextView) d.findViewById(R.id.txtmessage);
        txtmessage.setGravity(Gravity.CENTER);
        final Button btnyes = (Button) d.findViewById(R.id.btnyes);
        txtmessage.setText("No Data Found");
        final Button btnno = (Button) d.findViewById(R.id.btnno);
        btnyes.setText("Ok");
        btnno.setVisibility(View.GONE);

        d.show();
        // The listener is attached after show, which still works because clicks can only arrive
        // once the dialog is on screen.
        btnyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                d.dismiss();

            }
        });

    }

    /**
     * Reads LoginUser directly, so it throws NullPointerException when LoginUser is still null.
     * commit writes synchronously.
     */
    public static void SetUserData(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(UserData.prefpassword, LoginUser.password);
        editor.putString(UserData.prefuserid, LoginUser.userid);
        editor.commit();
    }

    /**
     * Always replaces LoginUser with a new object; keys that were never saved come back as empty
     * strings.
     */
    public static UserData GetUserData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        LoginUser = new UserData();
        try {

            LoginUser.password = prefs.getString(UserData.prefpassword, "");
            LoginUser.userid = prefs.getString(UserData.prefuserid, "");
        } catch (Exception ex) {
            LoginUser.password = "";
        }
        return LoginUser;
    }

    /**
     * Clears every key in the login preferences file, not only the password and user id.
     */
    public static void ClearUserData(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static void SetBackGroundImage(Context context, ImageView imageView) {

        AQuery aq = new AQuery(context);
        // These AQuery limits are global: at most 15 concurrent network requests and 50 cached
        // bitmaps and icons.
        AjaxCallback.setNetworkLimit(15);
        BitmapAjaxCallback.setIconCacheLimit(50);
        BitmapAjaxCallback.setCacheLimit(50);
        MemberProfile memberProfile = MemberProfile.getMemberProfileFromString(Util.getSharePrefranceData(context,
                ConstantData.SHARED_PREFERENCES_Profile_Object));
        String photoPath = memberProfile.getUpLoadPhoto();
        // Turns a stored server path into a URL path, e.g. "~\Uploads\a.jpg" becomes
        // "/Uploads/a.jpg", giving DISPLAY_PICTUR_URL + "/Uploads/a.jpg".
        photoPath = photoPath.replace("\\", "/");
        photoPath = photoPath.replace("~", "");
        // Arguments are: no memory cache, file cache on, no target width, R.drawable.background as
        // the fallback when loading fails, no preset bitmap, and no animation.
        aq.id(imageView).image(ConstantData.DISPLAY_PICTUR_URL + photoPath, false,
                true, 0, R.drawable.background, null, -1);


    }

    /**
     * When no file exists at PATH the view is left unchanged. BitmapFactory.decodeFile returns
     * null for an unreadable image, which clears the view; exceptions are only logged.
     */
    public static void loadBitmap(ImageView imageView) {
        File imgFile = new File(PATH);
        try {

            if (imgFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(PATH);
                imageView.setImageBitmap(myBitmap);
            }
        } catch (Exception ee) {
            Log.v("error", "ee" + ee.toString());
        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }


}
