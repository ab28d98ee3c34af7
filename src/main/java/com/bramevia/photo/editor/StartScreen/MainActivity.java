package com.bramevia.photo.editor.StartScreen;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.service.Collage_Photo_Editor_Settings_Activity;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;

/**
 * The launcher: one button per section. It holds the statics the shared screens read.
 */
public class MainActivity extends AppCompatActivity {

    /** The section that is open, as the shared screens read it: 0 grids, 1 frames, 3 mirror. */
    public static int valueclik;
    public static boolean timeCompleted;
    public static int adCount;
    public static InterstitialAd interstitial;
    /** Request code of the system picker that brings the photo editor its photo. */
    static final int PICK_EDITOR_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitial = new InterstitialAd();
    }

    /** The photo editor starts from one photo that the user picks with the system picker. */
    public void photoEditor(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_EDITOR_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_EDITOR_PHOTO:
                try {
                    Main_class.bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(new Intent(this, Main_class.class));
                break;
        }
    }

    public void liveWallpaper(View view) {
        startActivity(new Intent(this, Collage_Photo_Editor_Settings_Activity.class));
    }
}
