/*
 * Exercises the mirror editor screen through what it saves: the helpers make an 800 x 600
 * two-colour photo, open the screen with the preference and static Constants the start screen
 * sets, then tap save and decode the JPEG written to the editor's folder under external storage,
 * named by Constants.pos. Since JPEG shifts colours a little, pixels are judged with loose red and
 * blue range tests rather than exact values. The tests cover the tip dialog, two mirror modes,
 * leaving sticker handles out of the save, shapes kept across tabs, the hand-off to PhotoShare,
 * sharing and the live wallpaper, and photos received through ACTION_SEND from another app's
 * content provider.
 */
package com.bramevia.photo.editor.mirror_pht_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.bramevia.photo.editor.Collage_Photo_Editor_Service;
import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.PhotoShare;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayMirrorImageTest {

    /** An 800 x 600 photo: red then blue, left and right halves (side) or top and bottom. */
    static Bitmap photo(boolean side) {
        // The whole photo is filled blue, then red covers the left half (x 0 to 400, full height)
        // when side is true, or the top half (y 0 to 300, full width) otherwise.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, side ? 400 : 800, side ? 600 : 300, red);
        return photo;
    }

    /** Opens the screen as the start screen's mirror button does. */
    static DisplayMirrorImage open(Bitmap photo, boolean tipSeen) {
        // show_dialog1 set to true means the tip dialog will show; commit() writes synchronously,
        // so the value is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", 0).edit()
                .putBoolean("show_dialog1", !tipSeen).commit();
        // The screen takes its photo and mode from these statics rather than from the intent.
        Constants.image1 = photo;
        Constants.selection = true;
        MainActivity.valueclik = 3;
        return Robolectric.buildActivity(DisplayMirrorImage.class).setup().get();
    }

    /** Taps save and reads the JPEG it wrote. */
    static Bitmap save(DisplayMirrorImage screen) {
        screen.findViewById(R.id.save_icon).performClick();
        // The name uses Constants.pos as it stands after the click; BitmapFactory.decodeFile
        // returns null if no file was written.
        return BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
                "Pic collage photo frame editor/Image-" + Constants.pos + ".jpg").getPath());
    }

    static boolean red(int c) {
        // Red above 200 with green and blue below 60, wide enough to absorb JPEG noise yet
        // excluding blue and mixed seam pixels.
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    static boolean blue(int c) {
        return Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60;
    }

    @Test
    public void modeOneSavesThePhotoBesideItsMirrorImage() {
        // With the tip unseen the dialog opens; closing it must store show_dialog1 as false.
        DisplayMirrorImage screen = open(photo(true), false);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertFalse(screen.getSharedPreferences("MyPreference", 0).getBoolean("show_dialog1", true));

        // bg_0 selects mirror mode one, the photo beside its mirror image.
        screen.findViewById(R.id.bg_0).performClick();
        Bitmap saved = save(screen);
        // All samples are on the middle row.
        int w = saved.getWidth(), y = saved.getHeight() / 2;
        // Each fraction stays in the left half and is compared with its mirror column w - 1 - x;
        // for a width of 1000, f = 0.1 pairs column 100 with column 899.
        for (float f : new float[]{0.05f, 0.1f, 0.3f, 0.45f}) {
            int x = (int) (w * f);
            assertEquals(red(saved.getPixel(x, y)), red(saved.getPixel(w - 1 - x, y)));
            assertEquals(blue(saved.getPixel(x, y)), blue(saved.getPixel(w - 1 - x, y)));
        }
        // The left piece is the photo itself: its red edge outside, the blue towards the seam.
        assertTrue(red(saved.getPixel(w / 20, y)));
        assertTrue(blue(saved.getPixel(w * 45 / 100, y)));
    }

    /** On a 1080 x 1920 screen the save area is as high as the photo: no black rows below it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void modeOneSavesAllPhotoDownToTheLastRow() {
        DisplayMirrorImage screen = open(photo(true), true);
        screen.findViewById(R.id.bg_0).performClick();
        Bitmap saved = save(screen);
        // The last row, 5% in from the left, must still be the photo's red rather than empty rows.
        assertTrue(red(saved.getPixel(saved.getWidth() / 20, saved.getHeight() - 1)));
    }

    /** A sticker left selected is saved without its border and handles. */
    @Test
    public void saveLeavesTheSelectedStickersHandlesOut() {
        DisplayMirrorImage screen = open(photo(true), true);
        // Opening the stickers tab fills the sticker strip only after the looper runs.
        screen.findViewById(R.id.stickers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup strip = (ViewGroup) screen.findViewById(R.id.stickers_view);
        // Tapping the first sticker places it on the picture, still selected.
        strip.getChildAt(0).findViewById(R.id.nosefragmentitem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = save(screen);
        // Counts pixels in the border's blue-green range; the photo's pure red and blue both fail
        // it because red has low blue and blue has low green.
        int border = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int c = saved.getPixel(x, y);
                if (Color.green(c) > 90 && Color.blue(c) > 180 && Color.red(c) < 90) border++;
            }
        }
        assertEquals(0, border);
    }

    @Test
    public void stackedModeThreePutsTheUpsideDownCopyUnderThePhoto() {
        DisplayMirrorImage screen = open(photo(false), true);
        // bg_2 selects the stacked mode, which puts a copy below the photo.
        screen.findViewById(R.id.bg_2).performClick();
        Bitmap saved = save(screen);
        // Samples in the middle column: row 2 near the top, 8 rows on each side of the middle
        // seam, and 3 rows from the bottom.
        int x = saved.getWidth() / 2, h = saved.getHeight();
        assertTrue(red(saved.getPixel(x, 2)));
        assertTrue(blue(saved.getPixel(x, h / 2 - 8)));
        assertTrue(blue(saved.getPixel(x, h / 2 + 8)));
        // Red at the bottom means the lower copy is upside down, since the photo itself is red on
        // top.
        assertTrue(red(saved.getPixel(x, h - 3)));
    }

    @Test
    public void aChosenShapeStaysOnThroughTheOtherTabsUntilShapeZero() {
        DisplayMirrorImage screen = open(photo(true), true);
        // Shape 3 is chosen, then two other tabs are opened before the save, so the shape must
        // outlast the tab changes.
        screen.findViewById(R.id.shape_icon).performClick();
        screen.findViewById(R.id.shape_3).performClick();
        screen.findViewById(R.id.mirror_icon).performClick();
        screen.findViewById(R.id.stickers).performClick();
        // shape3's frame covers the corner, over the photo's red
        assertTrue(Color.green(save(screen).getPixel(2, 2)) > 120);

        screen.findViewById(R.id.shape_icon).performClick();
        // Shape 0 removes the frame, so the corner shows the photo's red again.
        screen.findViewById(R.id.shape_0).performClick();
        assertTrue(red(save(screen).getPixel(2, 2)));
    }

    @Test
    public void doneShareAndWallpaperHandOnThePicture() throws Exception {
        DisplayMirrorImage screen = open(photo(true), true);
        // The first save fixes Constants.pos, which names the file Done is expected to add next to
        // it.
        save(screen);
        int saved = Constants.pos;
        // Done writes a further picture, so both Image-pos and Image-(pos+1) must exist
        // afterwards.
        screen.findViewById(R.id.oktextn).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor");
        assertTrue(new File(dir, "Image-" + saved + ".jpg").exists());
        assertTrue(new File(dir, "Image-" + (saved + 1) + ".jpg").exists());
        // Sleeps a little over one second of real time, then runs the main looper, before looking
        // for the started PhotoShare.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhotoShare.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The picture handed on through mirror_bitmap must still show the photo's red corner.
        assertTrue(red(Constants.mirror_bitmap.getPixel(2, 2)));

        screen.findViewById(R.id.share_icon).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, with the
        // picture as a Uri stream.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);

        screen.findViewById(R.id.close_icon).performClick();
        // The wallpaper change is started for a result, with the live wallpaper component named in
        // the platform's extra.
        Intent wallpaper = shadowOf(screen).getNextStartedActivityForResult().intent;
        ComponentName service = wallpaper.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(Collage_Photo_Editor_Service.class.getName(), service.getClassName());
        // The service's static bgBitmap receives the mirrored picture.
        assertTrue(red(Collage_Photo_Editor_Service.bgBitmap.getPixel(2, 2)));
    }

    /** Another app's provider of the shared photo, with the DATA column sharegallery() reads. */
    public static class Shared extends ContentProvider {
        /**
         * Static so the test can set the file path before Robolectric creates the provider.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has whatever columns were requested and one row holding the path, so the
            // projection must have exactly one column: MatrixCursor.addRow throws when the row
            // length differs.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPhotoSharedFromAnotherAppIsTheOneMirrored() throws Exception {
        // A real JPEG of the split photo, written where the provider's path will point.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shared.path = file.getPath();
        // The authority matches the uri below; the trailing 5 is never read by the provider.
        Robolectric.setupContentProvider(Shared.class, "shared.photos");
        Uri uri = Uri.parse("content://shared.photos/5");
        // Clearing the statics makes the shared stream the only source of the photo.
        Constants.image1 = null;
        Constants.selection = false;
        MainActivity.valueclik = 0;
        DisplayMirrorImage screen = Robolectric.buildActivity(DisplayMirrorImage.class,
                new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)).setup().get();

        // Width 800 shows the shared file was decoded at its full size.
        assertEquals(800, Constants.image1.getWidth());
        // Receiving a share switches the screen into mirror mode, as valueclik 3 shows.
        assertEquals(3, MainActivity.valueclik);
        assertTrue(red(save(screen).getPixel(2, 2)));
    }

    /** A provider that finds no row for the shared photo (null) or has no DATA column. */
    public static class Lacking extends Shared {
        static MatrixCursor last;
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A last segment of "none" returns no cursor at all.
            if (uri.getLastPathSegment().equals("none")) return null;
            // Otherwise the cursor has only a display name column and no DATA; it is kept so the
            // test can see whether it was closed.
            last = new MatrixCursor(new String[]{"_display_name"});
            last.addRow(new Object[]{"shared.jpg"});
            return last;
        }
    }

    @Test
    public void aShareWithoutAReadablePhotoClosesTheScreen() {
        Robolectric.setupContentProvider(Lacking.class, "lacking.photos");
        Constants.selection = false;
        // The three shares: plain text with no stream, a stream whose query returns null, and a
        // stream whose cursor lacks DATA.
        for (Intent send : new Intent[]{
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello"),
                new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://lacking.photos/none")),
                new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://lacking.photos/5"))}) {
            // Cleared each time so no photo from an earlier pass is reused.
            Constants.image1 = null;
            assertTrue(Robolectric.buildActivity(DisplayMirrorImage.class, send).setup().get().isFinishing());
        }
        // last comes from the third share, the only one that yields a cursor, and the screen must
        // close it even though it had no usable column.
        assertTrue(Lacking.last.isClosed());
    }
}
