/*
 * Inflates the sponsor's page; tapping the adslayout banner on the profile editor, the birthday
 * list and the web pages swaps it into content_frame.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The sponsor's screen, opened from the banner (adslayout).
 */
public class deepchildren extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deepchildren, container, false);
    }
}
