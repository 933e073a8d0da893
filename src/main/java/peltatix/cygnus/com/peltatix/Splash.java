/*
 * Shows the splash layout for three seconds, then opens FragmentContainerActivity when a saved
 * profile has a non-empty InqID, and Login in every other case. Meanwhile it fetches the
 * CodeSevice JSON. When that reply reports success, it saves the reply under the
 * degree/specialization preference key, which Search_fragment later reads through Util.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import peltatix.cygnus.com.peltatix.CustomeObject.MemberProfile;
import peltatix.cygnus.com.peltatix.broadcastreceiver.RegisterGCM;

public class Splash extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags    (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		
		Handler handler = new Handler();
        Runnable r = new Runnable() {
                @Override
                public void run() {
                // If the activity is already finishing when the delay ends, for example after a
                // back press, it starts no next screen.
                if (isFinishing()) return;
                Intent intent=null;	
                MemberProfile m = MemberProfile.getMemberProfileFromString(Util.getSharePrefranceData(Splash.this, ConstantData.SHARED_PREFERENCES_Profile_Object));
                if (m != null) {
        			if(!m.getInqID().toString().equalsIgnoreCase("")){
        				intent=new Intent(Splash.this,FragmentContainerActivity.class);
        			}else{
        				intent=new Intent(Splash.this,Login.class);
        			}
            		// Only the path where a stored profile exists adds isfirsttime=false. The
            		// no-profile Login intent carries no extra.
            		intent.putExtra("isfirsttime", false);
        		} else {
        			intent=new Intent(Splash.this,Login.class);
        		}
                startActivity(intent);
    			finish();
            }
        };
        handler.postDelayed(r, 3000);
		
		RegisterGCM gcm=new RegisterGCM(Splash.this);
		AQuery aq=new AQuery(Splash.this);
		aq.ajax(ConstantData.CodeSevice,JSONObject.class,new AjaxCallback<JSONObject>(){
			@Override
			public void callback(String url,JSONObject json,AjaxStatus status){
				if(json!=null){
					try {
						// Both spellings of the success value are accepted. Any other result
						// leaves the previously stored lists in place.
						if(json.getString(ConstantData.RESULT).equalsIgnoreCase("success") || json.getString(ConstantData.RESULT).equalsIgnoreCase("sucess")){
							Util.setSharePrefranceData(Splash.this, json.toString(), ConstantData.SHARED_PREFERENCES_DEGREE_SPECIALIZATION);
						}
					} catch (Exception e) {
						Toast.makeText(aq.getContext(), "Error :" + json.toString(), Toast.LENGTH_LONG).show();
					}
				}else{
					ConstantData.progressclose(Splash.this);
					Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
}
