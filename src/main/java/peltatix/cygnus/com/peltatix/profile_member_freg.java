/*
 * Shows the profile editor's member-details step and keeps the editor's shared MemberProfile in
 * step with it. onActivityCreated finds the owning ProfileFreg when it is missing, then initilize
 * wires the ad banner and sponsor link, finds the text fields and fills them from the profile
 * through setvalue. Continue writes the fields back through setjsonmemberdata before swapping in
 * the editor's residential fragment, so a later submit sends these edits.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;

/**
 * First step of the profile editor: the member's own details in the shared
 * ProfileFreg.memberProfile, then the residential step.
 */
public class profile_member_freg extends Fragment {
    /**
     * The editor that owns memberProfile and the other step fragments; null when the framework
     * built this fragment through the no-argument constructor.
     */
    ProfileFreg profileFreg;
    EditText etFName, etMName, etLName, etRegNo, etMoNo1, etMoNo2, etEmail, etWebSite, etBirthDt, etAnivarsaryDate;
    Button btnContinue;

    /**
     * Needed by the framework to rebuild the fragment after the screen is recreated; profileFreg
     * is then looked up in onActivityCreated.
     */
    public profile_member_freg() {
    }

    profile_member_freg(ProfileFreg profileFreg) {
        this.profileFreg = profileFreg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_member_freg, container, false);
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

    public void initilize() {
        final LinearLayout adlayout = (LinearLayout) getActivity().findViewById(R.id.adlayout);
        final AdView mAdView = (AdView) getActivity().findViewById(R.id.adView);
        // The banner stays hidden until an ad actually loads: the GONE calls below hide both views
        // meanwhile, and only onAdLoaded shows them.
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adlayout.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        adlayout.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        // Tapping the sponsor banner replaces the whole editor in content_frame with the sponsor's
        // page.
        RelativeLayout adslayout = (RelativeLayout) getActivity().findViewById(R.id.adslayout);
        adslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new deepchildren()).commit();
            }
        });
        getActivity().findViewById(R.id.nameofdoc).setSelected(true);
        getActivity().findViewById(R.id.tvaddress_forbanner).setSelected(true);
        etFName = (EditText) getActivity().findViewById(R.id.etFName);
        etMName = (EditText) getActivity().findViewById(R.id.etMName);
        etLName = (EditText) getActivity().findViewById(R.id.etLName);
        etRegNo = (EditText) getActivity().findViewById(R.id.etRegNo);
        etMoNo1 = (EditText) getActivity().findViewById(R.id.etMoNo1);
        etMoNo2 = (EditText) getActivity().findViewById(R.id.etMoNo2);
        etEmail = (EditText) getActivity().findViewById(R.id.etEmail);
        etWebSite = (EditText) getActivity().findViewById(R.id.etWebSite);
        etBirthDt = (EditText) getActivity().findViewById(R.id.etBirthDt);
        etAnivarsaryDate = (EditText) getActivity().findViewById(R.id.etAnivarsaryDate);
        btnContinue = (Button) getActivity().findViewById(R.id.btnContinue);
        // Puts the photo saved at ConstantData.PATH into the background image, or leaves it empty
        // when no file is there.
        ConstantData.loadBitmap((ImageView) getActivity().findViewById(R.id.backimage_Imageview));
        setvalue();
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits must reach memberProfile before this step is swapped out, since the
                // residential step and the final submit read the shared profile, not these fields.
                setjsonmemberdata();
                FragmentManager fragmentManager = getFragmentManager();
                // The residential step goes into the editor's own frame, fram_profile, not
                // content_frame, so the editor itself stays shown.
                fragmentManager.beginTransaction().replace(R.id.fram_profile, profileFreg.resiprofile).commit();
                profileFreg.setback_button(2);
                profileFreg.setback(profileFreg.secondlayout, profileFreg.firstlayout, profileFreg.thirdlayout, profileFreg.fourlayout);
            }
        });
    }

    private void setvalue() {
        MemberProfile m = profileFreg.memberProfile;
        etFName.setText(m.getFName());
        etMName.setText(m.getMName());
        etLName.setText(m.getLName());
        etRegNo.setText(m.getRegNo());
        etMoNo1.setText(m.getMoNo1());
        etMoNo2.setText(m.getMoNo2());
        etEmail.setText(m.getEmail());
        etWebSite.setText(m.getWebSite());
        // Keeps the date part of the server's timestamp, e.g. 1971-03-15T00:00:00 becomes
        // 1971-03-15; a value without T is kept whole.
        etBirthDt.setText(m.getBirthDt().split("T")[0]);
        etAnivarsaryDate.setText(m.getAnivarsaryDate().split("T")[0]);
    }

    public void setjsonmemberdata() {
        MemberProfile m = profileFreg.memberProfile;
        m.setFName(etFName.getText().toString());
        m.setMName(etMName.getText().toString());
        m.setLName(etLName.getText().toString());
        m.setRegNo(etRegNo.getText().toString());
        m.setMoNo1(etMoNo1.getText().toString());
        m.setMoNo2(etMoNo2.getText().toString());
        m.setEmail(etEmail.getText().toString());
        m.setWebSite(etWebSite.getText().toString());
        // Dates go back as typed, without the time part that setvalue dropped.
        m.setBirthDt(etBirthDt.getText().toString());
        m.setAnivarsaryDate(etAnivarsaryDate.getText().toString());
    }
}
