package com.bramevia.photo.editor.StartScreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.MoreFramesActivity;
import com.bramevia.photo.editor.Photo_editor.Main_class;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.activity.New_Gallery;
import com.bramevia.photo.editor.mirror_pht_editor.DisplayMirrorImage;
import com.bramevia.photo.editor.service.Collage_Photo_Editor_Settings_Activity;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The launcher: one button per section. It holds the statics the shared screens read.
 */
public class MainActivity extends AppCompatActivity {

    /** The section that is open, as the shared screens read it: 0 grids, 1 frames, 2 photo editor,
     * 3 mirror. */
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
        valueclik = 2;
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
                // A file that is no picture decodes to null: nothing opens.
                if (Main_class.bitmap != null) {
                    startActivity(new Intent(this, Main_class.class));
                }
                break;
            case PICK_MIRROR_PHOTO:
                Bitmap photo = data == null ? null : decodePicked(data.getData(), DisplayMirrorImage.IMG_MAX_SIZE);
                if (photo != null) {
                    // DisplayMirrorImage takes Constants.image1 when selection is true.
                    Constants.image1 = photo;
                    Constants.selection = true;
                    valueclik = 3;
                    startActivity(new Intent(this, DisplayMirrorImage.class));
                }
                break;
        }
    }

    public void liveWallpaper(View view) {
        startActivity(new Intent(this, Collage_Photo_Editor_Settings_Activity.class));
    }

    /** Request code of the system picker that gives the mirror its photo. */
    private static final int PICK_MIRROR_PHOTO = 31;

    public void gridCollage(View view) {
        valueclik = 0;
        Intent intent = new Intent(this, MoreFramesActivity.class);
        intent.putExtra(Constants.KEY_TYPE, Constants.FrameType.CLASSIC);
        startActivity(intent);
    }

    public void photoFrames(View view) {
        valueclik = 1;
        Intent intent = new Intent(this, MoreFramesActivity.class);
        intent.putExtra(Constants.KEY_TYPE, Constants.FrameType.PHOTOFRAMES);
        startActivity(intent);
    }

    public void mirror(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_MIRROR_PHOTO);
    }

    /**
     * Decodes the picked photo with its longer side brought down to about maxSize; null when it
     * can't be read.
     */
    private Bitmap decodePicked(Uri uri, int maxSize) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / maxSize);
        o.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void savedPictures(View view) {
        startActivity(new Intent(this, New_Gallery.class));
    }
}
