/*
 * Puts the contact text, R.string.contact_text, into the info_text view of the activity_info
 * layout, the layout the other info screens use.
 */
package in.torvetec.theindiantelegram;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ContactusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ((TextView) findViewById(R.id.info_text)).setText(R.string.contact_text);
    }
}
