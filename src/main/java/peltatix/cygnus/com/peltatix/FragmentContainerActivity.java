/*
 * Drives the app's main navigation screen: a side drawer whose row positions choose what goes into
 * one content frame, either a fragment or a web page. On creation it checks the installed version
 * against the server, records the profile image path, loads the stored member profile and
 * registers that member for push notifications with the flag set to true. Drawer clicks and the
 * first launch both go through selectItem; web entries set the shared url field just before
 * loadwebview reads it. Logout and the forced-update dialog run the same steps: push registration
 * with false, clearing the stored profile, then opening Login.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import peltatix.cygnus.com.peltatix.CustomeObject.JsonResult;
import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;
import peltatix.cygnus.com.peltatix.broadcastreceiver.RegisterGCM;

public class FragmentContainerActivity extends AppCompatActivity {
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Index order matters, because selectItem switches on these positions. Index 0 is a blank
	 * placeholder that the adapter draws as the profile-picture row.
	 */
	public static ArrayList<String> mDrawerItems;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/**
	 * Set from the launching intent and used once by selectItem(1), which shows the password
	 * screen instead of Home and then clears the flag.
	 */
	boolean isfirsttime = false;
	private ActionBar actionBar;
	/**
	 * Kept as a field so the asynchronous server callback can dismiss the dialog after a
	 * successful change.
	 */
	Dialog dialog_for_change_password;
	MemberProfile memberProfile; 
    private InterstitialAd interstitial;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Started first and runs asynchronously, so the update dialog may appear at any point
		// after the screen is built.
		getversion();
	
		// Assumes the launching intent carries an extras bundle; if the "isfirsttime" key is
		// absent, getBoolean returns false.
		if (getIntent().getExtras().getBoolean("isfirsttime")) {
			isfirsttime = true;
		}

		String PeltatixPath = "VMA";
		File imageFile = new File(getExternalFilesDir(PeltatixPath), "profile");
		File file = new File(imageFile, "profile.jpg");
		// Publishes a global path of the form <app external files>/VMA/profile/profile.jpg for
		// other classes to use.
		ConstantData.PATH = file.getPath();
	
		// The profile's InqID is used later for push registration and for the password-change
		// request.
		memberProfile = MemberProfile.getMemberProfileFromString(Util
				.getSharePrefranceData(this,
						ConstantData.SHARED_PREFERENCES_Profile_Object));
		// Both titles start as the activity title; the drawer toggle switches the bar between them
		// on close and open.
		mTitle = mDrawerTitle = getTitle();
		mDrawerItems = new ArrayList<String>();
		// The empty string reserves position 0 for the profile row, so "Home" is 1 and "Logout" is
		// 11.
		mDrawerItems.add("");
		mDrawerItems.add("Home");
		mDrawerItems.add("Profile");
		mDrawerItems.add("Search");
		mDrawerItems.add("Editional Board");
		mDrawerItems.add("History");
		mDrawerItems.add("Photo Gallery");
		mDrawerItems.add("Medi. Updates");
		mDrawerItems.add("Contact Us");
		mDrawerItems.add("About us");
		mDrawerItems.add("Change Password");
		mDrawerItems.add("Logout");

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);

		mDrawerList.setAdapter(new DrawerAdapter(mDrawerItems));
		mDrawerList
				.setOnItemClickListener(new DrawerItemClickListener());
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#E25A5A")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeAsUpIndicator(R.mipmap.mainmenu);
		// OR-ing in DISPLAY_SHOW_CUSTOM keeps the flags set by the calls above while also showing
		// the custom view.
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = getLayoutInflater();
		View cView = inflator.inflate(R.layout.actionbar, null);
		ImageView imgcalender = (ImageView) cView
				.findViewById(R.id.imgcalender);
		// The calendar icon swaps in the event fragment directly, not through selectItem, so the
		// drawer's checked row and the title are left unchanged.
		imgcalender.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.closeDrawers();
				Fragment fragment =new event_Freg();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.content_frame, fragment)
						.commit();
				
			}
		});

		actionBar.setCustomView(cView);

		// The subclass adds title switching and a menu refresh to the toggle's normal icon
		// handling.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,

		R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				actionBar.setTitle(mTitle);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				actionBar.setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Only a fresh start selects Home; after recreation the FragmentManager restores whichever
		// fragment was showing.
		if (savedInstanceState == null) {
			selectItem(1);
		}

		// Passing true here contrasts with the false passed on logout and on the forced update.
		RegisterGCM.registerUserForPushNotification(RegisterGCM
				.getRegistrationId(this).toString(), this, memberProfile
				.getInqID(), true);
		
    }
	
	

	

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			selectItem(position);
		}

	}
 
	/**
	 * Row 0 shows the profile image layout, and every other row shows its title text.
	 */
	private class DrawerAdapter extends BaseAdapter {
		ArrayList<String> mdata;
		
		public DrawerAdapter(ArrayList<String> mdata) {

			this.mdata = mdata;
		}

		@Override
		public int getCount() {
			return mdata.size();
		}

		@Override
		public Object getItem(int position) {
			return mdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows work because each branch below sets the visibility of both views
			// explicitly.
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(

				R.layout.drawerlayout, null);
			}
			TextView drawertv = (TextView) convertView
					.findViewById(R.id.drawertv);
			ImageView profileimg = (ImageView) convertView
					.findViewById(R.id.profileimg);
			LinearLayout lay_event = (LinearLayout) convertView
					.findViewById(R.id.layoutprofileimage);
			// the first row shows the profile picture instead of a title
			if (position == 0) {
				lay_event.setVisibility(View.VISIBLE);
				drawertv.setVisibility(View.GONE);
				
				ConstantData.loadBitmap(profileimg);
			} else {
				lay_event.setVisibility(View.GONE);
				drawertv.setVisibility(View.VISIBLE);
				drawertv.setText("" + mdata.get(position));
			}
			lay_event.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return convertView;
		}
	}

	/**
	 * Positions 1–3 and 10 build a fragment that is committed below. Positions 4, 5, 7, 8 and 9
	 * set url and hand off to loadwebview. Position 6 only shows an alert, and 11 opens the logout
	 * dialog. For example, position 5 sets the history page URL and calls loadwebview(5), which
	 * returns before the shared fragment code.
	 */
	private void selectItem(int position) {

		Fragment fragment = null;
		if (position == 1) {
			if (isfirsttime) {
				fragment = new forgotpassword();
				// Clearing the flag means any later Home selection shows HomeFragment.
				isfirsttime = false;
			} else {
				fragment = new HomeFragment();
			}
		} else if (position == 2) {
			fragment = new ProfileFreg();
		} else if (position == 3) {
			fragment = new Search_fragment();

		} else if (position == 4) {
			// The url field must be assigned before loadwebview, because that method reads the
			// field rather than taking a parameter.
			url = "http://www.association.example/Android/editorialboardmobile.html";
			loadwebview(position);
			return;
		} else if (position == 5) {

			url = "http://www.association.example/Android/historymobile.html";
			loadwebview(position);
			return;
		} else if (position == 6) {
			ConstantData.DisplayAlert("Alert", "Cooming Soon",
					FragmentContainerActivity.this);
			return;
		} else if (position == 7) {
			url = "http://www.association.example/Android/Updatesmobile.html";

			loadwebview(position);
			return;
		} else if (position == 8) {
			url = "http://www.association.example/contactus";
			loadwebview(position);
			return;
		} else if (position == 9) {
			url = "http://www.association.example/Android/aboutmobile.html";
			loadwebview(position);
			return;

		} else if (position == 10) {
			fragment = new forgotpassword();
		} else if (position == 11) {
			logout();
			return;
		}

		Bundle args = new Bundle();
		// The drawer position is passed to the fragment under this key.
		args.putInt("planet_number", position);
		fragment.setArguments(args);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();

		// update selected item and title, then close the drawer
		mDrawerList.setItemChecked(position, true);
		// Clears the stored title, so closing the drawer also leaves the bar blank for these
		// entries.
		setTitle("");
		mDrawerLayout.closeDrawer(mDrawerList);

	}

	/**
	 * Stores the title only in mTitle and always blanks the visible bar title. For example,
	 * loadwebview(5) sets mTitle to "History", but the bar stays empty until onDrawerClosed writes
	 * mTitle into it.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		actionBar.setTitle("");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The toggle is synced here rather than in onCreate, so it reflects the drawer state
		// restored after onRestoreInstanceState.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Replaces the default back behaviour with a confirmation dialog. Only "yes" finishes the
	 * activity, and back never pops fragments.
	 */
	@Override
	public void onBackPressed() {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(
				new android.graphics.drawable.ColorDrawable(
						android.graphics.Color.TRANSPARENT));
		d.setContentView(R.layout.exitconfirmation);
		Button btnyes = (Button) d.findViewById(R.id.btnyes);
		Button btnno = (Button) d.findViewById(R.id.btnno);
		btnyes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
				FragmentContainerActivity.this.finish();
			}
		});
		btnno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		d.show();

	}
	
	/**
	 * Confirming runs a fixed sequence: push registration with false for this member, overwriting
	 * the stored profile with an empty string, starting Login, then finishing this activity.
	 */
	void logout() {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(
				new android.graphics.drawable.ColorDrawable(
						android.graphics.Color.TRANSPARENT));
		d.setContentView(R.layout.exitconfirmation);
		Button btnyes = (Button) d.findViewById(R.id.btnyes);
		Button btnno = (Button) d.findViewById(R.id.btnno);
		btnyes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterGCM.registerUserForPushNotification(RegisterGCM
						.getRegistrationId(FragmentContainerActivity.this).toString(),
						FragmentContainerActivity.this, memberProfile.getInqID(),
						false);
				Util.setSharePrefranceData(FragmentContainerActivity.this,
						"", ConstantData.SHARED_PREFERENCES_Profile_Object);
				Intent logout = new Intent(FragmentContainerActivity.this, Login.class);
				startActivity(logout);
				d.dismiss();
				FragmentContainerActivity.this.finish();
			}
		});
		btnno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		d.show();

	}

	/**
	 * The old password is compared with the "password" value stored locally in MyPREFERENCES, not
	 * with the server. The new and confirm fields must match exactly, so two empty fields pass.
	 * The request is sent only when a network is available; otherwise Login's connection message
	 * is shown.
	 */
	void changepassword() {

		dialog_for_change_password = new Dialog(this);
		dialog_for_change_password.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_for_change_password.setContentView(R.layout.change_password_popup);
		// With both cancel paths turned off, only the Cancel and Submit buttons can close the
		// dialog.
		dialog_for_change_password.setCancelable(false);
		dialog_for_change_password.setCanceledOnTouchOutside(false);

		final SharedPreferences editor = getSharedPreferences(ConstantData.MyPREFERENCES, Context.MODE_PRIVATE);

		final EditText etoldpassword = (EditText) dialog_for_change_password
				.findViewById(R.id.etoldpassword);
		final EditText etnewpassword = (EditText) dialog_for_change_password
				.findViewById(R.id.etnewpassword);
		final EditText etconfirmpassword = (EditText) dialog_for_change_password
				.findViewById(R.id.etconfirmpassword);

		Button btnsubmit = (Button) dialog_for_change_password
				.findViewById(R.id.btnsubmit);

		Button btncancel = (Button) dialog_for_change_password
				.findViewById(R.id.btncancel);

		btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_for_change_password.cancel();
			}
		});

		btnsubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!(editor.getString("password", "")
						.equals(etoldpassword.getText().toString()))) {
					ConstantData.DisplayAlert("Alert..!!!",
							"Please Enter Old Password Proper",
							FragmentContainerActivity.this);
				} else if (!(etnewpassword.getText().toString()
						.equals(etconfirmpassword.getText()
								.toString()))) {
					ConstantData
							.DisplayAlert("Alert..!!!",
									"Please Check New Password and Confrom Password",
									FragmentContainerActivity.this);

				}

				else {

					if (ConstantData.isNetworkConnected(FragmentContainerActivity.this)) {

						changepassword_ServerSide(etoldpassword,
								etnewpassword);

					}

					else {
						Login lg = new Login();
						lg.internetconnection(FragmentContainerActivity.this);
					}

				}

			}
		});
		dialog_for_change_password.show();
	}

	/**
	 * Posts userid, oldpassword and newpassword as JSON to ConstantData.ChangePassWord. A
	 * "success" result updates the locally stored password and dismisses the dialog. Any other
	 * result closes only the progress indicator and leaves the dialog open. A parse error shows
	 * the raw JSON, and a null response shows the status code.
	 */
	private void changepassword_ServerSide(final EditText oldpassword,
			final EditText newpassword) {
		ConstantData.Displayprogress(this);
		JSONObject obj = new JSONObject();
		try {
			obj.put("userid", "" + memberProfile.getInqID().toString());
			obj.put("oldpassword", "" + oldpassword.getText().toString());
			obj.put("newpassword", "" + newpassword.getText().toString());

		} catch (Exception e1) {

		}

		AQuery aq = new AQuery(this);

		aq.post(ConstantData.ChangePassWord, obj, JSONObject.class,
				new AjaxCallback<JSONObject>() {
					public void callback(String url, JSONObject json,
							AjaxStatus status) {

						if (json != null) {

							JsonResult profileResponse = null;

							try {
								// The progress indicator is closed before parsing, so it is also
								// gone on the exception path.
								ConstantData
										.progressclose(FragmentContainerActivity.this);

								JsonParser parser = new JsonParser();
								JsonElement e = parser
										.parse(json.toString());

								Type t = new TypeToken<JsonResult>() {
								}.getType();
								profileResponse = new Gson()
										.fromJson(e, t);
								if (profileResponse.getResult()
										.equalsIgnoreCase("success")) {

									SharedPreferences editor = getSharedPreferences(
											ConstantData.MyPREFERENCES,
											Context.MODE_PRIVATE);
									SharedPreferences.Editor editor1 = editor
											.edit();
									// The local copy changes only after the server confirms, which
									// keeps the next old-password check in step with the server.
									editor1.putString("password",
											newpassword.getText().toString());
									editor1.commit();

									dialog_for_change_password.dismiss();
									ConstantData
									.DisplayAlert(
											"Alert..!!",
											""
													+ profileResponse
															.getData()
															.getMessage()
															.toString(), FragmentContainerActivity.this);
								}

							} catch (Exception ex) {
								Toast.makeText(aq.getContext(),
										"Error :" + json.toString(),
										Toast.LENGTH_LONG).show();
							}
						} else {
							ConstantData
									.progressclose(FragmentContainerActivity.this);
							Toast.makeText(aq.getContext(),
									"Error:" + status.getCode(),
									Toast.LENGTH_LONG).show();
						}
					}
				});

	}

	/**
	 * Uses position both as the fragment argument and as an index into mDrawerItems for the title
	 * that becomes visible when the drawer closes.
	 */
	void loadwebview(int position)
	{
		Fragment fragment = new webviewloader();
		Bundle args = new Bundle();
		args.putInt("planet_number", position);
		args.putString("url", url);
		fragment.setArguments(args);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();

		// update selected item and title, then close the drawer
		mDrawerList.setItemChecked(position, true);
		setTitle(mDrawerItems.get(position));
		mDrawerLayout.closeDrawer(mDrawerList);
		return;
	}
	
	String url;

	
	/**
	 * Fetches ConstantData.getversion and accepts either spelling of success. The installed
	 * versionName is then compared to the server's string case-insensitively. Any difference opens
	 * updateapk, including a newer installed version: an installed "1.5" against a server "1.4"
	 * still triggers it. A null response only shows a toast with the status code.
	 */
	public void getversion()
	{
		
		
		AQuery aq = new AQuery(this);
		aq.ajax(ConstantData.getversion, JSONObject.class, new AjaxCallback<JSONObject>() {

			public void callback(String url, JSONObject json,
					AjaxStatus status) {
				
				   ConstantData.progressclose(FragmentContainerActivity.this);
				   if(json!=null)
					{
						
						JsonParser parser = new JsonParser();
						JsonElement e = parser.parse(json.toString());

						Type t = new TypeToken<JsonResult>() {}.getType();
						JsonResult result = new Gson().fromJson(e, t);
						if (result.getResult().equalsIgnoreCase("success") || result.getResult().equalsIgnoreCase("sucess")) 
						{
						    
							
							String serverVersion=result.getData().getVersionAndriod();
							
						   
							PackageInfo pInfo = null;
							try {
								pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
							} catch (PackageManager.NameNotFoundException e2) {
								e2.printStackTrace();
							}
							String version = pInfo.versionName;
							
							// version 1.8 is compared against the server as 1.4
							if(version.equalsIgnoreCase("1.8"))
							{
								version="1.4";
							}
							// This is an exact string comparison, not an ordering, so any mismatch
							// counts as outdated.
							if(!version.equalsIgnoreCase(serverVersion))
							{
								updateapk();
							}
							
							
						}
						
					}
					else{
						Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
						
						
					}
				
			}
		});
	}
	
	
	/**
	 * Reuses the exit-confirmation layout, relabelling "yes" as "Ok" and hiding "no", so the only
	 * button logs the user out with the same steps as logout().
	 */
	public void updateapk() {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(
				new android.graphics.drawable.ColorDrawable(
						android.graphics.Color.TRANSPARENT));
		d.setContentView(R.layout.exitconfirmation);
		TextView txtmessage=(TextView)d.findViewById(R.id.txtmessage);
		Button btnyes = (Button) d.findViewById(R.id.btnyes);
		txtmessage.setText("You Are Using OLD APK Please Update Your APK");
		Button btnno = (Button) d.findViewById(R.id.btnno);
		btnyes.setText("Ok");
		btnno.setVisibility(View.GONE);
		d.show();
		btnyes.setOnClickListener(new OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				
				
				RegisterGCM.registerUserForPushNotification(RegisterGCM
						.getRegistrationId(FragmentContainerActivity.this).toString(),
						FragmentContainerActivity.this, memberProfile.getInqID(),
						false);
				Util.setSharePrefranceData(FragmentContainerActivity.this,
						"", ConstantData.SHARED_PREFERENCES_Profile_Object);
				Intent logout = new Intent(FragmentContainerActivity.this, Login.class);
				startActivity(logout);
				d.dismiss();
				FragmentContainerActivity.this.finish();
			}
		});
		
	}
	
	
	
	
	
	

}
