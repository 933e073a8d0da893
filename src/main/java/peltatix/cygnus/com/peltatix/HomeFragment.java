/*
 * Inflates the home layout as the main screen's home page; MainScreenTest expects it in
 * content_frame after opening and after a cancelled password change.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The main screen's home page: the association's logo.
 */
public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home, container, false);
    }
}
