/*
 * A change-password screen that checks the entered old password against the one saved in shared
 * preferences and requires the new and confirm fields to match. It then posts the change to the
 * server. On a success result it saves the new password locally, shows the server's message and
 * logs out. onActivityCreated loads the stored member profile first, because the request and
 * logout both read its id. It then binds the views in initialize before onClick attaches listeners
 * to them.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import peltatix.cygnus.com.peltatix.broadcastreceiver.RegisterGCM;

/**
 * A simple {@link Fragment} subclass.
 */
public class forgotpassword extends Fragment {
    EditText etoldpassword, etnewpassword, etconfirmpassword;
    Button btnsubmit, btncancel;

    public forgotpassword() {
        // Required empty public constructor
    }

    /**
     * Parsed from the stored profile string in onActivityCreated. It supplies the user id for the
     * request and for logout.
     */
    MemberProfile memberProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgotpassword, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        memberProfile = MemberProfile.getMemberProfileFromString(Util.getSharePrefranceData(getActivity(), ConstantData.SHARED_PREFERENCES_Profile_Object));
        initialize();
        onClick();
    }

    public void initialize() {
        etoldpassword = (EditText) getActivity().findViewById(R.id.etoldpassword);
        etnewpassword = (EditText) getActivity().findViewById(R.id.etnewpassword);
        etconfirmpassword = (EditText) getActivity().findViewById(R.id.etconfirmpassword);
        btnsubmit = (Button) getActivity().findViewById(R.id.btnsubmit);
        btncancel = (Button) getActivity().findViewById(R.id.btncancel);
    }

    public void onClick() {
        // The preferences object is captured once, and the submit listener reads the saved
        // password from it on each click.
        final SharedPreferences editor = getActivity().getSharedPreferences(ConstantData.MyPREFERENCES, Context.MODE_PRIVATE);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new HomeFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: old password against the saved one, then new against
                // confirm, then network. Each failure shows its own alert, and the request is sent
                // only when all three pass.
                if (editor.getString("password", "").equals(etoldpassword.getText().toString())) {
                    if (etnewpassword.getText().toString().equals(etconfirmpassword.getText().toString())) {
                        if (ConstantData.isNetworkConnected(getActivity())) {
                            // The EditTexts themselves are passed, not their text. This lets the
                            // callback read the new password again when it saves it after success.
                            changepassword_ServerSide(etoldpassword, etnewpassword);
                        } else {
                            Login lg = new Login();
                            lg.internetconnection(getActivity());
                        }
                    } else {
                        ConstantData.DisplayAlert("Alert..!!!", "Please Check New Password and Confrom Password", getActivity());
                    }
                } else {
                    ConstantData.DisplayAlert("Alert..!!!", "Please Enter Old Password Proper", getActivity());
                }
            }
        });
    }

    private void changepassword_ServerSide(final EditText oldpassword, final EditText newpassword) {
        ConstantData.Displayprogress(getActivity());
        JSONObject obj = new JSONObject();
        try {
            // The stored profile's id, the old password and the new password go as strings under
            // the keys the ChangePassWord endpoint receives.
            obj.put("userid", "" + memberProfile.getInqID().toString());
            obj.put("oldpassword", "" + oldpassword.getText().toString());
            obj.put("newpassword", "" + newpassword.getText().toString());
        } catch (Exception e) {

        }
        AQuery aq = new AQuery(getActivity());
        aq.post(ConstantData.ChangePassWord, obj, JSONObject.class, new AjaxCallback<JSONObject>() {
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    //successful ajax call
                    try {
                        // Progress is closed before parsing, so a parse failure still closes it
                        // before the raw-response toast.
                        ConstantData.progressclose(getActivity());
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = jsonParser.parse(json.toString());

                        Type type = new TypeToken<JsonResult>() {}.getType();
                        Gson gson = new Gson();
                        JsonResult jsonResult = gson.fromJson(jsonElement, type);
                        // A non-success result closes only the progress indicator, with no
                        // message. The locally saved password changes only on this branch.
                        if (jsonResult.getResult().equalsIgnoreCase("success")) {
                            SharedPreferences editor = getActivity().getSharedPreferences(ConstantData.MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor prefsEditor = editor.edit();
                            prefsEditor.putString("password", newpassword.getText().toString());
                            // The local copy is updated before logout, so the submit check matches
                            // the new password from now on.
                            prefsEditor.commit();
                            ConstantData.DisplayAlert("Alert..!!", "" + jsonResult.getData().getMessage().toString(), getActivity());
                            logout();
                        }
                    } catch (Exception e) {
                        // Shows the whole raw response when parsing or reading the result fails.
                        Toast.makeText(aq.getContext(), "Error :" + json.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    ConstantData.progressclose(getActivity());
                    //ajax error, show error code
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Calls RegisterGCM with the device's registration id, the member id and a false flag. It then
     * empties the stored profile string and starts the Login activity.
     */
    void logout() {
        RegisterGCM.registerUserForPushNotification(RegisterGCM.getRegistrationId(getActivity()).toString(), getActivity(), memberProfile.getInqID(), false);
        Util.setSharePrefranceData(getActivity(), "", ConstantData.SHARED_PREFERENCES_Profile_Object);
        Intent logout = new Intent(getActivity(), Login.class);
        startActivity(logout);
    }
}
