/*
 * Tests the main screen opened for a stored login: its drawer, home page, calendar icon and exit
 * confirmation, the forced logout when the server's version differs, the logout row, and changing
 * the password. assertLoggedOut is the shared check that push is switched off on the server, the
 * stored profile is cleared and Login is started next.
 */
package peltatix.cygnus.com.peltatix;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenRegistersForPushAndShowsDrawerAndHome() throws Exception {
        FragmentContainerActivity main = openMain("VMA101");
        ListView list = (ListView) main.findViewById(R.id.left_drawer);
        // Twelve drawer rows; row 1 is Home and row 11 Logout, the indices drawer() clicks in
        // other tests.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Home", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.drawertv)).getText());
        assertEquals("Logout", ((TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.drawertv)).getText());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);

        main.getSupportActionBar().getCustomView().findViewById(R.id.imgcalender).performClick();
        waitFor(() -> main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof event_Freg);

        // Back on the main screen asks Are you sure? in a dialog, and btnyes finishes the
        // activity.
        main.onBackPressed();
        assertEquals("Are you sure?", dialogText());
        dialog().findViewById(R.id.btnyes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anotherServerVersionAsksForAnUpdateAndLogsOut() throws Exception {
        // A version other than the app's makes the main screen ask for an update; confirming logs
        // out.
        server.data.addProperty("VersionAndriod", "1.9");
        FragmentContainerActivity main = openMain("VMA101");
        waitFor(() -> dialogText().equals("You Are Using OLD APK Please Update Your APK"));
        dialog().findViewById(R.id.btnyes).performClick();
        assertLoggedOut(main, "VMA101");
    }

    @Test
    public void logoutAsksThenTurnsPushOffAndClearsTheProfile() throws Exception {
        FragmentContainerActivity main = openMain("VMA102");
        drawer(main, 11);
        // btnno leaves the member logged in and the screen open; only btnyes logs out.
        dialog().findViewById(R.id.btnno).performClick();
        assertFalse(main.isFinishing());
        drawer(main, 11);
        dialog().findViewById(R.id.btnyes).performClick();
        assertLoggedOut(main, "VMA102");
        assertTrue(main.isFinishing());
    }

    void assertLoggedOut(FragmentContainerActivity main, String inqId) throws InterruptedException {
        // An empty registrationId on the server shows the app posted the off flag for this member.
        waitFor(() -> member(inqId).get("registrationId").getAsString().isEmpty());
        assertEquals("", Util.getSharePrefranceData(app, ConstantData.SHARED_PREFERENCES_Profile_Object));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    void typePasswords(FragmentContainerActivity main, String old, String fresh, String confirm) {
        ((EditText) main.findViewById(R.id.etoldpassword)).setText(old);
        ((EditText) main.findViewById(R.id.etnewpassword)).setText(fresh);
        ((EditText) main.findViewById(R.id.etconfirmpassword)).setText(confirm);
        click(main, R.id.btnsubmit);
    }

    @Test
    public void changePasswordChecksThenChangesItAndLogsOut() throws Exception {
        FragmentContainerActivity main = openMain("VMA101");
        // Row 10 opens the change-password page.
        drawer(main, 10);
        typePasswords(main, "wrong", "new@456", "new@456");
        // A wrong old password is rejected first; with the right one, a mismatched new pair gets
        // its own alert.
        assertEquals("Please Enter Old Password Proper", alertMessage());
        typePasswords(main, "ravi@123", "new@456", "new@457");
        assertEquals("Please Check New Password and Confrom Password", alertMessage());

        typePasswords(main, "ravi@123", "new@456", "new@456");
        waitFor(() -> alertMessage().equals("Password Changed Successfully"));
        assertEquals("new@456", member("VMA101").get("Password").getAsString());
        // A successful change updates both the server and the stored login password, then logs
        // out.
        assertEquals("new@456", app.getSharedPreferences("login", 0).getString("password", ""));
        assertLoggedOut(main, "VMA101");
    }

    @Test
    public void changePasswordCancelShowsHome() throws Exception {
        FragmentContainerActivity main = openMain("VMA101");
        drawer(main, 10);
        // Cancel puts the home page back in content_frame.
        click(main, R.id.btncancel);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }
}
