/*
 * Tests the four-step profile editor opened from drawer row 2 for VMA101: the values shown in each
 * step, edits carried through Continue, the tab buttons and screen recreation, and the final
 * submit. After submitting, each edit is checked in the server's member record, the stored profile
 * and the editor's memberProfile.
 */
package peltatix.cygnus.com.peltatix;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * Reassigned after each recreation, so text() and type() look at the current activity.
     */
    FragmentContainerActivity main;

    ProfileFreg openProfile() throws Exception {
        main = openMain("VMA101");
        drawer(main, 2);
        return (ProfileFreg) main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void editsFromEveryStepAreSubmittedAndStored() throws Exception {
        ProfileFreg profile = openProfile();
        assertEquals("Ravi Sharma", text(R.id.membername));
        // The birth date shows without its time part.
        assertEquals("1971-03-15", text(R.id.etBirthDt));
        type(R.id.etMName, "K.");
        click(main, R.id.btnContinue);
        assertEquals("14 Civil Lines", text(R.id.etResiAddress));
        type(R.id.etResiAddress, "15 Civil Lines");
        click(main, R.id.btnContinue);
        assertEquals("City Heart Clinic", text(R.id.etHospitalName));
        type(R.id.etHospitalName, "City Heart Hospital");
        click(main, R.id.btnContinue);
        assertEquals("1974-07-02", text(R.id.etwife_husband_Birth_Date));

        click(main, R.id.etSon_2_Birth_Date);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from 0, so 4 is May and the field shows 2010-05-06.
        picker.updateDate(2010, 4, 6);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2010-05-06", text(R.id.etSon_2_Birth_Date));
        ((Spinner) main.findViewById(R.id.etSon_2__bl_group)).setSelection(5);
        click(main, R.id.btnSubmit);

        waitFor(() -> alertMessage().equals("Successfully Updated"));
        assertEquals("K.", member("VMA101").get("MName").getAsString());
        assertEquals("15 Civil Lines", member("VMA101").get("ResiAdd").getAsString());
        assertEquals("City Heart Hospital", member("VMA101").get("HospitalNM").getAsString());
        assertEquals("2010-05-06", member("VMA101").get("BirthDtSon2").getAsString());
        assertEquals("5", member("VMA101").get("BlGPSon2").getAsString());
        // Submitting the profile must leave the member's password as it was.
        assertEquals("ravi@123", member("VMA101").get("Password").getAsString());
        assertEquals("City Heart Hospital", storedProfile().getHospitalNM());
        assertEquals("City Heart Hospital", profile.memberProfile.getHospitalNM());
    }

    @Test
    public void tabsSwitchStepsAndEditsMadeBeforeASwitchAreSubmitted() throws Exception {
        ProfileFreg profile = openProfile();
        type(R.id.etFName, "Ravindra");
        click(main, R.id.hospital);
        // The chosen tab's layout is highlighted with this color.
        assertEquals(0xFFE25A5A, ((ColorDrawable) profile.thirdlayout.getBackground()).getColor());
        type(R.id.etHospitalName, "City Heart Hospital");
        click(main, R.id.member);
        // Edits typed before switching tabs are still there on return.
        assertEquals("Ravindra", text(R.id.etFName));
        click(main, R.id.btnContinue);
        type(R.id.etResiAddress, "15 Civil Lines");
        // Submit from the family step sends edits made on all earlier steps, including ones left
        // by tab switches.
        click(main, R.id.family);
        click(main, R.id.btnSubmit);
        waitFor(() -> alertMessage().equals("Successfully Updated"));
        assertEquals("Ravindra", member("VMA101").get("FName").getAsString());
        assertEquals("City Heart Hospital", member("VMA101").get("HospitalNM").getAsString());
        assertEquals("15 Civil Lines", member("VMA101").get("ResiAdd").getAsString());
    }

    @Test
    public void everyStepSurvivesTheScreenBeingRecreated() throws Exception {
        openProfile();
        for (int tab : new int[]{R.id.member, R.id.residential, R.id.hospital, R.id.family}) {
            click(main, tab);
            // Each step must rebuild from the shared profile after recreation, member name and
            // first name included.
            main = mainController.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Ravi Sharma", text(R.id.membername));
            assertEquals("Ravi", text(R.id.etFName));
        }
    }

    @Test
    public void offlineSubmitShowsTheNoConnectionDialog() throws Exception {
        openProfile();
        click(main, R.id.family);
        offline();
        click(main, R.id.btnSubmit);
        assertEquals("You No Internet Connection ", dialogText());
    }

    @Test
    public void bannerOpensTheSponsorAndAdsStayHidden() throws Exception {
        openProfile();
        // No ad loads in tests, so the ad view stays GONE as initilize left it.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        click(main, R.id.adslayout);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof deepchildren);
    }
}
