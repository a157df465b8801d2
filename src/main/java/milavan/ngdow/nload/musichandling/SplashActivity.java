/*
 * Sets the app's settings and hands over to the main screen. It copies resource values into public
 * static fields, starts MainActivity and finishes at once. Anything that writes these fields after
 * onCreate and before MainActivity reads them changes what MainActivity sees.
 */
package milavan.ngdow.nload.musichandling;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import milavan.ngdow.nload.MainActivity;
import milavan.ngdow.nload.R;

/**
 * The launcher: reads the app's settings (res/values/settings.xml) into the static fields that
 * MainActivity and MusicSearchFrag read, then opens MainActivity and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    public static int AlertActivation;
    public static String ImgUrl, AppUrl, YesButton, NoButton, APIUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read as an integer resource. MainActivityTest shows that 1 gives a cancelable start-up
        // message and 2 gives one that must be answered.
        AlertActivation = getResources().getInteger(R.integer.AlertActivation);
        ImgUrl = getString(R.string.ImgUrl);
        AppUrl = getString(R.string.AppUrl);
        YesButton = getString(R.string.YesButton);
        NoButton = getString(R.string.NoButton);
        APIUrl = getString(R.string.APIUrl);

        // Finishing straight after the start removes this screen from the back stack, so back from
        // MainActivity does not come here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
