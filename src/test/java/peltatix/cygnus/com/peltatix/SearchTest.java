/*
 * Drives the member search screen under Robolectric. Each test opens the main screen as member
 * VMA101, calls drawer(main, 3), fills the search form and reads the result list. openSearch first
 * stores the degree and specialization lists in shared preferences. search fills the form and
 * presses the search button. found waits for the form to hide, collects the names shown in the
 * rows, then presses the same button to bring the form back. The tests cover listing everyone and
 * opening the pager at a tapped row, each criterion alone and combined, the empty-form refusal,
 * and searching with no stored lists.
 */
package peltatix.cygnus.com.peltatix;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /**
     * Every test sets main and results before using search, found or row, either through
     * openSearch or directly.
     */
    FragmentContainerActivity main;
    ListView results;

    void openSearch() throws Exception {
        // The lists are copied from the server's data in the same
        // {"result":"success","data":{...}} shape as the API's getmastercode reply, and are
        // written before openMain; withoutStoredListsTheFormStillSearches leaves this step out.
        Util.setSharePrefranceData(app, "{\"result\":\"success\",\"data\":{\"Degree\":" + server.data.get("Degree")
                + ",\"Specialization\":" + server.data.get("Specialization") + "}}", ConstantData.SHARED_PREFERENCES_DEGREE_SPECIALIZATION);
        main = openMain("VMA101");
        drawer(main, 3);
        results = (ListView) main.findViewById(R.id.listView1);
    }

    /**
     * Position 0 of each spinner is the "Select Data" prompt, so 0 gives no degree or
     * specialization; empty strings leave the number and name blank.
     */
    void search(String number, String name, int degree, int specialization) {
        ((EditText) main.findViewById(R.id.etmemberid)).setText(number);
        ((EditText) main.findViewById(R.id.etmembername)).setText(name);
        ((Spinner) main.findViewById(R.id.Degreespinner)).setSelection(degree);
        ((Spinner) main.findViewById(R.id.specializationspinner)).setSelection(specialization);
        click(main, R.id.search);
    }

    /** Waits for the reply's rows (or the No Data dialog), then brings the form back. */
    List<String> found() throws InterruptedException {
        // The form layout turning GONE marks that the reply was handled. If no rows came back, the
        // adapter can still be null, and the null check in the loop then yields an empty list.
        waitFor(() -> main.findViewById(R.id.lay1).getVisibility() == View.GONE);
        List<String> names = new ArrayList<>();
        for (int i = 0; results.getAdapter() != null && i < results.getAdapter().getCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.fname)).getText().toString());
        }
        // The search button also brings the form back, as the next line checks. The adapter keeps
        // its rows, so row(i) still works after found() returns, which the first test relies on.
        click(main, R.id.search);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay1).getVisibility());
        return names;
    }

    View row(int i) {
        // Builds a fresh row from the adapter with no view to recycle, so reading it does not
        // depend on which rows the ListView has laid out.
        return results.getAdapter().getView(i, null, results);
    }

    @Test
    public void searchListsMembersAndOpensThePagerAtTheTappedOne() throws Exception {
        openSearch();
        // "ALL" as the name with no other criterion asks for every member, and the three rows come
        // back in this order.
        search("", "ALL", 0, 0);
        assertEquals(List.of("Ravi Kumar", "Anita Mohan", "Suresh "), found());
        View anita = row(1);
        assertEquals("9822011201", ((TextView) anita.findViewById(R.id.MoNo1)).getText().toString());
        ImageView photo = (ImageView) anita.findViewById(R.id.imageView4);
        // The photo arrives asynchronously, so the test waits for a drawable before tapping the
        // row.
        waitFor(() -> photo.getDrawable() != null);
        anita.findViewById(R.id.lay_event).performClick();

        // Tapping the second row starts ViewPagging. Building that activity from the same intent
        // shows the pager opening at position 1, the tapped row, with one page for each of the 3
        // results.
        Intent next = shadowOf(main).getNextStartedActivity();
        ViewPagging pager = Robolectric.buildActivity(ViewPagging.class, next).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(3, pages.getAdapter().getCount());
        // Builds page 1 directly. It shows the member as "Anita Deshpande" where the list row
        // showed "Anita Mohan".
        View page = (View) pages.getAdapter().instantiateItem(pages, 1);
        assertEquals("Anita Deshpande", ((TextView) page.findViewById(R.id.tvname)).getText().toString());
        assertEquals("1980-06-30", ((TextView) page.findViewById(R.id.tvbirthdate)).getText().toString());
        pages.setCurrentItem(2);
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void criteriaAloneAndTogether() throws Exception {
        openSearch();
        Spinner degrees = (Spinner) main.findViewById(R.id.Degreespinner);
        assertEquals("Select Data", degrees.getAdapter().getItem(0));
        assertEquals("MS", degrees.getAdapter().getItem(3));

        // Each search is followed by found(), which restores the form for the next search.
        search("102", "", 0, 0);
        assertEquals(List.of("Anita Mohan"), found());
        search("", "", 3, 0);
        assertEquals(List.of("Anita Mohan"), found());
        search("", "", 0, 3);
        assertEquals(List.of("Suresh "), found());
        // Criteria combine: "sh" with degree 1 and specialization 1 keeps only Ravi Kumar, so
        // every criterion given must hold at once.
        search("", "sh", 1, 1);
        assertEquals(List.of("Ravi Kumar"), found());
        // With no match the test does not call found(); it waits for the No Data dialog instead.
        search("", "Nobody", 0, 0);
        waitFor(() -> dialogText().equals("No Data Found"));
    }

    @Test
    public void allEmptyAsksToTypeAll() throws Exception {
        openSearch();
        // With every field empty, the app asks for "ALL" instead of showing results: the form
        // stays visible and the list never gets an adapter.
        search("", "", 0, 0);
        assertEquals("If You Want to Find ALL data Then Type ALL", alertMessage());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay1).getVisibility());
        assertNull(results.getAdapter());
    }

    @Test
    public void withoutStoredListsTheFormStillSearches() throws Exception {
        // Repeats openSearch's steps without writing the lists to shared preferences.
        main = openMain("VMA101");
        drawer(main, 3);
        results = (ListView) main.findViewById(R.id.listView1);
        click(main, R.id.search);
        assertEquals("If You Want to Find ALL data Then Type ALL", alertMessage());
        ((EditText) main.findViewById(R.id.etmemberid)).setText("102");
        click(main, R.id.search);
        assertEquals(List.of("Anita Mohan"), found());
    }
}
