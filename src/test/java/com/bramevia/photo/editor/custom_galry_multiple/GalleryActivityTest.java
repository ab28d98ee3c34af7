/*
 * Checks that GalleryActivity, opened with the extras for a two-photo classic layout, stores those
 * extras in its static fields, lists the one album and its three photos, and accepts no more picks
 * than the layout holds. The nested Media provider is registered under the media store authority,
 * so the activity's image queries read the static rows list that the test fills with three real
 * JPEG files. Because rows is static and outlives each test instance, the test clears it before
 * adding its photos.
 */
package com.bramevia.photo.editor.custom_galry_multiple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes Bitmap, compress and decode work on real pixels, so the JPEG files
 * written below are real images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    /**
     * Each test gets a fresh folder that is deleted afterwards; the paths put into the provider's
     * rows point into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The media store: one album, "Camera", whose rows are handed to every query. */
    public static class Media extends ContentProvider {
        /**
         * Each row follows the cursor's column order: file path, _ID, bucket display name, bucket
         * id.
         */
        public static final List<Object[]> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection text and sort order are ignored; the only filter is the first
         * selection argument, matched against the bucket id. With args null every row is returned,
         * and with {"b1"} all three rows of this test match.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID});
            for (Object[] row : rows) {
                if (args == null || args[0].equals(row[3])) cursor.addRow(row);
            }
            return cursor;
        }
        /**
         * The test only reads from the store, so type, insert, delete and update do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void picksPhotosFromTheAlbumsUpToTheLayoutsCount() throws Exception {
        // The list is static and shared across tests, so rows from an earlier run must be removed
        // first.
        Media.rows.clear();
        for (int i = 0; i < 3; i++) {
            File f = folder.newFile("photo" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            // The red channel is 80 * i, giving 0, 80 and 160, so the three photos differ.
            b.eraseColor(Color.rgb(80 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // All three rows share bucket "b1" and album "Camera", which is why exactly one album
            // is expected below.
            Media.rows.add(new Object[]{f.getPath(), i, "Camera", "b1"});
        }
        // Binding the provider to MediaStore.AUTHORITY routes the activity's media store queries
        // to Media.query.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Without this grant the activity's permission check would fail before it queries the
        // store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // the extras MoreFramesFragment sends for the fourth two-photo layout
        Intent intent = new Intent().putExtra(Constants.KEY_HOME, false)
                .putExtra(Constants.KEY_TYPE, Constants.FrameType.CLASSIC)
                .putExtra(Constants.KEY_FRAMES, Constants.Frames.TWOFRAMES)
                .putExtra(Constants.KEY_IMAGE_POS, 3).putExtra(Constants.KEY_TAB_POS, 1);
        // setup() takes the activity through create, start and resume, so the album list and grid
        // are filled before the asserts.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals(Constants.FrameType.CLASSIC, GalleryActivity.frame_type);
        assertEquals(Constants.Frames.TWOFRAMES, GalleryActivity.no_of_frames);
        assertEquals(1, GalleryActivity.tab_pos);
        assertEquals(3, GalleryActivity.image_pos);

        // One bucket id among the rows gives one entry in the album list.
        assertEquals(1, ((AdapterView<?>) gallery.findViewById(R.id.listViewImage)).getAdapter().getCount());
        GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Clicks go by position with no child view; position and id are both i.
            grid.performItemClick(null, i, i);
        }
        // Runs the work the clicks posted to the main looper before the strip and title are read.
        shadowOf(Looper.getMainLooper()).idle();
        // two photos for a two-photo layout; the third tap is refused
        assertEquals(2, ((AdapterView<?>) gallery.findViewById(R.id.hListView1)).getAdapter().getCount());
        // The title is the gallery_picked string formatted with the picked count and the layout's
        // photo count, here 2 and 2.
        assertEquals(gallery.getString(R.string.gallery_picked, 2, 2), gallery.getTitle().toString());
    }
}
