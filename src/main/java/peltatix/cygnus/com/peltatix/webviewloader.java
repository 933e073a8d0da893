/*
 * Shows a web page inside the app. When the device has a network connection, it sets up a WebView,
 * shows a progress indicator and loads the address given in the arguments. It closes the indicator
 * once loading passes 90 percent. Without a connection, it loads nothing and calls Login's
 * internetconnection with the activity instead.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 */
public class webviewloader extends Fragment {

    WebView mWebView;
    RelativeLayout adslayout;
    TextView tvaddress_forbanner;

    /**
     * The page's address comes in the arguments ("url"), which the framework keeps when it
     * recreates this fragment.
     */
    public webviewloader() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_webviewloader, container, false);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(ConstantData.isNetworkConnected(getActivity())){
            mWebView=(WebView)getActivity().findViewById(R.id.webviewloader);
            // JavaScript is turned on before loadUrl so that scripts on the first page run.
            mWebView.getSettings().setJavaScriptEnabled(true);
            ConstantData.Displayprogress(getActivity());
            adslayout=(RelativeLayout)getActivity().findViewById(R.id.adslayout);
            adslayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, new deepchildren()).commit();
                }
            });
            tvaddress_forbanner=(TextView)getActivity().findViewById(R.id.tvaddress_forbanner);
            TextView nameofdoc=(TextView)getActivity().findViewById(R.id.nameofdoc);
            nameofdoc.setSelected(true);
            tvaddress_forbanner.setSelected(true);
            // The caller must set arguments with a "url" string; if no arguments bundle was set,
            // getArguments() returns null and this line throws.
            mWebView.loadUrl(getArguments().getString("url"));
            final Activity activity = getActivity();
            mWebView.setWebChromeClient(new WebChromeClient(){
                public void onProgressChanged(WebView view, int progress)
                {
                    activity.setTitle("Loading...");
                    // WebView reports progress from 0 to 100, while Activity.setProgress expects 0
                    // to 10000, so the value is scaled by 100; for example, 45 becomes 4500.
                    activity.setProgress(progress * 100);
                    // Every callback above 90 resets the title and closes the indicator, so at 95
                    // and then at 100 the close runs twice. Each time, it replaces the
                    // "Loading..." title set just above.
                    if(progress>90){
                        activity.setTitle(R.string.app_name);
                        ConstantData.progressclose(getActivity());
                    }

                }
            });

        }else {
            Login lg = new Login();
            lg.internetconnection(getActivity());
        }
    }
}
