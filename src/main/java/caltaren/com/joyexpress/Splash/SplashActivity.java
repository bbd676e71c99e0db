package caltaren.com.joyexpress.Splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import caltaren.com.joyexpress.Authentication.Fragments.Login.LoginFragment;
import caltaren.com.joyexpress.Home.HomeActivity;
import caltaren.com.joyexpress.R;

/**
 * The app's start. A logged-in user ("log" = "yes" in MyPref) goes on to HomeActivity; anyone
 * else gets the login screen in frame_layout.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        if ("yes".equals(pref.getString("log", ""))) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new LoginFragment()).commit();
        }
    }
}
