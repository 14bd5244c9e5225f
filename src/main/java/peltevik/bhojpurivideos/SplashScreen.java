package peltevik.bhojpurivideos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: shows the app name for a moment, then opens FirstScreen with its launch extras
 * (a tapped push message's data).
 */
public class SplashScreen extends AppCompatActivity {
    static final int SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, FirstScreen.class).putExtras(getIntent()));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
