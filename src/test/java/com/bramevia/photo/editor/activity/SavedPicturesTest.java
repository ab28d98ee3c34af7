/*
 * Walks from the launcher through the saved-pictures grid (New_Gallery) into the viewer
 * (ImageViewPager) and checks listing, flinging, deleting, sharing and the live wallpaper.
 * Pictures are written straight into the folder the screens save to, with set modification times
 * that decide the grid order, and one test first saves a real collage through HomeActivity. The
 * gallery hands its file list to the viewer through the static New_Gallery.paths. The viewer shows
 * each picture as a child of an AViewFlipper, and the helpers read the centre pixel of the shown
 * child to tell the red picture from the blue one.
 */
package com.bramevia.photo.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramevia.photo.editor.Collage_Photo_Editor_Service;
import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.AViewFlipper;
import com.bramevia.photo.editor.StartScreen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPicturesTest {

    /** Writes a one-colour JPEG where the screens save their pictures. */
    private static File savePicture(String name, int color, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor");
        // mkdirs is needed on first use, since FileOutputStream does not create missing folders.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The time in milliseconds sets the grid order: the gallery lists newer files first, so
        // 2000000 comes before 1000000, and a picture saved during the test comes before both.
        file.setLastModified(modified);
        return file;
    }

    private static int shownColor(ImageViewPager viewer) {
        AViewFlipper flipper = (AViewFlipper) viewer.findViewById(R.id.viewFlipper);
        ImageView shown = (ImageView) flipper.getCurrentView();
        // The shown view's drawable must be a BitmapDrawable, and its centre pixel decides the
        // colour.
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void assertRed(int color, boolean red) {
        // Both sides compare as booleans, so a false expectation passes for blue, which has a low
        // red and a high blue channel.
        assertEquals(red, Color.red(color) > 200 && Color.blue(color) < 60);
    }

    /** From the start screen through the saved-pictures grid to the viewer, as the user goes. */
    private static ImageViewPager openSavedPicture(int position) {
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        start.findViewById(R.id.saved_pictures).performClick();
        Intent toGallery = shadowOf(start).getNextStartedActivity();
        New_Gallery gallery = Robolectric.buildActivity(New_Gallery.class, toGallery).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        // performItemClick with a null view still reaches the grid's item listener with this
        // position and id.
        grid.performItemClick(null, position, position);
        Intent toViewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageViewPager.class.getName(), toViewer.getComponent().getClassName());
        // The gallery finishes itself once it starts the viewer, which is why the viewer starts a
        // fresh gallery after a delete.
        assertTrue(gallery.isFinishing());
        return Robolectric.buildActivity(ImageViewPager.class, toViewer).setup().get();
    }

    @Test
    public void savedCollageIsListedShownAndDeleted() throws Exception {
        File older = savePicture("Image-12.jpg", Color.BLUE, 1000000L);
        // The user saves a two-photo grid collage.
        MainActivity.valueclik = 0;
        // valueclik 0 is the value the grid button leaves; both photos are the same red 300 x 200
        // bitmap, so the whole collage comes out red.
        Constants.image1 = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Constants.image1.eraseColor(Color.RED);
        Constants.image2 = Constants.image1;
        Intent collage = new Intent().putExtra("key_frame_type", Constants.FrameType.CLASSIC)
                .putExtra("key_tab_pos", 1).putExtra("home", false)
                .putExtra("no_of_frames", Constants.Frames.TWOFRAMES).putExtra("key_image_pos", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, collage).setup().get();
        // Idling the main looper runs the work the screen posted during setup before the save
        // touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // The saving view gets only an ACTION_UP here, at (0, 0).
        home.findViewById(R.id.saving).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        ImageViewPager viewer = openSavedPicture(0);
        // Two files: the collage just saved and the older blue one; the new file carries the
        // current time, later than 1000000 ms, so it is first.
        assertEquals(2, New_Gallery.paths.size());
        File saved = new File(New_Gallery.paths.get(0));
        assertTrue(saved.getName().startsWith("Image-"));
        assertEquals(older.getAbsolutePath(), New_Gallery.paths.get(1));
        // Constants.img_bitmap holds the collage picture, and its centre is red because both
        // photos were red.
        int collageColor = Constants.img_bitmap.getPixel(Constants.img_bitmap.getWidth() / 2,
                Constants.img_bitmap.getHeight() / 2);
        assertRed(collageColor, true);
        assertRed(shownColor(viewer), true);

        // The user flings to the older picture and deletes that one.
        fling(viewer, 900, 100);
        assertRed(shownColor(viewer), false);
        shadowOf(viewer).clickMenuItem(R.id.delete);
        // The negative button cancels the delete, so the file stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        assertTrue(older.exists());

        shadowOf(viewer).clickMenuItem(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertFalse(older.exists());
        assertTrue(saved.exists());
        List<Intent> broadcasts = shadowOf(viewer.getApplication()).getBroadcastIntents();
        // The last broadcast carries the deleted file's URI as its data.
        assertEquals(Uri.fromFile(older), broadcasts.get(broadcasts.size() - 1).getData());
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(New_Gallery.class.getName(), back.getComponent().getClassName());
        assertTrue(viewer.isFinishing());

        New_Gallery gallery = Robolectric.buildActivity(New_Gallery.class, back).setup().get();
        // The rebuilt gallery lists only the collage.
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gallery_grid)).getAdapter().getCount());
    }

    @Test
    public void sharesWithChooserAndSetsLiveWallpaper() throws Exception {
        savePicture("Image-1.jpg", Color.BLUE, 1000000L);
        savePicture("Image-2.jpg", Color.RED, 2000000L);
        // Position 1 is Image-1, the older blue picture, since Image-2 is newer.
        ImageViewPager viewer = openSavedPicture(1);
        assertRed(shownColor(viewer), false);

        viewer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        // The watermark lies near the picture's own bottom right corner.
        assertTrue(hasBlackText(ImageViewPager.watermarkedBitmap, (int) (640 / 1.2), (int) (480 / 1.2)));

        shadowOf(viewer).clickMenuItem(R.id.setwall);
        Intent wallpaper = shadowOf(viewer).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertEquals(new ComponentName(viewer, Collage_Photo_Editor_Service.class),
                wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // (320, 240) is the centre of the 640 x 480 picture; not red means the wallpaper bitmap is
        // the blue picture being shown.
        assertRed(Constants.setwallpaper.getPixel(320, 240), false);
    }

    @Test
    public void emptyFolderShowsTheEmptyText() {
        // With nothing written to the folder, the gallery shows gallery_empty and both its lists
        // are empty.
        New_Gallery gallery = Robolectric.setupActivity(New_Gallery.class);
        assertEquals(0, New_Gallery.paths.size());
        assertEquals(0, New_Gallery.listFile.length);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_empty).getVisibility());
    }

    @Test
    public void flingPastTheLastPictureComesBackToTheFirst() throws Exception {
        savePicture("Image-1.jpg", Color.BLUE, 1000000L);
        savePicture("Image-2.jpg", Color.RED, 2000000L);
        ImageViewPager viewer = openSavedPicture(1);
        AViewFlipper flipper = (AViewFlipper) viewer.findViewById(R.id.viewFlipper);

        // With two pictures, a forward swipe from the last one wraps to index 0, the red Image-2,
        // and the backward swipe from index 0 wraps to index 1.
        fling(viewer, 900, 100);
        assertEquals(0, flipper.getDisplayedChild());
        assertRed(shownColor(viewer), true);
        fling(viewer, 100, 900);
        assertEquals(1, flipper.getDisplayedChild());
    }

    /** The watermark's black letters sit just above its baseline at (x, y). */
    private static boolean hasBlackText(Bitmap bitmap, int x, int y) {
        // Called with (533, 400), the scan covers x 533 to 632 and y 388 to 399, inside the 640 x
        // 480 picture; one pixel with all channels below 60 is enough, which the blue picture's
        // high blue channel rules out.
        for (int i = x; i < x + 100; i++) {
            for (int j = y - 12; j < y; j++) {
                int c = bitmap.getPixel(i, j);
                if (Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60) return true;
            }
        }
        return false;
    }

    private static void fling(ImageViewPager viewer, float fromX, float toX) {
        // The three events share one downTime and cover 800 pixels in 20 ms at a fixed y of 500, a
        // fast horizontal swipe fed straight to the activity's onTouchEvent rather than to a view.
        long t = SystemClock.uptimeMillis();
        viewer.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        viewer.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
        viewer.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 500, 0));
    }
}
