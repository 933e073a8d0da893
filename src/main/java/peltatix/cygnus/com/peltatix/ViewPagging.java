/*
 * Shows member profiles as swipeable pages, starting at the profile tapped in the search list. The
 * list and start position come from static fields of ConstantData, which Search_fragment fills
 * just before starting this activity. Each page is inflated on demand in instantiateItem and shows
 * name, degree, mobile, address, birth and anniversary dates, and a photo.
 */
package peltatix.cygnus.com.peltatix;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.List;

import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;

public class ViewPagging extends AppCompatActivity  {
	ViewPager viewPager;
	PagerAdapter adapter;
	List<MemberProfile> profilesList;
	private AQuery aq_forimage;
	LayoutInflater inflater;
	int pos=0;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.view_pagging);
			
			aq_forimage=new AQuery(this);
			
		   // Nothing arrives through Intent extras. These static fields must be set before the
		   // activity starts.
		   profilesList=ConstantData.tmpprofilesList;
		   pos=ConstantData.tmppos;
			
		
		   viewPager = (ViewPager) findViewById(R.id.pager);
           adapter = new ViewPagerAdapter(ViewPagging.this,profilesList);
           viewPager.setAdapter(adapter);
           // The pager opens on the page matching the tapped row instead of the first profile.
           viewPager.setCurrentItem(pos);
			
		}

		public class ViewPagerAdapter extends PagerAdapter {
	        Context context;
	        List<MemberProfile> profilesList;
	        public ViewPagerAdapter(Context context,List<MemberProfile> profilesList) {
	            this.context = context;
	            this.profilesList=profilesList;
	        }

	        @Override
	        public int getCount() {
	            return profilesList.size();
	        }

	        @Override
	        public boolean isViewFromObject(View view, Object object) {
	            // instantiateItem returns the page view itself as its key object, so identity
	            // comparison is enough here.
	            return view == object;
	        }

	        @Override
	        public Object instantiateItem(ViewGroup container, int position) {
	            // The inflater is stored in the outer activity's field and fetched again for every
	            // page.
	            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		View itemView = inflater.inflate(R.layout.viewpager_item, container,false);

	    		 TextView tvname = (TextView) itemView.findViewById(R.id.tvname);
	     		 TextView tvdegree = (TextView) itemView.findViewById(R.id.tvdegree);
	     		 TextView tvmob = (TextView) itemView.findViewById(R.id.tvmob);
	     		 TextView tvanivarsarydate = (TextView) itemView.findViewById(R.id.tvanivarsarydate);
	     		 TextView tvaddress = (TextView) itemView.findViewById(R.id.tvaddress);
	     		 TextView tvbirthdate = (TextView) itemView.findViewById(R.id.tvbirthdate);
	     		 ImageView imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
	     		 // The page shows first and last name, while the search row shows first and middle
	     		 // name.
	     		 tvname.setText(profilesList.get(position).getFName()+" "+profilesList.get(position).getLName());
	     		 String tmpbdate=profilesList.get(position).getBirthDt();
	     		 // Both dates are split at "T" and only the part before it is shown. A value with
	     		 // no "T" is shown whole.
	     		 String[] tmpbdate2=tmpbdate.split("T");
	     		 
	     		 String tmpannivarsarydate=profilesList.get(position).getAnivarsaryDate();
	     		 String[] tmpannivarsarydate2=tmpannivarsarydate.split("T");
	     		 tvdegree.setText(profilesList.get(position).getDegree());
	     		 tvmob.setText(profilesList.get(position).getMoNo1());
	     		 tvaddress.setText(profilesList.get(position).getResiAdd());
	     		 tvbirthdate.setText(tmpbdate2[0]);
	     		 tvanivarsarydate.setText(tmpannivarsarydate2[0]);
	     		 if(profilesList.get(position).getUpLoadPhoto().equalsIgnoreCase("")){
	     			imageView1.setImageResource(R.drawable.vmalogo);
	     		 }else{
	     			 // The photo path is rewritten the same way as in the search rows before being
	     			 // loaded with caching off.
	     			 String urlll=profilesList.get(position).getUpLoadPhoto();
	     			 urlll = urlll.replace("\\", "/");
	     		     urlll=urlll.replace("~", "");
	     			aq_forimage.id(imageView1).image(ConstantData.DISPLAY_PICTUR_URL+urlll, false, false);
	     		 }
	     		 container.addView(itemView);
	     		return itemView;
	        }

	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {
	            // The page is cast to LinearLayout before removal, so the root view of
	            // viewpager_item must be a LinearLayout for this to succeed.
	            container.removeView((LinearLayout) object);
	        }
		}
		
}
