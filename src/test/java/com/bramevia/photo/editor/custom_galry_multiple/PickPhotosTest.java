/*
 * Drives photo picking end to end over a media store that answers queries from an in-memory SQLite
 * table, so the gallery's real selection and sort order apply. Before each test the database is
 * rebuilt, the provider is bound to the media store authority, the read permission is granted, and
 * the AsyncTask executor is swapped so the Done task runs as soon as it is executed. The photo
 * helper writes a one-colour PNG and inserts its row; tapDone, started and centre tap Done and
 * advance the looper, take the next started intent, and sample a cell's middle pixel. The tests
 * cover pick order reaching the collage, the cap and exact count Done requires, and album and
 * photo ordering.
 */
package com.bramevia.photo.editor.custom_galry_multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.Grids_Page.MoreFramesActivity;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.photo_frames.PhotoFrameActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** Choosing a layout and picking its photos from the albums of the media store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotosTest {

    /**
     * Holds the PNG files whose paths go into the images table; it is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The media store's images table, answering GalleryView's queries with their selection and order. */
    public static class Images extends ContentProvider {
        static SQLiteDatabase db;
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection, arguments and order go straight into SQL, so the gallery's album
         * filter and its sort by date really run; the uri is ignored and there is no grouping.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaStore() {
        // A null path gives an in-memory database that lives only for this test.
        Images.db = SQLiteDatabase.create(null);
        // The column names are the media store's own (_id, _data, bucket_id, bucket_display_name,
        // datetaken), so the gallery's projections and selections resolve against this table.
        Images.db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, datetaken INTEGER)");
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Done's task runs at once: the interrupt cuts its two-second pause short.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread.currentThread().interrupt();
            task.run();
        });
    }

    /** A photo of one colour in album `album`, taken at `taken`; returns its path. */
    private String photo(String album, long taken, int color) throws Exception {
        // newFile() with no argument picks a unique name, so several photos can go into the same
        // album.
        File file = folder.newFile();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colours survive and the collage test can compare
            // pixels with Color.GREEN and friends directly.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        // The bucket id is derived from the album name, e.g. "Camera" becomes "id-Camera", so each
        // album name maps to one bucket.
        row.put("bucket_id", "id-" + album);
        row.put("bucket_display_name", album);
        // Only the relative order of these small times matters: the larger the value, the newer
        // the photo.
        row.put("datetaken", taken);
        // _id is left out, so the INTEGER PRIMARY KEY column numbers the rows itself.
        Images.db.insert("images", null, row);
        return file.getPath();
    }

    private static void idle(int millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tapDone(GalleryActivity gallery) {
        // The 500 ms that follow let the work posted by Done run, including any delayed start of
        // the next screen.
        gallery.findViewById(R.id.imageDone1).performClick();
        idle(500);
    }

    private static Intent started() {
        // Takes the intent off the application's queue of started activities, or returns null when
        // none was started, which the assertNull checks rely on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int centre(ImageView cell) {
        // The cast presumes the cell shows a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // For a w by h bitmap the sample is taken at (w/2, h/2), away from any edge.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void aThreePhotoGridFromTheStartScreenHoldsThePickedPhotosInOrder() throws Exception {
        // Taken times 1, 2 and 3 make blue the newest, which puts it at grid position 0.
        photo("Camera", 1, Color.RED);
        photo("Camera", 2, Color.GREEN);
        photo("Camera", 3, Color.BLUE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The collage button starts MoreFramesActivity; the test builds that activity from the
        // intent the click queued.
        main.findViewById(R.id.grid_collage).performClick();
        MoreFramesActivity frames = Robolectric.buildActivity(MoreFramesActivity.class, started()).setup().get();
        ViewPager tabs = (ViewPager) frames.findViewById(R.id.pager);
        assertEquals(9, tabs.getAdapter().getCount());
        // Switches tabs without animation; idle(0) then lets the pager create the tab's fragment.
        tabs.setCurrentItem(2, false);
        idle(0);
        // the third tab, three photos; its fifth layout
        GridView layouts = (GridView) frames.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2")
                .getView().findViewById(R.id.grid_View);
        // Position 4 is the fifth layout; its id argument is 0.
        layouts.performItemClick(layouts.getChildAt(4), 4, 0);
        idle(500);

        // The gallery is built from the intent the layout tap started, so it gets the extras the
        // layouts screen sent.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started()).setup().get();
        GridView photos = (GridView) gallery.findViewById(R.id.gridGallery);
        // newest first: blue, green, red; picked green, red, blue
        photos.performItemClick(null, 1, 1);
        photos.performItemClick(null, 2, 2);
        photos.performItemClick(null, 0, 0);
        // The executor override and the 500 ms idle let Done's task finish and start the collage
        // before the next read.
        tapDone(gallery);

        Intent collage = started();
        assertEquals(HomeActivity.class.getName(), collage.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, collage).setup().get();
        // Lets the collage's posted work load the photos into their cells before they are sampled.
        idle(0);
        // The cells follow pick order, not grid order: first pick green, then red, then blue.
        assertEquals(Color.GREEN, centre((ImageView) home.findViewById(R.id.image_division2_firstframe_1)));
        assertEquals(Color.RED, centre((ImageView) home.findViewById(R.id.image_division2_firstframe_2)));
        assertEquals(Color.BLUE, centre((ImageView) home.findViewById(R.id.image_division2_firstframe_3)));
    }

    @Test
    public void theStripHoldsAsManyPhotosAsTheFrameAndDoneWantsExactlyThat() throws Exception {
        // The paths are kept to compare with the strip's items; grid order newest first is blue,
        // green, red.
        String red = photo("Camera", 1, Color.RED);
        String green = photo("Camera", 2, Color.GREEN);
        photo("Camera", 3, Color.BLUE);
        // as MoreFramesFragment sends the third two-photo frame
        Intent intent = new Intent().putExtra(Constants.KEY_HOME, false)
                .putExtra(Constants.KEY_TYPE, Constants.FrameType.PHOTOFRAMES)
                .putExtra(Constants.KEY_FRAMES, Constants.Frames.DOUBLE_PHT)
                .putExtra(Constants.KEY_IMAGE_POS, 22).putExtra(Constants.KEY_TAB_POS, 1);
        // The extras ask for a two-photo photo frame, so the strip holds at most two photos.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        GridView photos = (GridView) gallery.findViewById(R.id.gridGallery);
        AdapterView<?> strip = (AdapterView<?>) gallery.findViewById(R.id.hListView1);

        // Done with nothing picked shows a dialog and starts nothing.
        tapDone(gallery);
        Dialog please = ShadowDialog.getLatestDialog();
        assertTrue(please.isShowing());
        // The dialog's message is the first child of its content view.
        assertEquals(gallery.getString(R.string.select_photos),
                ((TextView) ((ViewGroup) please.findViewById(android.R.id.content)).getChildAt(0)).getText());
        assertNull(started());

        for (int i = 0; i < 3; i++) {
            // Positions 0, 1 and 2 are blue, green and red; blue and green are taken and the red
            // tap is refused with the toast checked next.
            photos.performItemClick(null, i, i);
        }
        assertEquals("Maximum 2 images only", ShadowToast.getTextOfLatestToast());
        assertEquals(2, strip.getAdapter().getCount());
        // The strip lays out its child views only when the looper runs, and getChildAt needs them.
        idle(0);
        // Tapping the first strip cell removes blue, leaving green as item 0.
        strip.getChildAt(0).performClick();
        assertEquals(1, strip.getAdapter().getCount());
        assertEquals(green, strip.getAdapter().getItem(0));
        // One photo of two fails Done's exact-count check, so a toast appears and no screen
        // starts.
        tapDone(gallery);
        assertEquals("please select 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // Red, at grid position 2, now fits and is appended after green.
        photos.performItemClick(null, 2, 2);
        assertEquals(red, strip.getAdapter().getItem(1));
        tapDone(gallery);
        Intent frame = started();
        assertEquals(PhotoFrameActivity.class.getName(), frame.getComponent().getClassName());
        // "tell" carries the number of photos picked, and the layout position 22 passes through
        // unchanged.
        assertEquals(2, frame.getIntExtra("tell", 0));
        assertEquals(22, frame.getIntExtra(Constants.KEY_IMAGE_POS, 0));
        // image1 and image2 hold the picks in strip order: green first, then red.
        assertEquals(Color.GREEN, Constants.image1.getPixel(0, 0));
        assertEquals(Color.RED, Constants.image2.getPixel(0, 0));
    }

    @Test
    public void albumsComeByNameWithTheCameraOpenAndPhotosNewestFirst() throws Exception {
        // Zoo's taken times 1, 5 and 3 are deliberately not in insert order, so the newest-first
        // sort is really tested.
        String zooOld = photo("Zoo", 1, Color.RED);
        String zooNew = photo("Zoo", 5, Color.RED);
        String zooMid = photo("Zoo", 3, Color.RED);
        photo("Birds", 2, Color.BLUE);
        String camOld = photo("Camera", 4, Color.GREEN);
        String camNew = photo("Camera", 6, Color.GREEN);
        Intent intent = new Intent().putExtra(Constants.KEY_HOME, false)
                .putExtra(Constants.KEY_TYPE, Constants.FrameType.CLASSIC)
                .putExtra(Constants.KEY_FRAMES, Constants.Frames.TWOFRAMES)
                .putExtra(Constants.KEY_IMAGE_POS, 0).putExtra(Constants.KEY_TAB_POS, 1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ListView albums = (ListView) gallery.findViewById(R.id.listViewImage);
        Adapter list = albums.getAdapter();
        // Three distinct bucket ids give three albums.
        assertEquals(3, list.getCount());
        // Albums are listed by name: Birds, Camera, Zoo.
        assertEquals("Birds", ((GalleryView.Album) list.getItem(0)).getAlbumName());
        assertEquals("Camera", ((GalleryView.Album) list.getItem(1)).getAlbumName());
        assertEquals("Zoo", ((GalleryView.Album) list.getItem(2)).getAlbumName());
        // the camera album is open although Zoo holds more photos
        assertTrue(((GalleryView.Album) list.getItem(1)).isSelected());
        GridView photos = (GridView) gallery.findViewById(R.id.gridGallery);
        // mList holds file paths; the Camera album's times 6 and 4 put camNew first.
        assertEquals(Arrays.asList(camNew, camOld), ((GalleryView.GridAdapter) photos.getAdapter()).mList);

        // Tapping album position 2 selects Zoo and reloads the grid with its photos.
        albums.performItemClick(null, 2, 2);
        assertTrue(((GalleryView.Album) list.getItem(2)).isSelected());
        // Zoo's times 5, 3 and 1 give zooNew, zooMid, zooOld.
        assertEquals(Arrays.asList(zooNew, zooMid, zooOld), ((GalleryView.GridAdapter) photos.getAdapter()).mList);
    }
}
