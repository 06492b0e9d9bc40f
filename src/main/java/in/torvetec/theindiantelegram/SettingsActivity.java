package in.torvetec.theindiantelegram;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The Settings screen. The app has no settings to show yet.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
