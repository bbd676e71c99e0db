package caltaren.com.joyexpress.Home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caltaren.com.joyexpress.Home.Fragment.homeFragment;
import caltaren.com.joyexpress.R;

/**
 * Holds the drawer (drawerLayout, nav) and frame_layout, where the dashboard and every other
 * screen of a logged-in user are shown.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new homeFragment()).commit();
        }
    }
}
