/*
 * Base for the app's Robolectric tests: each test gets a freshly started ApiServer whose JSON data
 * holds members and messages, plus helpers that seed shared preferences as a logged-in member,
 * open the main screen, drive the drawer and clicks, and read back dialogs. Server replies are
 * delivered on the main looper, so waitFor idles it repeatedly until a condition holds. Subclasses
 * assert against both the server's data and the app's stored preferences.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API server's stand-in (stubs/server), fresh data each
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ApiServer server;
    Application app;
    /**
     * Set by openMain; tests use it to recreate the main screen and check what survives.
     */
    ActivityController<FragmentContainerActivity> mainController;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so changes one test makes to server.data never reach another.
        server = ApiServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, as the device would, until the condition holds (server replies included). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus a looper idle, at least five seconds in all,
        // stopping as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so running out of rounds fails the test instead of
        // returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    JsonObject member(String inqId) {
        // findFirst().get() throws when no member has that InqID, failing the test at once.
        return server.data.getAsJsonArray("members").asList().stream().map(e -> e.getAsJsonObject())
                .filter(m -> m.get("InqID").getAsString().equals(inqId)).findFirst().get();
    }

    MemberProfile storedProfile() {
        return MemberProfile.getMemberProfileFromString(Util.getSharePrefranceData(app, ConstantData.SHARED_PREFERENCES_Profile_Object));
    }

    /** What Login leaves behind for this member (as stored when it logged in before). */
    void storeLogin(String inqId) {
        // deepCopy keeps the removal of Password from touching the server's own member record.
        JsonObject m = member(inqId).deepCopy();
        String password = m.remove("Password").getAsString();
        Util.setSharePrefranceData(app, m.toString(), ConstantData.SHARED_PREFERENCES_Profile_Object);
        // The login preferences hold the member's Email as userid and the password taken out of
        // the profile.
        app.getSharedPreferences("login", 0).edit().putString("userid", m.get("Email").getAsString())
                .putString("password", password).commit();
    }

    /**
     * The main screen as Splash opens it for a stored login (push registration done), once the
     * server holds the member's registration id.
     */
    FragmentContainerActivity openMain(String inqId) throws InterruptedException {
        storeLogin(inqId);
        // An id under RegisterGCM's key makes its constructor skip GCM, leaving only the server
        // update.
        Util.setSharePrefranceData(app, "reg-" + inqId, "registration_id");
        Intent intent = new Intent(app, FragmentContainerActivity.class).putExtra("isfirsttime", false);
        mainController = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        FragmentContainerActivity main = mainController.get();
        // The main screen has sent the id to the server once the member record holds it.
        waitFor(() -> member(inqId).get("registrationId").getAsString().equals("reg-" + inqId));
        return main;
    }

    static void drawer(FragmentContainerActivity main, int row) {
        ListView list = (ListView) main.findViewById(R.id.left_drawer);
        // Builds the row's view and clicks it at that position, then idles so the chosen page is
        // committed.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        // No active network info is what makes the app see the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string rather than null when no alert was shown, so callers can compare with
        // equals.
        return alert == null ? "" : String.valueOf(shadowOf(alert).getMessage());
    }

    /** The text of the latest exitconfirmation-style dialog. */
    static String dialogText() {
        TextView text = dialog() == null ? null : (TextView) dialog().findViewById(R.id.txtmessage);
        return text == null ? "" : text.getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
