/*
 * Opens the home screen and, on creation, fetches the events, CME and sponsored lists for the
 * period from today to three months ahead. These come from the server's GetEventCmeSponsored
 * endpoint while a progress indicator is shown. On a successful result the three lists are stored
 * in fields and the indicator is closed. A null response shows the status code and also closes the
 * indicator.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import peltatix.cygnus.com.peltatix.CustomeObject.JsonResult;
import peltatix.cygnus.com.peltatix.datatype.EventData;

public class Home extends Activity {
	public static Fragment mContent;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	 {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.home);
	  asyncJson();
	 }

	 List<EventData> events;
		List<EventData> cme;
		List<EventData> sponsored;
		/**
		 * To get Events, CME, Sponsered from server
		 */
		 public void asyncJson() {
			
			ConstantData.Displayprogress(Home.this);
			AQuery aq = new AQuery(Home.this);

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			cal.add(Calendar.DAY_OF_YEAR, 0);

			Date daysBeforeDate = cal.getTime();

			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(new Date());
			cal2.add(Calendar.MONTH, 3);

			Date daysAfterDate = cal2.getTime();

			// The pattern ends with a space, so each date carries a trailing space into the query
			// string.
			String fromdate = DateFormat.format("MM/dd/yyyy ", daysBeforeDate)
					.toString();
			String todate = DateFormat.format("MM/dd/yyyy ", daysAfterDate)
					.toString();

			String url = ConstantData.ServerUrl + "GetEventCmeSponsored?"
					+ "fromdate=" + fromdate + "&todate=" + todate;
			Log.v("urlll", url);

			aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
				public void callback(String url, JSONObject json, AjaxStatus status) {

					if (json != null) {

						JsonParser parser = new JsonParser();
						JsonElement e = parser.parse(json.toString());

						Type t = new TypeToken<JsonResult>() {}.getType();
						JsonResult result = new Gson().fromJson(e, t);
						// Both spellings of success are accepted, matching the check in the
						// version request.
						if (result.getResult().equalsIgnoreCase("success") || result.getResult().equalsIgnoreCase("sucess")) {
							events = result.getData().getEvents();
							Home.this.cme = result.getData().getCme();
							Home.this.sponsored = result.getData().getSponsored();
							ConstantData.progressclose(Home.this);
						}
					} else {
						Toast.makeText(aq.getContext(), "Error:" + status.getCode(),
								Toast.LENGTH_LONG).show();
						ConstantData.progressclose(Home.this);

					}
				}
			});

		}

		 
		 @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		        // Inflate the menu; this adds items to the action bar if it is present.
		        getMenuInflater().inflate(R.menu.main, menu);
		        return super.onCreateOptionsMenu(menu);
		    }
		 
}
