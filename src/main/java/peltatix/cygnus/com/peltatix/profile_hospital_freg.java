/*
 * Edits the hospital part of a member profile: name, address, pin code and phone number, read from
 * and written to the memberProfile held by the parent ProfileFreg. onActivityCreated recovers the
 * parent when the framework has rebuilt this page, then initilize sets up the banner ad, finds the
 * fields, fills them and wires the Continue button. Continue stores the fields and switches the
 * parent's fram_profile area to its family page without sending anything to the server.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class profile_hospital_freg extends Fragment {
    public static final String ARG_PLANET_NUMBER = "profile_hospital_freg";
    Button btnContinue;
    /**
     * Parent editor whose memberProfile this page reads and writes, and which holds the
     * familyprofile page shown next; it must be non-null before initilize runs.
     */
    ProfileFreg profileFreg;

    public profile_hospital_freg() {
    }

    /**
     * Used when the parent creates the page; the no-argument constructor leaves this field for
     * onActivityCreated to fill.
     */
    profile_hospital_freg(ProfileFreg profileFreg) {
        this.profileFreg = profileFreg;
    }
    EditText etHospitalName,etHospital_Address,etPin_Code,etPhoneNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_hospital_freg, container, false);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (profileFreg == null) {
            // rebuilt by the framework after the screen was recreated: find the editor it belongs to
            profileFreg = (ProfileFreg) getFragmentManager().findFragmentById(R.id.content_frame);
        }
        // Called from here because initilize finds views through the activity, which sees this
        // layout only once it is attached.
        initilize();
    }

    public void initilize() {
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
        // The ad views stay hidden until onAdLoaded shows them, so no empty strip appears while
        // loading or after a failure.
        adlayout.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        final TextView tvaddress_forbanner = (TextView) getActivity().findViewById(R.id.tvaddress_forbanner);
        RelativeLayout adslayout = (RelativeLayout) getActivity().findViewById(R.id.adslayout);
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
        btnContinue = (Button) getActivity().findViewById(R.id.btnContinue);
        etHospitalName=(EditText)getActivity().findViewById(R.id.etHospitalName);
        etHospital_Address=(EditText)getActivity().findViewById(R.id.etHospital_Address);
        etPin_Code=(EditText)getActivity().findViewById(R.id.etPin_Code);
        etPhoneNo=(EditText)getActivity().findViewById(R.id.etPhoneNo);
        ImageView backimage_Imageview = (ImageView) getActivity().findViewById(R.id.backimage_Imageview);
        ConstantData.loadBitmap(backimage_Imageview);
        setvalue();
        onClickMethods();
    }

    private void onClickMethods() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are stored before the swap, so the family page, which fills itself
                // from and later submits the same memberProfile, sees these values.
                setjsondatahospital();
                FragmentManager fragmentManager = getFragmentManager();
                // Only the inner fram_profile container changes, and the parent's existing
                // familyprofile instance is reused rather than a new one being made.
                fragmentManager.beginTransaction()
                        .replace(R.id.fram_profile, profileFreg.familyprofile).commit();
                // The same setback_button(4) and setback call that the family page makes on
                // submit, with fourlayout passed first.
                profileFreg.setback_button(4);
                profileFreg.setback(profileFreg.fourlayout, profileFreg.firstlayout, profileFreg.secondlayout, profileFreg.thirdlayout);
            }
        });
    }

    private void setvalue(){
        // The "" prefix turns each getter's value into a String for setText.
        etHospitalName.setText(""+profileFreg.memberProfile.getHospitalNM());
        etHospital_Address.setText(""+profileFreg.memberProfile.getHospitalAdd());
        etPin_Code.setText(""+profileFreg.memberProfile.getPinNO2());
        etPhoneNo.setText(""+profileFreg.memberProfile.getPhoneNo());
    }
    /**
     * Copies the four fields into memberProfile exactly as typed, with no checks; the pin code is
     * stored through setPinNO2.
     */
    public void setjsondatahospital(){
        profileFreg.memberProfile.setHospitalAdd(etHospital_Address.getText().toString());
        profileFreg.memberProfile.setHospitalNM(etHospitalName.getText().toString());
        profileFreg.memberProfile.setPinNO2(etPin_Code.getText().toString());
        profileFreg.memberProfile.setPhoneNo(etPhoneNo.getText().toString());
    }
}
