/*
 * Shows the members whose birthdays fall on the current day and lets the user send one of them a
 * message. onActivityCreated finds views in the host activity and loads the list from the server
 * when a network is available. The fetch callback fills birthdayDatesDataList and attaches the
 * adapter. The row-click dialog and senddata read the same list by position, so they depend on
 * that fetch having finished. Tapping the ad banner replaces the content frame with a deepchildren
 * fragment.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;

import peltatix.cygnus.com.peltatix.CustomeObject.JsonResult;
import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;
import peltatix.cygnus.com.peltatix.datatype.BirthdayDatesData;

public class event_Freg extends Fragment {
    RelativeLayout adslayout;
    ImageView backimage_Imageview;
    TextView nameofdoc;
    TextView tvaddress_forbanner;
    ListView eventlistview;
    /**
     * Set only by the fetch callback. The row-click handler and senddata index into it, and that
     * works because rows exist only once the adapter has been built from this list.
     */
    List<BirthdayDatesData> birthdayDatesDataList;
    SimpleDateFormat dformate = new SimpleDateFormat("MM-dd");
    MemberProfile member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event__freg, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity rather than the inflated fragment view. This
        // works only after the activity's hierarchy, including this fragment's layout, has been
        // created, which is why it happens here and not in onCreateView.
        tvaddress_forbanner = (TextView) getActivity().findViewById(R.id.tvaddress_forbanner);
        adslayout = (RelativeLayout) getActivity().findViewById(R.id.adslayout);
        backimage_Imageview = (ImageView) getActivity().findViewById(R.id.backimage_Imageview);
        nameofdoc = (TextView)getActivity().findViewById(R.id.nameofdoc);
        ConstantData.loadBitmap(backimage_Imageview);
        eventlistview = (ListView) getActivity().findViewById(R.id.lisparent);
        // Without a connection the list is never loaded, so the list view stays empty and item
        // clicks cannot occur.
        if (ConstantData.isNetworkConnected(getActivity())) {
            getbirthdaydates();
        } else {
            Login lg = new Login();
            lg.internetconnection(getActivity());
        }

        adslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, new deepchildren()).commit();
            }
        });


        // Selecting the banner and name TextViews is what lets marquee-style scrolling run on
        // them.
        tvaddress_forbanner .setSelected(true);
        nameofdoc .setSelected(true);

        eventlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                           // A new dialog is built for each tap. The position captured here is
                           // used both for the displayed name and for the recipient id in
                           // senddata.
                           final  Dialog  d = new Dialog(getActivity());
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.setContentView(R.layout.birthdaywhishpopup);
                TextView membername= (TextView) d.findViewById(R.id.membername);
                membername.setText(birthdayDatesDataList.get(position).getFName().toUpperCase());
                final  EditText  message = (EditText) d.findViewById(R.id.etbdaymessage);
                Button btncancel = (Button) d.findViewById(R.id.btncancel);
                Button  btnsend = (Button) d.findViewById(R.id.btnsend);
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                btnsend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is passed along so that senddata can close it only after the
                        // server confirms success. On failure it stays open with the typed text,
                        // so the user can retry.
                        senddata(d,  position,message);
                    }
                });
                d.show();
            }
        });
    }


    /**
     * Posts FromId (the logged-in member's id), ToId (the tapped row's id) and BMessage to
     * BirthdayMessageSubmit. The sender is re-read from the stored profile string on every send.
     */
    public void senddata(final   Dialog  dialog, final int position, final   EditText   message) {
        ConstantData.Displayprogress(getActivity());
        final JSONObject obj = new JSONObject();
        try {
            // Each field is prefixed with an empty string, so the JSON carries strings even when
            // the getters return numbers.
            member = MemberProfile.getMemberProfileFromString(Util.getSharePrefranceData(getActivity(), ConstantData.SHARED_PREFERENCES_Profile_Object));
            obj.put("FromId", "" + member.getInqID());
            obj.put("BMessage", "" + message.getText().toString());
            obj.put("ToId", "" + birthdayDatesDataList.get(position).getInqID());
            Log.i("json", obj.toString());
        } catch (Exception e) {

        }
        AQuery aq = new AQuery(getActivity());
        aq.post(ConstantData.ServerUrl + "BirthdayMessageSubmit", obj, JSONObject.class, new AjaxCallback<JSONObject>() {
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // A null response only closes the progress indicator. No message is shown and the
                // dialog stays open.
                if (json != null) {
                    try {
                        // Progress is closed before parsing starts, so it closes even when parsing
                        // or the result check throws and falls through to the error toast.
                        ConstantData.progressclose(getActivity());
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = jsonParser.parse(json.toString());

                        Type type = new TypeToken<JsonResult>() {}.getType();
                        Gson gson = new Gson();
                        JsonResult jsonResult = gson.fromJson(jsonElement, type);
                        // Only a case-insensitive "success" counts as sent here. The fetch in
                        // getbirthdaydates also accepts "sucess".
                        if (jsonResult.getResult().equalsIgnoreCase("success")) {
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "Unable To Send A Message Please Try Again Later", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Unable To Send A Message Please Try Again Later", Toast.LENGTH_LONG).show();
                    }

                } else {
                    ConstantData.progressclose(getActivity());
                }

            }
        });

    }


    /**
     * Requests events for a date range whose start and end are both the current date, so only
     * today's entries come back. The progress indicator is closed first thing in the callback,
     * whatever the outcome.
     */
    public void getbirthdaydates() {
        ConstantData.Displayprogress(getActivity());
        AQuery aq = new AQuery(getActivity());
        Calendar cal = GregorianCalendar.getInstance();
        Date daysBeforeDate = cal.getTime();
        // DateFormat.format uses the device's current date. The same formatted text, with its
        // trailing space, goes into both query parameters.
        CharSequence daysbefore = DateFormat.format("MM/dd/yyyy ", daysBeforeDate);
        aq.ajax(ConstantData.ServerUrl + "GetEventCmeSponsored?fromdate=" + daysbefore + "&todate=" + daysbefore, JSONObject.class, new AjaxCallback<JSONObject>() {
            public void callback(String url, JSONObject json, AjaxStatus status) {
                ConstantData.progressclose(getActivity());
                if (json != null) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(json.toString());

                    Type type = new TypeToken<JsonResult>() {
                    }.getType();
                    Gson gson = new Gson();
                    JsonResult jsonResult = gson.fromJson(jsonElement, type);
                    // Either spelling, compared case-insensitively, is treated as success. Any
                    // other result leaves the list unset and shows nothing.
                    if (jsonResult.getResult().equalsIgnoreCase("success") || jsonResult.getResult().equalsIgnoreCase("sucess")) {
                        birthdayDatesDataList = jsonResult.getData().getBirthdates();
                        // An empty list shows the shared no-data notice and sets no adapter, so
                        // the list view stays blank.
                        if (birthdayDatesDataList.isEmpty()) {
                            ConstantData.noData(getActivity());
                        } else {
                            eventlistview.setAdapter(new customadapters(birthdayDatesDataList));
                        }
                    }
                } else {
                    //ajax error, show error code
                    Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Adapter over the fetched birthday list. Item ids are simply the row positions.
     */
    private class customadapters extends BaseAdapter {
        private List<BirthdayDatesData> mData;

        public customadapters(List<BirthdayDatesData> dd) {
            mData = dd;
        }

        @Override
        public int getCount() {
            Log.v("mData.size()", "" + mData.size());
            return mData.size();
        }

        @Override
        public BirthdayDatesData getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Log.v("mData.size()", "" + mData.size());
            Log.v("position", "" + position);
            if (convertView == null) {
                // Rows are inflated only when there is no recycled view. The child lookups below
                // still run on every call.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.customadaptersforlistview, parent, false);
            }

            TextView tvname = (TextView) convertView.findViewById(R.id.tvname);
            TextView tvdate = (TextView) convertView.findViewById(R.id.tvdate);
            TextView tvdegree = (TextView) convertView.findViewById(R.id.tvdegree);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            tvname.setText(mData.get(position).getFName());
            tvdegree.setText(mData.get(position).getDegree());
            // The date column shows today's month and day for every row, because cal starts at now
            // and adding zero days leaves it unchanged. It is not taken from the row's data.
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, 0);
            Date daysBeforeDate = cal.getTime();
            CharSequence daysbefore = DateFormat.format("MM/dd ", daysBeforeDate);
            tvdate.setText(daysbefore);
            imageView.setBackgroundResource(R.mipmap.birthday);
            return convertView;
        }

    }
}
