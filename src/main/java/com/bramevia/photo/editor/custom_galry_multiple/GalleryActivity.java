package com.bramevia.photo.editor.custom_galry_multiple;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.hlistview.widget.HListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The album picker that MoreFramesFragment opens for a chosen layout. It copies the launching
 * extras into the statics GalleryView reads, then hosts GalleryView: albums on the left, the
 * photos of the chosen album on the right, the picked photos in the bottom strip.
 */
public class GalleryActivity extends AppCompatActivity {

    /** Enough for the largest grid, nine photos; GalleryView's own per-layout limit is lower. */
    private static final int MAX_IMAGES = 9;
    private static final int REQUEST_READ_IMAGES = 11;

    public static Constants.FrameType frame_type;
    public static Constants.Frames no_of_frames;
    public static boolean is_from_home;
    public static int tab_pos;
    public static int image_pos;
    /** Set to 1 when Done is pressed with photos picked. */
    public static int donePressed;
    public static int count;

    GalleryView galleryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_main);

        Bundle b = getIntent().getExtras();
        is_from_home = b.getBoolean(Constants.KEY_HOME);
        frame_type = (Constants.FrameType) b.getSerializable(Constants.KEY_TYPE);
        no_of_frames = (Constants.Frames) b.getSerializable(Constants.KEY_FRAMES);
        image_pos = b.getInt(Constants.KEY_IMAGE_POS);
        tab_pos = b.getInt(Constants.KEY_TAB_POS);
        count = 0;
        onPhotoSelection(0);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        if (ContextCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED) {
            showGallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, REQUEST_READ_IMAGES);
        }
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void showGallery() {
        galleryView = new GalleryView(this, (LinearLayout) findViewById(R.id.gallery_view),
                (HListView) findViewById(R.id.hListView1), (LinearLayout) findViewById(R.id.done_bar),
                MAX_IMAGES);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showGallery();
            } else {
                finish();
            }
        }
    }

    /**
     * GalleryView reports the number of picked photos after every add or removal.
     */
    public void onPhotoSelection(int selected) {
        setTitle(getString(R.string.gallery_picked, selected, tab_pos + 1));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (galleryView != null) {
            galleryView.onBackPressed();
        }
    }
}
