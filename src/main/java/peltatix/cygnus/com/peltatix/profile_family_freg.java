/*
 * Edits the family part of a member profile: a spouse, two sons and two daughters, each with a
 * name field, a birth date button and a blood group spinner. The values are read from and written
 * back to the memberProfile held by the parent ProfileFreg, so this page and the other profile
 * pages share one object. onActivityCreated fills the label list, recovers the parent if needed
 * and calls initilize, which finds the views, loads the stored values and then attaches the
 * listeners. Submit copies the widgets into memberProfile, serializes it and posts it to the
 * server's AddEditProfile endpoint. A successful reply replaces memberProfile and is saved to
 * shared preferences.
 */
package peltatix.cygnus.com.peltatix;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import peltatix.cygnus.com.peltatix.CustomeObject.JsonResult;
import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;

public class profile_family_freg extends Fragment {
    public static final String ARG_PLANET_NUMBER = "Profile_family_freg";
    HashMap<Integer, String> mapbloodgroup;
    /**
     * Pattern shared by the picker output and by selectdate's parser, so a date written here as
     * 1990-05-17 splits back into 1990, 05 and 17.
     */
    SimpleDateFormat dformate = new SimpleDateFormat("yyyy-MM-dd");
    Button etDaughter_2_Birth_Date, etDaughter_1_Birth_Date, etSon_2_Birth_Date, etSon_1_Birth_Date, etwife_husband_Birth_Date, btnSubmit;
    EditText etDaughter_2_Name, etDaughter_1_Name, etSon_2_Name, etSon_1_name, etWife_Husband_Name;
    Spinner etDaughter_2_bl_group, etDaughter_1_bl_group, etSon_2__bl_group, etSon_1_bl_group, etwife_husband_bl_group;
    /**
     * Parent editor that owns memberProfile and the page layouts passed to setback; every read and
     * write on this page goes through it, so it must be non-null before initilize runs.
     */
    ProfileFreg profileFreg;
    /**
     * Blood group labels in spinner order. The position of a label is the value setjsondatafalimy
     * stores, so reordering them changes what saved profiles mean.
     */
    List<String> valuelist=new ArrayList<>();

    /**
     * Used by the framework when it recreates the fragment; profileFreg then stays null until
     * onActivityCreated looks it up.
     */
    public profile_family_freg() {
    }

    /**
     * Used when the parent creates the page, handing over the object that holds the shared
     * memberProfile.
     */
    profile_family_freg(ProfileFreg profileFreg) {
        this.profileFreg = profileFreg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View v = inflater.inflate(R.layout.profile_family_freg, container, false);

        return v;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is a field of this instance, so the check keeps a second onActivityCreated on
        // the same fragment from appending the eight labels again and doubling the spinner
        // entries.
        if(valuelist.isEmpty()){
            valuelist.add("A+");
            valuelist.add("B+");
            valuelist.add("AB+");
            valuelist.add("O+");
            valuelist.add("A-");
            valuelist.add("B-");
            valuelist.add("AB-");
            valuelist.add("O-");
        }
        if (profileFreg == null) {
            // rebuilt by the framework after the screen was recreated: find the editor it belongs to
            profileFreg = (ProfileFreg) getFragmentManager().findFragmentById(R.id.content_frame);
        }
        // Runs here rather than in onCreateView because initilize looks views up through the
        // activity, which finds this layout only once it is attached.
        initilize();
    }

    public void initilize() {
        // The banner views are hidden right after loadAd and shown only by onAdLoaded, so a failed
        // or slow load leaves no empty ad strip.
        final LinearLayout adlayout = (LinearLayout) getActivity().findViewById(R.id.adlayout);
        final AdView mAdView = (AdView) getActivity().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdListener listener = new AdListener() {
            public void onAdLoaded() {
                adlayout.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);

                super.onAdLoaded();
            }
        };
        mAdView.setAdListener(listener);
        adlayout.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        final TextView tvaddress_forbanner = (TextView) getActivity().findViewById(R.id.tvaddress_forbanner);
        RelativeLayout adslayout = (RelativeLayout) getActivity().findViewById(R.id.adslayout);
        // Tapping the ad area swaps the whole content_frame to a deepchildren fragment, replacing
        // the entire profile editor and not just this page.
        adslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, new deepchildren()).commit();
            }
        });
        final TextView nameofdoc = (TextView) getActivity().findViewById(R.id.nameofdoc);
        nameofdoc.setSelected(true);
        tvaddress_forbanner.setSelected(true);
        etWife_Husband_Name = (EditText) getActivity().findViewById(R.id.etWife_Husband_Name);
        etwife_husband_Birth_Date = (Button) getActivity().findViewById(R.id.etwife_husband_Birth_Date);
        etwife_husband_bl_group = (Spinner) getActivity().findViewById(R.id.etwife_husband_bl_group);
        // Each spinner gets its own adapter over the shared valuelist, and the adapter has to be
        // set before setSelection, which needs items to select from.
        etwife_husband_bl_group.setAdapter(setInitAdpter());
        // An empty stored group selects position 0 (A+). Any other value is parsed as a position
        // number, so a stored "3" selects O+.
        if(profileFreg.memberProfile.getBlGPWife().equalsIgnoreCase("")){
            etwife_husband_bl_group.setSelection(0);
        }else{
            etwife_husband_bl_group.setSelection(Integer.parseInt(profileFreg.memberProfile.getBlGPWife()));
        }

        etSon_1_name = (EditText) getActivity().findViewById(R.id.etSon_1_name);
        etSon_1_Birth_Date = (Button) getActivity().findViewById(R.id.etSon_1_Birth_Date);
        etSon_1_bl_group = (Spinner) getActivity().findViewById(R.id.etSon_1_bl_group);
        etSon_1_bl_group.setAdapter(setInitAdpter());
        if(profileFreg.memberProfile.getBlGPSon1().equalsIgnoreCase("")){
            etSon_1_bl_group.setSelection(0);
        }else{
            etSon_1_bl_group.setSelection(Integer.parseInt(profileFreg.memberProfile.getBlGPSon1()));
        }

        etSon_2_Name = (EditText) getActivity().findViewById(R.id.etSon_2_Name);
        etSon_2_Birth_Date = (Button) getActivity().findViewById(R.id.etSon_2_Birth_Date);
        etSon_2__bl_group = (Spinner) getActivity().findViewById(R.id.etSon_2__bl_group);
        etSon_2__bl_group.setAdapter(setInitAdpter());
        if(profileFreg.memberProfile.getBlGPSon2().equalsIgnoreCase("")){
            etSon_2__bl_group.setSelection(0);

        }
        else{
            etSon_2__bl_group.setSelection(Integer.parseInt(profileFreg.memberProfile.getBlGPSon2()));
        }
        etDaughter_1_Name = (EditText) getActivity().findViewById(R.id.etDaughter_1_Name);
        etDaughter_1_Birth_Date = (Button) getActivity().findViewById(R.id.etDaughter_1_Birth_Date);
        etDaughter_1_bl_group = (Spinner) getActivity().findViewById(R.id.etDaughter_1_bl_group);
        etDaughter_1_bl_group.setAdapter(setInitAdpter());
        if(profileFreg.memberProfile.getBlG_Daughter1().equalsIgnoreCase("")){
            etDaughter_1_bl_group.setSelection(0);
        }else{
            etDaughter_1_bl_group.setSelection(Integer.parseInt(profileFreg.memberProfile.getBlG_Daughter1()));
        }
        etDaughter_2_Name = (EditText) getActivity().findViewById(R.id.etDaughter_2_Name);
        etDaughter_2_Birth_Date = (Button) getActivity().findViewById(R.id.etDaughter_2_Birth_Date);
        etDaughter_2_bl_group = (Spinner) getActivity().findViewById(R.id.etDaughter_2_bl_group);
        etDaughter_2_bl_group.setAdapter(setInitAdpter());
        if(profileFreg.memberProfile.getBlG_Daughter2().equalsIgnoreCase("")){
            etDaughter_2_bl_group.setSelection(0);
        }else{
            etDaughter_2_bl_group.setSelection(Integer.parseInt(profileFreg.memberProfile.getBlG_Daughter2()));
        }
        btnSubmit = (Button) getActivity().findViewById(R.id.btnSubmit);
        ImageView backimage_Imageview = (ImageView) getActivity().findViewById(R.id.backimage_Imageview);
        ConstantData.loadBitmap(backimage_Imageview);
        // setvalue runs once all fields are found, and onClickMethods runs last, because both use
        // the fields assigned above.
        setvalue();
        onClickMethods();
    }

    private void onClickMethods() {

        // Each date button passes its own current text, so the picker opens on the date already
        // shown.
        etDaughter_2_Birth_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate(etDaughter_2_Birth_Date, etDaughter_2_Birth_Date.getText().toString());
            }
        });
        etDaughter_1_Birth_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate(etDaughter_1_Birth_Date, etDaughter_1_Birth_Date.getText().toString());
            }
        });
        etSon_2_Birth_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate(etSon_2_Birth_Date, etSon_2_Birth_Date.getText().toString());
            }
        });
        etSon_1_Birth_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate(etSon_1_Birth_Date, etSon_1_Birth_Date.getText().toString());
            }
        });
        etwife_husband_Birth_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate(etwife_husband_Birth_Date, etwife_husband_Birth_Date.getText().toString());
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the widgets into memberProfile first, so the JSON built next holds the
                // edits.
                setjsondatafalimy();
                try {
                    // An exception from building the JSON or from the calls below reaches the
                    // empty handler, so the click then ends with nothing sent or shown.
                    JSONObject submitjson = new JSONObject(profileFreg.memberProfile.getJsonString());
                    // Without a connection no request is made and Login's internetconnection is
                    // called instead; the edits remain only in memberProfile.
                    if (ConstantData.isNetworkConnected(getActivity())) {
                        submit_json(submitjson);
                    } else {
                        Login lg = new Login();
                        lg.internetconnection(getActivity());
                    }

                    Log.v("submitjson", "submitjson" + submitjson.toString());

                } catch (Exception ex) {

                }
            }
        });
        etwife_husband_bl_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Writes every widget back into the shared memberProfile. Names and birth dates are stored as
     * the text shown, and blood groups as the selected position turned into a string, so O+
     * becomes "3". It then calls the parent's setback_button(4) and setback with fourlayout first.
     */
    public void setjsondatafalimy() {
        profileFreg.memberProfile.setWife(etWife_Husband_Name.getText().toString());
        profileFreg.memberProfile.setBirthDtWife(etwife_husband_Birth_Date.getText().toString());
        profileFreg.memberProfile.setBlGPWife(""+etwife_husband_bl_group.getSelectedItemPosition());
        profileFreg.memberProfile.setSon1(etSon_1_name.getText().toString());
        profileFreg.memberProfile.setBirthDtSon1(etSon_1_Birth_Date.getText().toString());
        profileFreg.memberProfile.setBlGPSon1(""+etSon_1_bl_group.getSelectedItemPosition());
        profileFreg.memberProfile.setSon2(etSon_2_Name.getText().toString());
        profileFreg.memberProfile.setBirthDtSon2(etSon_2_Birth_Date.getText().toString());
        profileFreg.memberProfile.setBlGPSon2(""+etSon_2__bl_group.getSelectedItemPosition());
        profileFreg.memberProfile.setDaughter1(etDaughter_1_Name.getText().toString());
        profileFreg.memberProfile.setBD_Daughter1(etDaughter_1_Birth_Date.getText().toString());
        profileFreg.memberProfile.setBlG_Daughter1(""+etDaughter_1_bl_group.getSelectedItemPosition());
        profileFreg.memberProfile.setDaughter2(etDaughter_2_Name.getText().toString());
        profileFreg.memberProfile.setBD_Daughter2(etDaughter_2_Birth_Date.getText().toString());
        profileFreg.memberProfile.setBlG_Daughter2(""+etDaughter_2_bl_group.getSelectedItemPosition());
        profileFreg.setback_button(4);
        profileFreg.setback(profileFreg.fourlayout, profileFreg.firstlayout, profileFreg.secondlayout, profileFreg.thirdlayout);
    }

    /**
     * Opens a date picker set to today, or to the date in bdates when it holds one, and writes the
     * chosen date into btn as yyyy-MM-dd.
     */
    public void selectdate(final Button btn, String bdates) {
        final Calendar c = Calendar.getInstance();
        // An empty bdates splits into a single empty string, which the check below uses to keep
        // today's date.
        String[] strarray=bdates.split("-");
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // set day of month , month and year value in the button
                c.set(Calendar.YEAR, year);
                // monthOfYear counts from 0, which matches Calendar.MONTH, so it is set without
                // adjustment.
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Writing through dformate keeps the button text in the form the split above
                // expects the next time the picker opens.
                btn.setText(dformate.format(c.getTime()));
            }
        }, mYear, mMonth, mDay);
        dpd.setTitle("Select Birthdate");
        if(!strarray[0].equals("")){
            // DatePicker months count from 0, so "1990-05-17" becomes updateDate(1990, 4, 17).
            dpd.updateDate(Integer.parseInt(strarray[0]),Integer.parseInt(strarray[1])-1,Integer.parseInt(strarray[2]));
        }

        dpd.show();
    }

    /**
     * Posts the profile JSON and, on success, makes the profile returned by the server the new
     * shared memberProfile.
     */
    public void submit_json(JSONObject jsonname) {
        ConstantData.Displayprogress(getActivity());
        final AQuery aq = new AQuery(getActivity());
        // AQuery sends jsonname as the request body and hands the reply to the callback as a
        // JSONObject, or as null when there is no usable reply.
        aq.post(ConstantData.ServerUrl + "AddEditProfile", jsonname, JSONObject.class, new AjaxCallback<JSONObject>() {
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    try {
                        // The progress dialog is closed before parsing, so it goes away even when
                        // the reply cannot be mapped.
                        ConstantData.progressclose(getActivity());
                        // The org.json reply is turned back into text and parsed by Gson into a
                        // JsonResult.
                        JsonElement json2 = new JsonParser().parse(json.toString());
                        Type type = new TypeToken<JsonResult>() {
                        }.getType();
                        JsonResult jsonResult = new Gson().fromJson(json2, type);
                        // The result is compared without regard to case, so "success" also counts.
                        if (jsonResult.getResult().equalsIgnoreCase("Success")) {
                            MemberProfile profilesObj = jsonResult.getData().getProfile();
                            // The returned profile's JSON is stored under the profile key in
                            // shared preferences, and the same object becomes memberProfile, so
                            // later pages edit what the server sent back.
                            Util.setSharePrefranceData(getActivity(), jsonResult.getData().getProfile().getJsonString(), ConstantData.SHARED_PREFERENCES_Profile_Object);
                            profileFreg.memberProfile = profilesObj;
                            ConstantData.DisplayAlert("Message", "Successfully Updated", getActivity());
                        } else {
                            ConstantData.DisplayAlert("Message", "Your Data Is Not Updated", getActivity());
                        }
                    } catch (Exception ex) {
                        // A reply that cannot be mapped or read this way is shown to the user as
                        // its raw text.
                        Toast.makeText(aq.getContext(), "Error :" + json.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    ConstantData.progressclose(getActivity());
                    // With no reply object, the AjaxStatus code is shown instead.
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Drops the time part of a server timestamp, so "1990-05-17T00:00:00" gives "1990-05-17"; text
     * without a T comes back whole.
     */
    public String setdate(String datevalue) {
        return datevalue.split("T")[0];
    }

    private void setvalue() {
        etWife_Husband_Name.setText("" + profileFreg.memberProfile.getWife());
        etwife_husband_Birth_Date.setText("" + setdate(profileFreg.memberProfile.getBirthDtWife()));
        etSon_1_name.setText("" + profileFreg.memberProfile.getSon1());
        etSon_1_Birth_Date.setText("" + setdate(profileFreg.memberProfile.getBirthDtSon1()));
        etSon_2_Name.setText("" + profileFreg.memberProfile.getSon2());
        etSon_2_Birth_Date.setText("" + setdate(profileFreg.memberProfile.getBirthDtSon2()));
        etDaughter_1_Name.setText("" + profileFreg.memberProfile.getDaughter1());
        etDaughter_1_Birth_Date.setText("" + setdate(profileFreg.memberProfile.getBD_Daughter1()));
        etDaughter_2_Name.setText("" + profileFreg.memberProfile.getDaughter2());
        etDaughter_2_Birth_Date.setText("" + setdate(profileFreg.memberProfile.getBD_Daughter2()));

        // Runs after initilize has selected by position. Matching here is by label text, so a
        // stored position number such as "3" equals no label and the earlier selection stays.
        spinnervalue(profileFreg.memberProfile.getBlGPWife(),etwife_husband_bl_group);
        spinnervalue(profileFreg.memberProfile.getBlGPSon1(),etSon_1_bl_group);
        spinnervalue(profileFreg.memberProfile.getBlGPSon2(),etSon_2__bl_group);
        spinnervalue(profileFreg.memberProfile.getBlG_Daughter1(),etDaughter_1_bl_group);
        spinnervalue(profileFreg.memberProfile.getBlG_Daughter2(),etDaughter_2_bl_group);
    }

    // Selects the spinner entry whose blood group text matches the given value
    public void spinnervalue(String tmpjsonvalue, Spinner tmpspinner) {
        // Stops at the first match; when nothing matches, the spinner is left unchanged.
        for (int i = 0; i < valuelist.size(); i++) {
            if (tmpjsonvalue.equalsIgnoreCase( valuelist.get(i).toString())) {
                tmpspinner.setSelection(i);
                break;
            }
        }
    }
    /**
     * The closed spinner uses spinner_blacktext rows and the open list uses spinner_blacktext2.
     * valuelist is the backing list, so it must already be filled, as onActivityCreated does
     * before initilize.
     */
    private ArrayAdapter<String> setInitAdpter(){
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_blacktext, valuelist);
        dataAdapter.setDropDownViewResource(R.layout.spinner_blacktext2);
       return dataAdapter;
    }
}
