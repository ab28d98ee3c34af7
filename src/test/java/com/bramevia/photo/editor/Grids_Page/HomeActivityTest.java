/*
 * Opens the grid collage screen as the album picker would, with four photos of distinct colours
 * and sizes in Constants.image1 to image4 and layout 1 of the four-photo tab. The tests cover
 * saving to storage and sharing, swapping in another layout from the strip, swapping two photos by
 * drag and drop, the spacing bar, and two strip adapters. Work the screen hands to a timer or an
 * AsyncTask is waited for with await, which idles the main looper between polls. Pixel checks go
 * through assertColor's tolerance because saved pictures are JPEG, and the fixed screen qualifiers
 * keep sizes and margins the same from run to run.
 */
package com.bramevia.photo.editor.Grids_Page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bramevia.photo.editor.Grids_Page.adapters.BgViewRecyclerAdapter;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.RecyclerAdapter;
import com.bramevia.photo.editor.StartScreen.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The grid collage screen, opened as the album picker opens it, with four photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeActivityTest {

    /**
     * One colour per photo, in the order image1 to image4; CELLS lists the four cell views in the
     * same order, so at the start cell n shows COLORS[n].
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    static final int[] CELLS = {R.id.image_division2_firstframe_1, R.id.image_division2_firstframe_2,
            R.id.image_division2_firstframe_3, R.id.image_division2_firstframe_4};
    HomeActivity home;

    static Bitmap photo(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** As GalleryView hands over four picked photos for layout 1 of the four-photo tab. */
    @Before
    public void open() {
        MainActivity.valueclik = 0;
        // Landscape, portrait, landscape and square sizes, so the way a cell scales a photo shows
        // whether the photo fills it.
        Constants.image1 = photo(COLORS[0], 300, 200);
        Constants.image2 = photo(COLORS[1], 200, 300);
        Constants.image3 = photo(COLORS[2], 300, 200);
        Constants.image4 = photo(COLORS[3], 300, 300);
        Intent intent = new Intent().putExtra("key_frame_type", Constants.FrameType.CLASSIC)
                .putExtra("key_tab_pos", 3).putExtra("home", false)
                .putExtra("no_of_frames", Constants.Frames.FOURFRAMES).putExtra("key_image_pos", 0);
        // setup runs create, start and resume; the idle then runs anything the screen posted
        // during those steps.
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work the screen hands to a timer or an AsyncTask. */
    static <T> T await(Callable<T> result) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, so it gives up after about 5 s of wall time
        // plus the idles.
        for (int i = 0; i < 100; i++) {
            idle();
            T t = result.call();
            // A result counts as ready when it is non-null and not Boolean.FALSE, so the same loop
            // can wait for an Intent to appear or for a condition to turn true.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    ImageView cell(int n) {
        return (ImageView) home.findViewById(CELLS[n]);
    }

    Bitmap shown(int n) {
        return ((BitmapDrawable) cell(n).getDrawable()).getBitmap();
    }

    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Down and up both land at (40, 40) in the view's own coordinates, with no move in
        // between.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 40, 40, 0));
    }

    static void assertColor(int expected, int actual) {
        // Sums the absolute differences of red, green and blue and ignores alpha; for expected red
        // (255, 0, 0) and actual (240, 10, 5) the sum is 15 + 10 + 5 = 30, which is under 60, so
        // it passes.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), d < 60);
    }

    @Test
    public void savingWritesTheCollageAndSharesIt() throws Exception {
        View saving = home.findViewById(R.id.saving);
        // The save is triggered through the view's touch events, a down and then an up, not
        // through performClick.
        touch(saving, MotionEvent.ACTION_DOWN);
        touch(saving, MotionEvent.ACTION_UP);
        Intent share = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());

        // Only names of the form Image-<digits>.jpg are counted, so exactly one picture must have
        // been written.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor")
                .listFiles((dir, name) -> name.matches("Image-\\d+\\.jpg"));
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        int w = jpeg.getWidth(), h = jpeg.getHeight();
        // Samples the centre of each quarter: in the 2 x 2 layout red is top left, green top
        // right, blue bottom left and yellow bottom right.
        assertColor(COLORS[0], jpeg.getPixel(w / 4, h / 4));
        assertColor(COLORS[1], jpeg.getPixel(3 * w / 4, h / 4));
        assertColor(COLORS[2], jpeg.getPixel(w / 4, 3 * h / 4));
        assertColor(COLORS[3], jpeg.getPixel(3 * w / 4, 3 * h / 4));

        PhotoShare screen = Robolectric.buildActivity(PhotoShare.class, share).setup().get();
        Bitmap picture = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        // The share screen shows the bitmap kept in Constants.img_bitmap, and it has the same size
        // as the JPEG on disk.
        assertSame(Constants.img_bitmap, picture);
        assertEquals(w, picture.getWidth());
        assertEquals(h, picture.getHeight());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        // The picture folder's name is taken by a plain file, so nothing can be written there.
        new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor").createNewFile();
        View saving = home.findViewById(R.id.saving);
        touch(saving, MotionEvent.ACTION_DOWN);
        touch(saving, MotionEvent.ACTION_UP);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // Waits well past the tap and then idles, so a share screen started late would still be
        // caught.
        Thread.sleep(1500);
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aSaveKeepsTheEarlierPictures() throws Exception {
        // Every name but Image-1234.jpg is already taken by an earlier save.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor");
        folder.mkdirs();
        for (int n = 0; n < 10000; n++) {
            if (n == 1234) continue;
            try (FileOutputStream out = new FileOutputStream(new File(folder, "Image-" + n + ".jpg"))) {
                // Each earlier file holds one byte, so a length still equal to 1 afterwards proves
                // that file was not overwritten.
                out.write(n % 256);
            }
        }
        // Calls the static method directly, so only the naming of the file is tested, not the
        // screen's save button.
        HomeActivity.saveImageToExternalStorage(home, photo(Color.RED, 20, 20));
        for (int n = 0; n < 10000; n++) {
            if (n != 1234) assertEquals(1, new File(folder, "Image-" + n + ".jpg").length());
        }
        assertColor(Color.RED, BitmapFactory.decodeFile(new File(folder, "Image-1234.jpg").getPath()).getPixel(5, 5));
    }

    @Test
    public void aLayoutFromTheStripIsSwappedInOnTheUiThread() {
        // The shown layout fragment is read from the private field by reflection.
        Object shown = ReflectionHelpers.getField(home, "listener");
        // The task's wait runs on a thread of its own, as on a device; the UI thread waits for it.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                // Joining makes the background part finish before the click returns, while the
                // result still goes through the main looper.
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        RecyclerView strip = (RecyclerView) home.findViewById(R.id.grids_view);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Until the UI thread takes the task's result, the shown layout stays as it was.
        assertSame(shown, ReflectionHelpers.getField(home, "listener"));
        idle();
        Object swapped = ReflectionHelpers.getField(home, "listener");
        assertNotSame(shown, swapped);
        // "4f2" is the tag under which the second layout's fragment is added.
        assertSame(home.getFragmentManager().findFragmentByTag("4f2"), swapped);
    }

    /** A horizontal strip 600 x 200 showing the adapter's items. */
    RecyclerView strip(RecyclerView.Adapter<?> adapter) {
        // The strip is not attached to a window, so it is measured and laid out by hand to make it
        // create child views.
        RecyclerView strip = new RecyclerView(home);
        strip.setLayoutManager(new LinearLayoutManager(home, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(adapter);
        strip.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 600, 200);
        return strip;
    }

    @Test
    public void aBackgroundStripShowsItsItems() {
        RecyclerView strip = strip(new BgViewRecyclerAdapter(home, new int[]{R.drawable.bg_1, R.drawable.bg_2},
                Constants.ItemType.BACKGROUND));
        // Both items are bound as children within the 600 pixel width.
        assertEquals(2, strip.getChildCount());
        assertNotNull(((ImageView) strip.getChildAt(1).findViewById(R.id.iv)).getDrawable());
    }

    @Test
    public void aStripOfBitmapsShowsThem() {
        Bitmap red = photo(Color.RED, 20, 20), blue = photo(Color.BLUE, 20, 20);
        RecyclerView strip = strip(new RecyclerAdapter(home, new ArrayList<>(Arrays.asList(red, blue)),
                Constants.ItemType.BACKGROUNDS));
        assertEquals(2, strip.getChildCount());
        ImageView second = (ImageView) strip.getChildAt(1).findViewById(R.id.imageView1);
        assertSame(blue, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    @Test
    public void anotherLayoutFromTheStripKeepsThePhotos() throws Exception {
        // The cell's width in layout 1, kept to tell when the new layout has been laid out.
        int oldWidth = cell(0).getWidth();
        RecyclerView strip = (RecyclerView) home.findViewById(R.id.grids_view);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waits both for the fragment and for a changed width, since the fragment can exist before
        // its views have their new size.
        await(() -> home.getFragmentManager().findFragmentByTag("4f2") != null && cell(0).getWidth() != oldWidth);
        for (int n = 0; n < 4; n++) {
            // Compares pixel (0, 0) of each shown bitmap by colour, so the check holds whether or
            // not the photos were redrawn for the new cells.
            assertColor(COLORS[n], shown(n).getPixel(0, 0));
        }
        assertTrue(cell(0).getWidth() < oldWidth);
    }

    @Test
    public void longPressAndDropSwapsTwoCells() throws Exception {
        ImageView first = cell(0);
        touch(first, MotionEvent.ACTION_DOWN);
        // Advances the main looper clock by a second while the finger is down, past the long-press
        // timeout, so the long press fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(first, MotionEvent.ACTION_UP);
        // Cells are numbered from 1 here, so 1 is the first cell.
        assertEquals(1, HomeActivity.clicked_frame_number);
        home.findViewById(R.id.image_division2_secondframe_corner1).dispatchDragEvent(
                DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(first).build());
        idle();

        assertSame(Constants.image2, shown(0));
        assertSame(Constants.image1, shown(1));
        // the portrait photo fills the landscape cell it was moved to
        Bitmap drawn = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        first.draw(new Canvas(drawn));
        // A portrait photo fitted inside a landscape cell would leave its sides empty, so green 30
        // pixels from the right edge at half height shows the photo was scaled to cover the cell's
        // width.
        assertColor(COLORS[1], drawn.getPixel(first.getWidth() - 30, first.getHeight() / 2));
    }

    @Test
    public void theSpacingBarSetsTheCellMargins() {
        SeekBar spacing = (SeekBar) home.findViewById(R.id.seekBar_size);
        // Margins are in pixels at xxhdpi; 10 is the first cell's starting offset.
        assertEquals(10, cell(0).getLeft());
        assertEquals(2 * Constants.count_selection, spacing.getProgress());

        spacing.setProgress(spacing.getProgress() + 2);
        idle();
        // Two steps of progress moved the margin by one pixel, from 10 to 11, on the left of cell
        // 0 and the top of cell 3 alike.
        assertEquals(11, cell(0).getLeft());
        assertEquals(11, cell(3).getTop());

        spacing.setProgress(60);
        idle();
        // Progress 60 gives a margin of 30 on both sides checked.
        assertEquals(30, cell(0).getLeft());
        assertEquals(30, cell(3).getTop());
    }
}
