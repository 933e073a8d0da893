/*
 * Edits the residential part of the member profile owned by a ProfileFreg. It fills three text
 * fields from that shared MemberProfile, and on Continue writes them back before swapping the
 * hospital step into ProfileFreg's frame. Setup runs in onActivityCreated, which first recovers
 * the owner when needed. It then hands off to initilize for the ad banner, the view lookups and
 * the click handlers.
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

public class profile_residential_freg extends Fragment {
    /**
     * Owner whose memberProfile this screen reads and writes; every step below dereferences it, so
     * it must be non-null by the time initilize runs.
     */
    ProfileFreg profileFreg;
    EditText etResiAddress,etPin_Code,etRes_Phone_No;
    public static final String ARG_PLANET_NUMBER = "profile_residential_freg";
    Button btnContinue;
    /**
     * The owning ProfileFreg is passed in here; a fragment that the framework rebuilds with the
     * no-argument constructor finds it in onActivityCreated.
     */
    public profile_residential_freg(){
    }
    profile_residential_freg(ProfileFreg profileFreg){
        this.profileFreg=profileFreg;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.profile_residantial_freg, container, false);
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (profileFreg == null) {
            // rebuilt by the framework after the screen was recreated: find the editor it belongs to
            profileFreg = (ProfileFreg) getFragmentManager().findFragmentById(R.id.content_frame);
        }
        initilize();
    }
    public void initilize(){
        //Display Ad
        LinearLayout adlayout=(LinearLayout)getActivity().findViewById(R.id.adlayout);
        // The ad is requested here, but its views are hidden a few lines below, and only
        // onAdLoaded shows them again. Until an ad arrives, the banner takes no space.
        AdView mAdView = (AdView)getActivity().findViewById(R.id.adView);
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
        TextView tvaddress_forbanner=(TextView)getActivity().findViewById(R.id.tvaddress_forbanner);

        RelativeLayout adslayout=(RelativeLayout)getActivity().findViewById(R.id.adslayout);
        adslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, new deepchildren()).commit();
            }
        });
        TextView nameofdoc=(TextView)getActivity().findViewById(R.id.nameofdoc);
        nameofdoc.setSelected(true);
        tvaddress_forbanner.setSelected(true);
        //find Id's
        etResiAddress=(EditText)getActivity().findViewById(R.id.etResiAddress);
        btnContinue=(Button)getActivity().findViewById(R.id.btnContinue);
        etPin_Code=(EditText)getActivity().findViewById(R.id.etPin_Code);
        etRes_Phone_No=(EditText)getActivity().findViewById(R.id.etRes_Phone_No);
        ImageView backimage_Imageview=(ImageView)getActivity().findViewById(R.id.backimage_Imageview);

        // method call to load the bitmap from the background image
        ConstantData.loadBitmap(backimage_Imageview);
        // setvalue must run after the EditTexts above are looked up, or it would call setText on
        // null.
        setvalue();
        onClickMethods();
    }

    private void onClickMethods() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the fields back first keeps the edits in the shared profile; the replace
                // that follows removes this fragment's views along with their text.
                setjsonresi();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.fram_profile, profileFreg.hospitalprofile).commit();
                // Passes step 3 to ProfileFreg, then its four layouts with the third one first.
                profileFreg.setback_button(3);
                profileFreg.setback(profileFreg.thirdlayout, profileFreg.fourlayout, profileFreg.firstlayout, profileFreg.secondlayout);


            }
        });
    }

    private void setvalue() {
        // The "" + prefix turns a null field into the text "null" instead of throwing; with the
        // class defaults, the fields show empty.
        etResiAddress.setText(""+profileFreg.memberProfile.getResiAdd());
        etPin_Code.setText(""+profileFreg.memberProfile.getPinNo());
        etRes_Phone_No.setText(""+profileFreg.memberProfile.getResiPhone());
    }

    /**
     * Mirrors setvalue field for field, so a new residential field has to be added to both
     * methods.
     */
    public void setjsonresi(){
        profileFreg.memberProfile.setResiAdd(etResiAddress.getText().toString());
        profileFreg.memberProfile.setPinNo(etPin_Code.getText().toString());
        profileFreg.memberProfile.setResiPhone(etRes_Phone_No.getText().toString());

    }
}
