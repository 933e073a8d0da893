/*
 * Shows the birthday-wish popup layout and a long toast on creation; it connects no buttons and
 * loads no data.
 */
package peltatix.cygnus.com.peltatix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class Popupactivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywhishpopup);

      Toast.makeText(Popupactivity.this,"Successsssssss",Toast.LENGTH_LONG).show();



}
}
