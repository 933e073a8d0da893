/*
 * Runs the app's start under Robolectric: the splash screen, then the login screen's first-login,
 * later-login and refusal paths. splashThrough and typeLogin each drive one screen and return what
 * it leads to. The tests then inspect the started intent, shared preferences, the stored profile,
 * logs and files.
 */
package peltatix.cygnus.com.peltatix;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import peltatix.cygnus.com.peltatix.broadcastreceiver.RegisterGCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartLoginTest extends AppTest {

    /**
     * Returns the intent Splash started. Once the lists and a registration id are stored, nothing
     * has started yet; only after the main looper runs on by 3 seconds is the splash finishing,
     * with its next activity.
     */
    Intent splashThrough() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The registration id comes from the GoogleCloudMessaging stub, whose register() joins the
        // sender id to a random UUID, so it is non-empty once registration has run.
        waitFor(() -> Util.getDegreeSpecializeFromLocal(app) != null && !RegisterGCM.getRegistrationId(app).isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashStoresListsRegistersAndOpensLoginOnANewInstall() throws Exception {
        Intent next = splashThrough();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // The first specialization stored locally is "Cardiology", taken from the lists the API
        // returned.
        assertEquals("Cardiology", Util.getDegreeSpecializeFromLocal(app).getSpecialization().get(0).getText());
    }

    @Test
    public void splashOpensTheMainScreenForAStoredProfile() throws Exception {
        // With a profile already stored, the same splash leads to the main screen instead of
        // Login.
        storeLogin("VMA102");
        assertEquals(FragmentContainerActivity.class.getName(), splashThrough().getComponent().getClassName());
    }

    /**
     * Fills the email, password and remember-me box on a new Login and presses submit. The
     * activity is returned so that tests can check whether it finished and what it started.
     */
    Login typeLogin(String email, String password, boolean remember) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etemail)).setText(email);
        ((EditText) login.findViewById(R.id.etpassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.ck_reamind)).setChecked(remember);
        click(login, R.id.btnsubmit);
        return login;
    }

    @Test
    public void firstLoginStoresTheMemberAndPhotoAndOpensChangePasswordFirst() throws Exception {
        // "remember me" not ticked: the main screen still needs the stored profile
        Login login = typeLogin("Ravi.Sharma@example.org", "ravi@123", false);
        File photo = new File(new File(app.getExternalFilesDir("VMA"), "profile"), "profile.jpg");
        // Waits for both the login finishing and the photo file being non-empty, since the two
        // need not happen together.
        waitFor(() -> login.isFinishing() && photo.length() > 0);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The default is false, so an intent without the extra fails here.
        assertTrue(next.getBooleanExtra("isfirsttime", false));
        assertEquals("ravi@123", app.getSharedPreferences("login", 0).getString("password", ""));
        // The password is kept under "password" in the "login" preferences, yet no log line may
        // contain it.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("ravi@123")));
        // This member's id is VMA101, the same one SearchTest opens the main screen with.
        assertEquals("VMA101", storedProfile().getInqID());

        FragmentContainerActivity main = Robolectric.buildActivity(FragmentContainerActivity.class, next).setup().get();
        // Idling the main looper runs the work still posted to it, such as a committed fragment
        // transaction, before the content frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof forgotpassword);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Row 0 of the drawer has a drawable in its profile image after the login saved the photo.
        assertNotNull(((ImageView) drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.profileimg)).getDrawable());
    }

    @Test
    public void laterLoginOpensHome() throws Exception {
        // A stored userid stands for an earlier login on this device, so this login is not treated
        // as the first one.
        app.getSharedPreferences("login", 0).edit().putString("userid", "someone@example.org").commit();
        Login login = typeLogin("anita.deshpande@example.org", "anita@123", true);
        waitFor(login::isFinishing);
        // The default here is true, so a missing extra fails as well. Remember-me was ticked, so
        // "checked" must be stored as true.
        assertFalse(shadowOf(login).getNextStartedActivity().getBooleanExtra("isfirsttime", true));
        assertTrue(app.getSharedPreferences("login", 0).getBoolean("checked", false));
    }

    @Test
    public void loginRefusals() throws Exception {
        typeLogin("", "", true);
        // The empty-form refusal appears at once, with no wait.
        assertEquals("Please Enter Email", alertMessage());

        Login login = typeLogin("ravi.sharma@example.org", "wrong", true);
        // This is the message the API's login reply carries for a wrong password. The login stays
        // open and the stored profile stays an empty string.
        waitFor(() -> alertMessage().equals("Invalid User Id Or Password"));
        assertFalse(login.isFinishing());
        assertEquals("", Util.getSharePrefranceData(app, ConstantData.SHARED_PREFERENCES_Profile_Object));

        offline();
        typeLogin("ravi.sharma@example.org", "ravi@123", true);
        // After offline(), even correct credentials only bring up the no-connection dialog, whose
        // text includes the trailing space.
        assertEquals("You No Internet Connection ", dialogText());
    }
}
