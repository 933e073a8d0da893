/*
 * Profile screen that shows one of four sub-fragments (member, residential, hospital, family)
 * inside R.id.fram_profile, switched by four image buttons. The position field, from 1 to 4,
 * tracks the open tab. On a switch the leaving sub-fragment is first asked to save its form data
 * through setjsondata, and only then are the highlight, button images and fragment changed. The
 * member name header comes from the profile JSON stored in shared preferences.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;

public class ProfileFreg extends Fragment {

    public ProfileFreg() {

    }

    public static final String ARG_PLANET_NUMBER = "Profile_freg";

    ImageButton member,residential,hospital,family;
    LinearLayout firstlayout,secondlayout,thirdlayout,fourlayout;

    /**
     * Starts at 1 to match the member fragment shown first in onActivityCreated; every handler
     * keeps it within 1 to 4.
     */
    int position=1;
    MemberProfile memberProfile;
    TextView membername;

    /**
     * Each sub-fragment is created once with this fragment as its argument, and the same instance
     * is reused on every tab switch.
     */
    profile_member_freg memberprofiles = new profile_member_freg(this);
    profile_hospital_freg hospitalprofile = new profile_hospital_freg(this);
    profile_residential_freg resiprofile = new profile_residential_freg(this);
    profile_family_freg familyprofile = new profile_family_freg(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Re-read each time the view is created, so it reflects the last profile JSON that was
        // saved.
        memberProfile = MemberProfile
                .getMemberProfileFromString(Util.getSharePrefranceData(getActivity(),
                        ConstantData.SHARED_PREFERENCES_Profile_Object));
        View v = inflater.inflate(R.layout.profile_freg, container, false);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, so initilize runs here, after this fragment's
        // view is attached, rather than in onCreateView.
        setfreg(memberprofiles);
        initilize();
    }

    public void initilize() {
        member = (ImageButton) getActivity().findViewById(R.id.member);
        residential = (ImageButton) getActivity().findViewById(R.id.residential);
        hospital = (ImageButton) getActivity().findViewById(R.id.hospital);
        family = (ImageButton) getActivity().findViewById(R.id.family);
        firstlayout = (LinearLayout) getActivity().findViewById(R.id.firstlayout);
        secondlayout = (LinearLayout) getActivity().findViewById(R.id.secondlayout);
        thirdlayout = (LinearLayout) getActivity().findViewById(R.id.thirdlayout);
        fourlayout = (LinearLayout) getActivity().findViewById(R.id.fourlayout);
        membername = (TextView) getActivity().findViewById(R.id.membername);
        // The first and last names must be non-null, or toString throws here.
        membername.setText(memberProfile.getFName().toString() + " " + memberProfile.getLName().toString());
        setback(firstlayout, secondlayout, thirdlayout, fourlayout);
        setback_button(position);
        onClickMethods();
    }

    private void onClickMethods() {
        member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already open does nothing, so the current fragment is
                // neither saved nor replaced.
                if (position != 1) {
                    // Called before position changes, so it saves the tab being left rather than
                    // the one being opened.
                    setjsondata(position);
                    position = 1;
                    setback(firstlayout, secondlayout, thirdlayout, fourlayout);
                    setback_button(position);
                    setfreg(memberprofiles);

                }
            }
        });

        residential.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != 2) {
                    setjsondata(position);
                    position = 2;
                    // Only the first layout passed gets the highlight; the order of the other
                    // three makes no difference.
                    setback(secondlayout, firstlayout, thirdlayout, fourlayout);
                    setback_button(position);
                    setfreg(resiprofile);
                }
            }
        });
        hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != 3) {
                    setjsondata(position);
                    position = 3;
                    setback(thirdlayout, fourlayout, secondlayout, firstlayout);
                    setback_button(position);
                    setfreg(hospitalprofile);
                }
            }
        });
        family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != 4) {
                    setjsondata(position);
                    position = 4;
                    setback(fourlayout, secondlayout, firstlayout, thirdlayout);
                    setback_button(position);
                    setfreg(familyprofile);
                }
            }
        });

    }

    private void setfreg(Fragment fname) {
        FragmentManager fragmentManager = getFragmentManager();
        // The replace is not added to the back stack, so Back does not step through earlier tabs.
        fragmentManager.beginTransaction().replace(R.id.fram_profile, fname).commit();
    }

    /**
     * Marks the chosen tab with a solid colour and gives the other three the edit_login drawable.
     */
    void setback(LinearLayout select, LinearLayout other, LinearLayout other1, LinearLayout other2) {

        select.setBackgroundColor(Color.parseColor("#E25A5A"));
        other.setBackgroundResource(R.drawable.edit_login);
        other1.setBackgroundResource(R.drawable.edit_login);
        other2.setBackgroundResource(R.drawable.edit_login);

    }

    /**
     * Also writes the position field; any id other than 1, 2 or 3 is treated as the family tab.
     */
    void setback_button(int id) {
        position = id;

        if (id == 1) {
            member.setImageResource(R.mipmap.first2);
            residential.setImageResource(R.mipmap.second);
            hospital.setImageResource(R.mipmap.third);
            family.setImageResource(R.mipmap.four);
        } else if (id == 2) {
            member.setImageResource(R.mipmap.first);
            residential.setImageResource(R.mipmap.second2);
            hospital.setImageResource(R.mipmap.third);
            family.setImageResource(R.mipmap.four);

        } else if (id == 3) {
            member.setImageResource(R.mipmap.first);
            residential.setImageResource(R.mipmap.second);
            hospital.setImageResource(R.mipmap.third2);
            family.setImageResource(R.mipmap.four);
        } else {
            member.setImageResource(R.mipmap.first);
            residential.setImageResource(R.mipmap.second);
            hospital.setImageResource(R.mipmap.third);
            family.setImageResource(R.mipmap.four2);
        }
    }


    /**
     * The parameter shadows the field, and any value other than 1, 2 or 3 saves the family
     * fragment.
     */
    public void setjsondata(int position){
        if (position==1){
            memberprofiles.setjsonmemberdata();
        }else if(position == 2){
            resiprofile.setjsonresi();
        }else if(position == 3){
            hospitalprofile.setjsondatahospital();
        }else {
            familyprofile.setjsondatafalimy();
        }
    }




}
