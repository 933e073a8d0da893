/*
 * Tests the birthday list and push popups against the server's data: birthdays are rewritten so
 * only a chosen member falls on today, the calendar icon opens the list, and a wish sent from it
 * must land as the server's last message. Push tests broadcast a GCM-style intent, follow it to
 * Popup2 and check that type 1 allows a reply while other types show a read-only notice.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsPushTest extends AppTest {

    /** Gives VMA102 (if wanted) today's birthday, everyone else tomorrow's. */
    void birthdays(boolean anitaToday) {
        for (JsonElement e : server.data.getAsJsonArray("members")) {
            boolean today = anitaToday && e.getAsJsonObject().get("InqID").getAsString().equals("VMA102");
            // Every birthday is moved into 1980 so only month and day decide whether it is today;
            // VMA102 gets today's month and day, the rest tomorrow's, each with T00:00:00
            // appended.
            e.getAsJsonObject().addProperty("BirthDt", LocalDate.now().plusDays(today ? 0 : 1).withYear(1980) + "T00:00:00");
        }
    }

    ListView openBirthdays(FragmentContainerActivity main) {
        click(main.getSupportActionBar().getCustomView().findViewById(R.id.imgcalender));
        return (ListView) main.findViewById(R.id.lisparent);
    }

    JsonObject lastMessage() {
        // The newest message is taken as the array's last element.
        return server.data.getAsJsonArray("messages").get(server.data.getAsJsonArray("messages").size() - 1).getAsJsonObject();
    }

    @Test
    public void todaysBirthdayGetsAWish() throws Exception {
        birthdays(true);
        FragmentContainerActivity main = openMain("VMA101");
        ListView list = openBirthdays(main);
        waitFor(() -> list.getAdapter() != null);
        // Only VMA102 falls on today, so exactly one row, showing its Degree.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("MBBS, MS", ((TextView) row.findViewById(R.id.tvdegree)).getText().toString());

        // A row click opens the wish dialog for that member; after send the test waits for it to
        // close before reading the server.
        list.performItemClick(row, 0, 0);
        Dialog wish = dialog();
        assertEquals("ANITA", ((TextView) wish.findViewById(R.id.membername)).getText().toString());
        ((EditText) wish.findViewById(R.id.etbdaymessage)).setText("Many happy returns");
        click(wish.findViewById(R.id.btnsend));
        waitFor(() -> !wish.isShowing());
        assertEquals("VMA101", lastMessage().get("FromId").getAsString());
        assertEquals("VMA102", lastMessage().get("ToId").getAsString());
        assertEquals("Many happy returns", lastMessage().get("BMessage").getAsString());
    }

    @Test
    public void noBirthdayTodayShowsNoData() throws Exception {
        birthdays(false);
        openBirthdays(openMain("VMA101"));
        waitFor(() -> dialogText().equals("No Data Found"));
    }

    Popup2 push(String type) {
        // The GCM receive action addressed to the app's package reaches its registered receiver;
        // the started activity is then checked to be Popup2.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", "Thank you").putExtra("fromname", "VMA102").putExtra("type", type);
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(Popup2.class.getName(), popup.getComponent().getClassName());
        // Popup2 is built from that intent, which carries no extras, so the push reaches it only
        // through ConstantData.
        return Robolectric.buildActivity(Popup2.class, popup).setup().get();
    }

    @Test
    public void pushMessageOfType1LetsTheMemberReply() throws Exception {
        // A stored login supplies the reply's sender; the reply goes to VMA102, the push's
        // fromname.
        storeLogin("VMA101");
        Popup2 popup = push("1");
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.etbdaymessage)).setText("Welcome");
        click(d.findViewById(R.id.btnsend));
        waitFor(popup::isFinishing);
        assertEquals("VMA102", lastMessage().get("ToId").getAsString());
        assertEquals("Welcome", lastMessage().get("BMessage").getAsString());
    }

    @Test
    public void otherPushMessagesAreANoticeWithOk() throws Exception {
        Popup2 popup = push("2");
        Dialog d = dialog();
        EditText text = (EditText) d.findViewById(R.id.etbdaymessage);
        // The notice joins message and sender with ---From, e.g. Thank you and VMA102 give Thank
        // you---From VMA102, in a disabled field with no send button.
        assertEquals("Thank you---From VMA102", text.getText().toString());
        assertFalse(text.isEnabled());
        assertEquals(View.GONE, d.findViewById(R.id.btnsend).getVisibility());
        click(d.findViewById(R.id.btncancel));
        assertTrue(popup.isFinishing());
    }
}
