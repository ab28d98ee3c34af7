/*
 * Renders collage screens under Robolectric and writes each as a PNG. The @Before method puts nine
 * 800×600 gradient photos into Constants and turns off first-run flags in preferences. Each test
 * sets MainActivity.valueclik, builds an activity with extras like those the program sends, and
 * calls shot to lay out the decor view at 1080×1920, draw it and save it. gridCollage also opens
 * the text and stickers screens from the collage's handlers and shoots the collage again after a
 * sticker is chosen. gallery serves five JPEGs through GalleryActivityTest.Media registered as the
 * MediaStore provider.
 */
package com.bramevia.photo.editor.StartScreen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.Grids_Page.MoreFramesActivity;
import com.bramevia.photo.editor.Grids_Page.PhotoShare;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.collage.StickersAct;
import com.bramevia.photo.editor.collage.TextActivity;
import com.bramevia.photo.editor.custom_galry_multiple.GalleryActivity;
import com.bramevia.photo.editor.custom_galry_multiple.GalleryActivityTest;
import com.bramevia.photo.editor.mirror_pht_editor.DisplayMirrorImage;
import com.bramevia.photo.editor.photo_frames.PhotoFrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a PNG of each collage screen, opened with photos as the program hands them, into
 * target/shots (or -Dshots=DIR). Not part of the suite (its name matches none of surefire's
 * patterns); run it with
 * mvn -B test -Dtest=CollageScreenshots -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CollageScreenshots {

    @Before
    public void photos() {
        // The hue steps 40 degrees per photo, and each gradient runs corner to corner to a hue 60
        // degrees further, less saturated and darker. Example: i = 2 runs from hue 80 to hue 140.
        Bitmap[] photos = new Bitmap[9];
        for (int i = 0; i < 9; i++) {
            photos[i] = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setShader(new LinearGradient(0, 0, 800, 600, Color.HSVToColor(new float[]{i * 40, 0.8f, 0.9f}),
                    Color.HSVToColor(new float[]{i * 40 + 60, 0.6f, 0.5f}), Shader.TileMode.CLAMP));
            new Canvas(photos[i]).drawRect(0, 0, 800, 600, p);
        }
        Constants.image1 = photos[0]; Constants.image2 = photos[1]; Constants.image3 = photos[2];
        Constants.image4 = photos[3]; Constants.image5 = photos[4]; Constants.image6 = photos[5];
        Constants.image7 = photos[6]; Constants.image8 = photos[7]; Constants.image9 = photos[8];
        // commit writes synchronously, so the flags are stored before any activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", 0).edit()
                .putBoolean("dialogstart_grids", false).putBoolean("dialogstart_phtfrm", false)
                .putBoolean("show_dialog1", false).commit();
    }

    static void shot(Activity activity, String name) throws Exception {
        // The decor view is measured and laid out twice, with the looper idled between passes.
        // Work posted during the first layout can change views, and the second pass settles them
        // before drawing. 1080×1920 px is the 360×640 dp configuration at xxhdpi's factor of 3.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // -Dshots overrides target/shots. mkdirs also accepts a directory that already exists.
        File dir = new File(System.getProperty("shots", "target/shots")).getAbsoluteFile();
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out);
    }

    /**
     * Builds the extras under the keys shown; "tell" is always the tab index plus one.
     */
    static Intent sent(Constants.FrameType type, int tab, Constants.Frames frames, int pos) {
        return new Intent().putExtra("key_frame_type", type).putExtra("key_tab_pos", tab)
                .putExtra("home", false).putExtra("no_of_frames", frames).putExtra("key_image_pos", pos)
                .putExtra("tell", tab + 1);
    }

    @Test
    public void moreFrames() throws Exception {
        // The two shots differ only in valueclik and the frame type, each set before its activity
        // is built.
        MainActivity.valueclik = 0;
        shot(Robolectric.buildActivity(MoreFramesActivity.class,
                new Intent().putExtra(Constants.KEY_TYPE, Constants.FrameType.CLASSIC)).setup().get(), "more_frames_grids");
        MainActivity.valueclik = 1;
        shot(Robolectric.buildActivity(MoreFramesActivity.class,
                new Intent().putExtra(Constants.KEY_TYPE, Constants.FrameType.PHOTOFRAMES)).setup().get(), "more_frames_frames");
    }

    @Test
    public void gridCollage() throws Exception {
        MainActivity.valueclik = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                sent(Constants.FrameType.CLASSIC, 3, Constants.Frames.FOURFRAMES, 2)).setup().get();
        shot(home, "grid_collage");
        // The handlers take a null View. Each started Intent is then built into its activity, as
        // the editor would launch it.
        home.Text_click(null);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shot(text, "text");
        View ok = text.getSupportActionBar().getCustomView().findViewById(R.id.oktextn);
        // The OK control gets a raw DOWN and UP at (5, 5) inside it rather than a click.
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        home.Stikers_click(null);
        StickersAct stickers = Robolectric.buildActivity(StickersAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shot(stickers, "stickers");
        GridView grid = (GridView) stickers.findViewById(R.id.stickers_grid);
        // Chooses the item at position 2, id 2, with no view. The last shot shows the collage
        // after both the text and the sticker steps.
        grid.performItemClick(null, 2, 2);
        shot(home, "grid_collage_text_sticker");
    }

    @Test
    public void photoFrames() throws Exception {
        MainActivity.valueclik = 1;
        shot(Robolectric.buildActivity(PhotoFrameActivity.class,
                sent(Constants.FrameType.PHOTOFRAMES, 2, Constants.Frames.TRIPLE_PHT, 41)).setup().get(), "photo_frames");
    }

    @Test
    public void gallery() throws Exception {
        File dir = new File("target/shots/photos");
        dir.mkdirs();
        // Clearing the rows leaves only these five photos. Each row holds the file path, the index
        // and the two strings shown: Camera and b1 for the first three, Holiday and b2 for the
        // last two.
        GalleryActivityTest.Media.rows.clear();
        Bitmap[] photos = {Constants.image1, Constants.image2, Constants.image3, Constants.image4, Constants.image5};
        for (int i = 0; i < photos.length; i++) {
            File f = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                photos[i].compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            GalleryActivityTest.Media.rows.add(new Object[]{f.getAbsolutePath(), i, i < 3 ? "Camera" : "Holiday", i < 3 ? "b1" : "b2"});
        }
        Robolectric.setupContentProvider(GalleryActivityTest.Media.class, MediaStore.AUTHORITY);
        // Grants READ_MEDIA_IMAGES so the gallery's MediaStore query is permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                sent(Constants.FrameType.CLASSIC, 1, Constants.Frames.TWOFRAMES, 0)).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
        grid.performItemClick(null, 0, 0);
        // The half-second sleep gives work started off the main thread time to finish before the
        // shot.
        Thread.sleep(500);
        shot(gallery, "gallery");
    }

    @Test
    public void mirrorAndShare() throws Exception {
        MainActivity.valueclik = 3;
        // selection is set before DisplayMirrorImage is built, and mirror_bitmap before
        // PhotoShare, so each screen finds its picture when created.
        Constants.selection = true;
        shot(Robolectric.buildActivity(DisplayMirrorImage.class).setup().get(), "mirror");
        Constants.mirror_bitmap = Constants.image3;
        shot(Robolectric.setupActivity(PhotoShare.class), "photo_share");
    }
}
