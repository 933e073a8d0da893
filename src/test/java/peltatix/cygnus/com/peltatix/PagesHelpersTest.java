/*
 * Tests the drawer's web pages and gallery row, the sponsor banner, the Home activity's event
 * fetch, Popupactivity, and ConstantData's helpers for stored login data, background images and
 * the saved photo. Pages are checked by the URL the WebView last loaded, and images by what ends
 * up in an ImageView.
 */
package peltatix.cygnus.com.peltatix;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import peltatix.cygnus.com.peltatix.CustomeObject.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesHelpersTest extends AppTest {

    @Test
    public void drawerRowsLoadTheirPagesAndGalleryIsComingSoon() throws Exception {
        FragmentContainerActivity main = openMain("VMA101");
        // Entry i belongs to drawer row i + 4, e.g. row 6 maps to null, the gallery, which only
        // alerts Cooming Soon; contactus has no .html suffix.
        String[] pages = {"editorialboardmobile.html", "historymobile.html", null, "Updatesmobile.html", "contactus", "aboutmobile.html"};
        for (int row = 4; row <= 9; row++) {
            drawer(main, row);
            if (pages[row - 4] == null) {
                assertEquals("Cooming Soon", alertMessage());
            } else {
                WebView web = (WebView) main.findViewById(R.id.webviewloader);
                assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/" + pages[row - 4]));
            }
        }
        // After recreation the WebView loads the last page again, row 9's aboutmobile.html.
        main = mainController.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((WebView) main.findViewById(R.id.webviewloader)).getLastLoadedUrl().endsWith("/aboutmobile.html"));
        offline();
        // Offline, opening a page shows the no-connection dialog instead of loading.
        drawer(main, 4);
        assertEquals("You No Internet Connection ", dialogText());
    }

    @Test
    public void bannerOpensTheSponsorFromSearchBirthdaysAndPages() throws Exception {
        FragmentContainerActivity main = openMain("VMA101");
        // 0 means the calendar icon's birthday list, not a drawer row; rows 3 and 4 come from the
        // drawer.
        for (int row : new int[]{3, 0, 4}) {
            if (row == 0) {
                click(main.getSupportActionBar().getCustomView().findViewById(R.id.imgcalender));
            } else {
                drawer(main, row);
            }
            if (row == 3) {
                // Only on row 3's screen is the ad area also checked to stay hidden.
                assertEquals(View.GONE, main.findViewById(R.id.adlayout).getVisibility());
            }
            click(main, R.id.adslayout);
            assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof deepchildren);
        }
    }

    @Test
    public void homeActivityFetchesTheNextThreeMonths() throws Exception {
        JsonArray soonAndLater = new JsonArray();
        // One event ten days ahead and one four months ahead; only the first lies within the next
        // three months, so events holds 1.
        for (LocalDate day : new LocalDate[]{LocalDate.now().plusDays(10), LocalDate.now().plusMonths(4)}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("Date", day + "T00:00:00");
            soonAndLater.add(entry);
        }
        server.data.add("events", soonAndLater);
        // An empty cme list must give an empty cme, not null.
        server.data.add("cme", new JsonArray());

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertNotNull(shadowOf(home).getOptionsMenu().findItem(R.id.action_settings));
        // The lists fill only after the server replies, so wait for events.
        waitFor(() -> home.events != null);
        assertEquals(1, home.events.size());
        assertEquals(0, home.cme.size());
        assertNotNull(home.sponsored);
    }

    @Test
    public void popupactivityShowsTheWishLayoutAndToast() {
        Popupactivity popup = Robolectric.buildActivity(Popupactivity.class).setup().get();
        assertNotNull(popup.findViewById(R.id.etbdaymessage));
        // Popupactivity shows the wish layout and a fixed toast on creation.
        assertEquals("Successsssssss", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedUserDataIsSetReadAndCleared() {
        ConstantData.LoginUser = new UserData();
        ConstantData.LoginUser.userid = "ravi.sharma@example.org";
        ConstantData.LoginUser.password = "ravi@123";
        ConstantData.SetUserData(app);
        // Clearing the in-memory user makes GetUserData return what SetUserData stored.
        ConstantData.LoginUser = null;
        assertEquals("ravi@123", ConstantData.GetUserData(app).password);
        ConstantData.ClearUserData(app);
        // After ClearUserData the stored userid reads back as an empty string.
        assertEquals("", ConstantData.GetUserData(app).userid);
    }

    @Test
    public void backgroundImageIsTheMembersPhotoOrTheBackgroundArt() throws Exception {
        // VMA101 has a photo on the server, so a bitmap appears; VMA103 has none and gets
        // R.drawable.background.
        storeLogin("VMA101");
        ImageView photo = new ImageView(app);
        ConstantData.SetBackGroundImage(app, photo);
        waitFor(() -> photo.getDrawable() != null);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);

        storeLogin("VMA103");
        ImageView none = new ImageView(app);
        ConstantData.SetBackGroundImage(app, none);
        waitFor(() -> none.getDrawable() != null);
        assertEquals(R.drawable.background, shadowOf(none.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loadBitmapShowsTheSavedPhotoOnly() throws Exception {
        // A real PNG from the server's upload folder is saved as the photo loadBitmap reads
        // through ConstantData.PATH.
        File saved = new File(app.getFilesDir(), "profile.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(java.nio.file.Files.readAllBytes(new File("stubs/Upload/VMA101.png").toPath()));
        }
        ConstantData.PATH = saved.getPath();
        ImageView shown = new ImageView(app);
        ConstantData.loadBitmap(shown);
        assertNotNull(shown.getDrawable());

        // A path with no file leaves the ImageView without a drawable.
        ConstantData.PATH = new File(app.getFilesDir(), "none.jpg").getPath();
        ImageView empty = new ImageView(app);
        ConstantData.loadBitmap(empty);
        assertNull(empty.getDrawable());
    }
}
