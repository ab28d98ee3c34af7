package com.bramevia.photo.editor.StartScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.service.Collage_Photo_Editor_Settings_Activity;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: one button per section. It holds the statics the shared screens read.
 */
public class MainActivity extends AppCompatActivity {

    /** The section that is open, as the shared screens read it: 0 grids, 1 frames, 3 mirror. */
    public static int valueclik;
    public static boolean timeCompleted;
    public static int adCount;
    public static InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitial = new InterstitialAd();
    }

    public void liveWallpaper(View view) {
        startActivity(new Intent(this, Collage_Photo_Editor_Settings_Activity.class));
    }
}
