/*
 * Runs the member search screen. Once the activity is created, it looks up its views in the
 * hosting activity and loads a banner ad that stays hidden until it arrives. It fills the degree
 * and specialization spinners from locally stored lists. Pressing search posts a JSON query
 * through AQuery, and Gson parses the reply into profiles that MemberAdapter lists. Tapping a row
 * passes the list and the row position to ViewPagging through static fields of ConstantData. The
 * field click_of_visibility switches the search button between sending a query and bringing back
 * the hidden filter layouts after results are shown.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import peltatix.cygnus.com.peltatix.CustomeObject.DegreeSpecialize;
import peltatix.cygnus.com.peltatix.CustomeObject.JsonResult;
import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;
import peltatix.cygnus.com.peltatix.CustomeObject.ResponceData;

public class Search_fragment extends Fragment {
	/**
	 * One AQuery instance, created in initilize and shared by every list row to load member
	 * photos.
	 */
	private AQuery aq_forimage;
	EditText etmemberid,etmembername;
	Button search;
	List<MemberProfile>profilesList;
	ListView listView1;
	/**
	 * A value of 0 means the filters are visible and search sends a request. A value of 1 means
	 * results are showing, so the next press only restores the filters. The callback sets it to 1
	 * and the search click resets it to 0.
	 */
	int click_of_visibility=0;
	Spinner degreespinner,specializationspinner;
	List<DegreeSpecialize>DegreeList;
	List<DegreeSpecialize>SpecializationList;
	/**
	 * Both positions count the "Select Data" placeholder as position 0, so spinner position n maps
	 * to index n-1 of the matching list.
	 */
	int degreepos=0;
	int SpecializationListpos=0;
	LinearLayout lay1,lay2,lay3;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search_fragment, container,false);
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found through getActivity().findViewById, so the fragment layout must already
		// be attached to the activity, which is true by onActivityCreated.
		initilize();
	}

	@SuppressWarnings("deprecation")
	public void initilize(){
		final LinearLayout adlayout=(LinearLayout)getActivity().findViewById(R.id.adlayout);
		final AdView mAdView = (AdView)getActivity().findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		AdListener listener=new AdListener() {
			@Override
			public void onAdLoaded() {
			     adlayout.setVisibility(View.VISIBLE);
				 mAdView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		};
		mAdView.setAdListener(listener);
		// Both ad views start hidden and only onAdLoaded makes them visible, so nothing shows if
		// no ad loads.
		adlayout.setVisibility(View.GONE);
		mAdView.setVisibility(View.GONE);
				
		
		TextView tvaddress_forbanner=(TextView)getActivity().findViewById(R.id.tvaddress_forbanner);
		RelativeLayout adslayout=(RelativeLayout)getActivity().findViewById(R.id.adslayout);
		// Tapping the banner area swaps the content frame to a deepchildren fragment.
		adslayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.content_frame,new deepchildren()).commit();	
			}
		});
		TextView nameofdoc=(TextView)getActivity().findViewById(R.id.nameofdoc);
		nameofdoc.setSelected(true);
		tvaddress_forbanner.setSelected(true);
		
		aq_forimage=new AQuery(getActivity());
		etmemberid=(EditText)getActivity().findViewById(R.id.etmemberid);
		etmembername=(EditText)getActivity().findViewById(R.id.etmembername);
		listView1=(ListView)getActivity().findViewById(R.id.listView1);
		degreespinner=(Spinner)getActivity().findViewById(R.id.Degreespinner);
		specializationspinner=(Spinner)getActivity().findViewById(R.id.specializationspinner);
		lay1=(LinearLayout)getActivity().findViewById(R.id.lay1);
		lay2=(LinearLayout)getActivity().findViewById(R.id.lay2);
		lay3=(LinearLayout)getActivity().findViewById(R.id.lay3);
		search=(Button)getActivity().findViewById(R.id.search);
		
	
		
		
		
		ImageView backimage_Imageview=(ImageView)getActivity().findViewById(R.id.backimage_Imageview);
        ConstantData.loadBitmap(backimage_Imageview);
		
		// The spinners get adapters and listeners only when lists saved earlier by Splash can be
		// read. Otherwise both positions stay 0 and no codes are sent.
		ResponceData r = Util.getDegreeSpecializeFromLocal(getActivity());
		if (r != null) {
			DegreeList = r.getDegree();
			SpecializationList = r.getSpecialization();
			degreespinner.setAdapter(setInitAdpter(DegreeList));
			specializationspinner.setAdapter(setInitAdpter(SpecializationList));
			degreespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
					degreepos=pos;
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
			specializationspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
					SpecializationListpos=pos;
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
		}
		
		
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Only a request with all four inputs empty or unselected is refused. Filling any
				// one of them lets the search go ahead.
				if(etmemberid.getText().toString().equalsIgnoreCase("") && degreepos==0
						&& SpecializationListpos==0 && etmembername.getText().toString().equalsIgnoreCase("")){
					ConstantData.DisplayAlert("Alert..!!", "If You Want to Find ALL data Then Type ALL",getActivity());
					return;
				}
				String degreecode="";
				if(degreepos==0){
					degreecode="";
				}else{
					// The placeholder shifts the index, so degreepos 3 reads DegreeList.get(2).
					// The same rule applies to the specialization below.
					degreecode=DegreeList.get(degreepos-1).getId();
				} 
				String specializationcode="";
				if(SpecializationListpos==0){
					specializationcode="";
				}else{
					specializationcode=SpecializationList.get(SpecializationListpos-1).getId();
				}
				Log.v("degree pos-->", degreespinner.getSelectedItem()+"---"+degreecode);
				Log.v("special pos-->", specializationspinner.getSelectedItem()+"---"+specializationcode);
				
			    // On the first press this sends the query, or hands the offline case to
			    // Login.internetconnection. On the press after results are shown, it only shows
			    // the filters again.
			    if(click_of_visibility==0){
			    	if (ConstantData.isNetworkConnected(getActivity())) {
			    		asyncJson(etmemberid.getText().toString(),degreecode,specializationcode);
					} else {
						Login lg=new Login();
						lg.internetconnection(getActivity());
					}
			    	
			    	
			    }else{
			    	click_of_visibility=0;
					hideshow(1);
				}
			}
		});
		
	}

	/**
	 * The first parameter receives the member id text, not the name. An empty id is sent as is,
	 * and "123" is sent as "VMA123". The member name is read straight from its field. A progress
	 * display opens here and the callback closes it.
	 */
	public void asyncJson(String membername,String degree,String specilization) {
		ConstantData.Displayprogress(getActivity());
		JSONObject obj = new JSONObject();
		try {
			if(membername.equalsIgnoreCase("")){
				obj.put("VMAId",membername);
			}else{
				obj.put("VMAId","VMA"+membername);
			}
			obj.put("degree",degree);
			obj.put("specilization",specilization);
			obj.put("membername",etmembername.getText().toString());
		} catch (Exception e) {}
		AQuery aq = new AQuery(getActivity());
		aq.post(ConstantData.SearchProfile, obj, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json,AjaxStatus status) {
				// A null json means the request itself failed, so only the status code is
				// reported.
				if (json != null) {
					try {
						ConstantData.progressclose(getActivity());
						JsonParser parser = new JsonParser();
						// The org.json reply is turned into text and parsed again by Gson into the
						// JsonResult model.
						JsonElement json2 = parser.parse(json.toString());
						Type type = new TypeToken<JsonResult>() {}.getType();
						Gson gson = new Gson();
						JsonResult jsonResult = gson.fromJson(json2, type);
				        if(jsonResult.getResult().equalsIgnoreCase("success"))
				        {
					       profilesList=jsonResult.getData().getProfiles();
					        	// An empty profile list clears the ListView and shows the no-data
					        	// notice, instead of leaving the previous results on screen.
					        	if(profilesList.isEmpty()){
					        		listView1.setAdapter(null);
					        		ConstantData.noData(getActivity());
					        	}else{
					        		listView1.setAdapter(new MemberAdapter(profilesList));
					        	}
				        }else{
					        ConstantData.DisplayAlert("Message", "Error In Search", getActivity());
				        }
				        
						// This is reached after any reply that parsed, success or not, so the
						// filters are hidden either way.
						click_of_visibility=1;
						hideshow(0);
					} catch (Exception e) {
						// Any parse or mapping exception shows the raw reply. The progress display
						// was already closed at the start of the try block.
						Toast.makeText(aq.getContext(),"Error :" + json.toString(), Toast.LENGTH_LONG).show();
					}
				} else {
					ConstantData.progressclose(getActivity());
					Toast.makeText(aq.getContext(), "Error:" + status.getCode(),Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * The parameter shadows the field of the same name. A value of 1 shows the three filter
	 * layouts and any other value hides them.
	 */
	public void hideshow(int click_of_visibility){
		if(click_of_visibility==1){
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
		}else{
			lay1.setVisibility(View.GONE);
			lay2.setVisibility(View.GONE);
			lay3.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Shows one row per profile, with name, address, mobile, hospital and photo, and reuses row
	 * views through ViewHolder.
	 */
	private class MemberAdapter extends BaseAdapter {
		List<MemberProfile> mdata;
		public MemberAdapter(List<MemberProfile> profilesList) {
			mdata=profilesList;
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
		    public View getView(final int position, View convertView, ViewGroup parent) {
		        final ViewHolder holder;
		        // Each newly inflated row does its child lookups once and stores them in its tag,
		        // so recycled rows skip findViewById.
		        if (convertView == null) {
		            holder = new ViewHolder();
		    	    convertView = getActivity().getLayoutInflater().inflate(R.layout.search_adp, null);
		            // initialise the Views and save it to holder ...
		    	    holder.fname=(TextView)convertView.findViewById(R.id.fname);
		    	    holder.ResiAdd=(TextView)convertView.findViewById(R.id.ResiAdd);
		    	    holder.MoNo1=(TextView)convertView.findViewById(R.id.MoNo1);
		    	    holder.HospitalNM=(TextView)convertView.findViewById(R.id.HospitalNM);
		    	    holder.imageView4=(ImageView)convertView.findViewById(R.id.imageView4);
		    	    holder.lay_event=(LinearLayout)convertView.findViewById(R.id.lay_event);
		            convertView.setTag(holder);
		        } else {
		            // the getTag returns the viewHolder object set as a tag to the view
		            holder = (ViewHolder)convertView.getTag();
		        }
		        holder.fname.setText(mdata.get(position).getFName()+" "+mdata.get(position).getMName());
		        holder.ResiAdd.setText(mdata.get(position).getResiAdd());
		        holder.MoNo1.setText(mdata.get(position).getMoNo1());
		        holder.HospitalNM.setText(mdata.get(position).getHospitalNM());
		        String urlll=mdata.get(position).getUpLoadPhoto();
		        if(mdata.get(position).getUpLoadPhoto().equalsIgnoreCase("")){
		        	holder.imageView4.setImageResource(R.drawable.vmalogo);
		        }else{
		        	urlll = urlll.replace("\\", "/");
		            urlll=urlll.replace("~", "");
		            aq_forimage.id(holder.imageView4).image(ConstantData.DISPLAY_PICTUR_URL+urlll, false, false);
		        }
		        
		        // The listener is set on every bind, so a recycled row opens its current position.
		        // The whole list and the index are passed through ConstantData's static fields,
		        // not the Intent.
		        holder.lay_event.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i=new Intent(getActivity(),ViewPagging.class);
						ConstantData.tmpprofilesList=mdata;
						ConstantData.tmppos=position;
						startActivity(i);
					}
				});
		        return convertView;
		    }
		    class ViewHolder{
		    	protected TextView fname,ResiAdd,MoNo1,HospitalNM;
		    	ImageView imageView4;
		    	LinearLayout lay_event;
		    }
			
	}

	/**
	 * Adds "Select Data" once, before the first real entry, so spinner position p maps to datalist
	 * index p-1. An empty list gives an adapter with no entries, not even the placeholder.
	 */
	private ArrayAdapter<String> setInitAdpter(List<DegreeSpecialize> datalist) {
		List<String>valuelist=new ArrayList<String>();
		for (int i = 0; i < datalist.size(); i++) {
			if(i==0){
				valuelist.add("Select Data");
			}
			valuelist.add(datalist.get(i).getText());
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_blacktext,valuelist);
		dataAdapter.setDropDownViewResource(R.layout.spinner_blacktext2);
		return dataAdapter;
	}
	
}
