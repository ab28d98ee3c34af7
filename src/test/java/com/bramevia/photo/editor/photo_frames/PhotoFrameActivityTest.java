/*
 * Tests the photo frame screen: open() puts one solid-colour bitmap per picked photo into
 * Constants.image1 to image4 and starts PhotoFrameActivity with the extras the gallery sends, then
 * waits for the main looper. Slot i pairs the image view SLOTS[i] with its box BOXES[i]; the
 * helpers read a slot's bitmap, sample a saved picture at a box's centre, build single or
 * multi-pointer MotionEvents, and poll for work that finishes off the main thread. The tests cover
 * saving and the hand-off to PhotoShare, saving when the folder already holds pictures, the layout
 * for each photo count, changing frames from the strip, moving, zooming and turning a photo, and
 * swapping photos by drag and drop.
 */
package com.bramevia.photo.editor.photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.PhotoShare;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameActivityTest {

    /**
     * Indexed by slot, 0 to 3.
     */
    private static final int[] SLOTS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    private static final int[] BOXES = {R.id.img1_lay, R.id.img2_lay, R.id.img3_lay, R.id.img4_lay};
    /**
     * Indexed by photo count minus one: the frame each tab opens with.
     */
    private static final int[] FIRST_FRAMES = {R.drawable.single_1, R.drawable.double_1, R.drawable.triple_1, R.drawable.four_1};

    /** Opens the screen as GalleryView does for `tell` photos and the frame `cell` of that tab. */
    private static PhotoFrameActivity open(int tell, int cell) {
        // Marks the start screen's photo frame path.
        MainActivity.valueclik = 1;
        int[] colors = {Color.RED, Color.BLUE, Color.YELLOW, Color.CYAN};
        Bitmap[] photos = new Bitmap[4];
        for (int i = 0; i < 4; i++) {
            photos[i] = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            // Slots beyond tell get black bitmaps, which match none of the four test colours.
            photos[i].eraseColor(i < tell ? colors[i] : Color.BLACK);
        }
        Constants.image1 = photos[0];
        Constants.image2 = photos[1];
        Constants.image3 = photos[2];
        Constants.image4 = photos[3];
        // key_image_pos is 20 per tab plus the cell, e.g. tell 3 and cell 1 give 41; the two flags
        // are distinct bits, so adding them equals OR-ing them.
        Intent intent = new Intent().putExtra("tell", tell)
                .putExtra("key_frame_type", Constants.FrameType.PHOTOFRAMES)
                .putExtra("key_tab_pos", tell - 1).putExtra("home", false)
                .putExtra("no_of_frames", Constants.Frames.DOUBLE_PHT)
                .putExtra("key_image_pos", 20 * (tell - 1) + cell)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PhotoFrameActivity screen = Robolectric.buildActivity(PhotoFrameActivity.class, intent).setup().get();
        // Runs posted layout work so view sizes and drawables are set before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Bitmap shown(PhotoFrameActivity screen, int slot) {
        // Presumes the slot shows a BitmapDrawable, as open() supplies.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(SLOTS[slot])).getDrawable()).getBitmap();
    }

    private static int centre(PhotoFrameActivity screen, Bitmap picture, int slot) {
        View box = screen.findViewById(BOXES[slot]);
        // The box's edges are relative to its parent, so this samples the right spot only when the
        // picture has that parent's pixel size; the save test checks the picture's width against
        // midRelative.
        return picture.getPixel((box.getLeft() + box.getRight()) / 2, (box.getTop() + box.getBottom()) / 2);
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by under 24 to allow for JPEG; a failure reports the actual
        // colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    private static boolean touch(View view, int action, float... xy) {
        // xy holds x, y pairs, one per pointer; an odd trailing value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow array order, 0 to n-1.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state, buttons or flags and a
        // precision of 1; the return value says whether the view handled it.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Waits for the one-second tasks (frame change, save) that run off the main thread. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Gives up after 100 tries of 50 ms, about five seconds of real time, without failing, so
        // callers assert the outcome themselves.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void twoPhotosInAFrameAreSavedAndShown() throws Exception {
        final PhotoFrameActivity screen = open(2, 1);
        File folder = new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor");
        // A down then up on the save view acts as a tap.
        touch(screen.findViewById(R.id.saving), MotionEvent.ACTION_DOWN, 5, 5);
        touch(screen.findViewById(R.id.saving), MotionEvent.ACTION_UP, 5, 5);

        File[] saved = folder.listFiles();
        // The folder starts empty, so exactly one picture must appear, named Image- with one to
        // four digits.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d{1,4}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        View canvas = screen.findViewById(R.id.midRelative);
        // The saved picture has the width of the midRelative canvas.
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertColor(Color.RED, centre(screen, picture, 0));
        assertColor(Color.BLUE, centre(screen, picture, 1));
        // the border of double_2 (its colour is that of every second frame)
        assertColor(0xFF2E7D32, picture.getPixel(2, picture.getHeight() / 2));
        // phtfrm_bitmap, the bitmap handed to the share screen, has the saved picture's width and
        // the same slot contents.
        assertEquals(picture.getWidth(), Constants.phtfrm_bitmap.getWidth());
        assertColor(Color.BLUE, centre(screen, Constants.phtfrm_bitmap, 1));

        // The start of PhotoShare comes from work that finishes later, so it is polled for.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        PhotoShare shown = Robolectric.buildActivity(PhotoShare.class, share).setup().get();
        // PhotoShare shows the very same bitmap object, not a copy.
        assertSame(Constants.phtfrm_bitmap,
                ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.share_image)).getDrawable()).getBitmap());
    }

    /** With every name but one taken by earlier pictures, a save takes that one and replaces none. */
    @Test
    public void aSaveKeepsTheEarlierPicturesOfTheDrawnName() throws Exception {
        final PhotoFrameActivity screen = open(2, 1);
        File folder = new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor");
        folder.mkdirs();
        // Fills names 0 to 9999 with empty files except 4321, so 4321 is the only free name in
        // that range.
        for (int n = 0; n < 10000; n++) {
            if (n != 4321) assertTrue(new File(folder, "Image-" + n + ".jpg").createNewFile());
        }
        touch(screen.findViewById(R.id.saving), MotionEvent.ACTION_DOWN, 5, 5);
        touch(screen.findViewById(R.id.saving), MotionEvent.ACTION_UP, 5, 5);

        // 10000 files means the save added one and overwrote none.
        assertEquals(10000, folder.listFiles().length);
        assertTrue(new File(folder, "Image-4321.jpg").length() > 0);
        for (File earlier : folder.listFiles()) {
            // Every file except the new one is still empty.
            assertTrue(earlier.getName().equals("Image-4321.jpg") || earlier.length() == 0);
        }
        // Lets the save's background work finish before the test ends.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    @Test
    public void everyPhotoCountOpensWithItsPhotosInTheFramesWindows() {
        for (int tell = 1; tell <= 4; tell++) {
            PhotoFrameActivity screen = open(tell, 0);
            ImageView frame = (ImageView) screen.findViewById(R.id.frame);
            // Each tab opens with its first frame resource.
            assertEquals(FIRST_FRAMES[tell - 1], shadowOf(frame.getDrawable()).getCreatedFromResId());
            // The frame strip offers six frames for each photo count.
            assertEquals(6, ((AdapterView<?>) screen.findViewById(R.id.gallery)).getAdapter().getCount());
            Bitmap[] photos = {Constants.image1, Constants.image2, Constants.image3, Constants.image4};
            for (int slot = 0; slot < tell; slot++) {
                // Each slot shows the exact bitmap object from Constants.
                assertSame(photos[slot], shown(screen, slot));
                View box = screen.findViewById(BOXES[slot]);
                View image = screen.findViewById(SLOTS[slot]);
                assertTrue(box.getWidth() > 0 && box.getHeight() > 0);
                // each photo fills its own slot, whatever size the other slots have
                assertEquals(box.getWidth(), image.getWidth());
                assertEquals(box.getHeight(), image.getHeight());
            }
        }
    }

    @Test
    public void anotherFrameFromTheStripKeepsThePhotosAndMovesTheSlots() throws Exception {
        // Tell 3 with cell 1 opens frame 41.
        final PhotoFrameActivity screen = open(3, 1);
        AdapterView<?> strip = (AdapterView<?>) screen.findViewById(R.id.gallery);
        // the launch frame (41) is marked in the strip, which counts 0 to 5
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.circleshadowid).getVisibility());
        assertEquals(View.INVISIBLE, strip.getChildAt(3).findViewById(R.id.circleshadowid).getVisibility());
        final View first = screen.findViewById(R.id.img1_lay);
        int mWidth = screen.getResources().getDisplayMetrics().widthPixels;
        // In the launch frame the first slot starts a fifteenth of the screen width in, e.g. 72 px
        // on a 1080 px screen.
        assertEquals((int) (mWidth / 15.0f), first.getLeft());

        // Picks the fourth frame in the strip; the change finishes off the main thread.
        strip.performItemClick(strip.getChildAt(3), 3, 3);
        // Polls until the new layout has moved the first slot to the left edge.
        waitFor(() -> first.getLeft() == 0);
        // triple_4: the first slot spans the width, and the photos stay where they were
        assertEquals(0, first.getLeft());
        assertEquals(mWidth, first.getWidth());
        // The new frame is shown as a decoded bitmap rather than a resource drawable.
        assertTrue(((ImageView) screen.findViewById(R.id.frame)).getDrawable() instanceof BitmapDrawable);
        assertSame(Constants.image1, shown(screen, 0));
        assertSame(Constants.image2, shown(screen, 1));
        assertSame(Constants.image3, shown(screen, 2));
    }

    @Test
    public void aPhotoMovesZoomsAndTurnsInItsSlot() {
        PhotoFrameActivity screen = open(2, 0);
        ImageView img2 = (ImageView) screen.findViewById(R.id.img2);
        // A copy, so later changes to the view's matrix leave the baseline intact.
        Matrix cropped = new Matrix(img2.getImageMatrix());
        float[] before = new float[9];
        cropped.getValues(before);

        // One finger moving by (30, 20) must shift the image by exactly that much.
        touch(img2, MotionEvent.ACTION_DOWN, 40, 40);
        touch(img2, MotionEvent.ACTION_MOVE, 70, 60);
        float[] v = new float[9];
        img2.getImageMatrix().getValues(v);
        // The gesture switches the view to matrix scaling so the matrix takes effect.
        assertEquals(ImageView.ScaleType.MATRIX, img2.getScaleType());
        assertEquals(before[Matrix.MTRANS_X] + 30, v[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 20, v[Matrix.MTRANS_Y], 0.01f);

        // a second finger 40 px to the right, then the fingers 80 px apart and turned a quarter
        touch(img2, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, 60, 110, 60);
        // The finger vector goes from (40, 0) to (0, 80): twice as long and turned 90 degrees.
        touch(img2, MotionEvent.ACTION_MOVE, 70, 60, 70, 140);
        img2.getImageMatrix().getValues(v);
        // The length of the matrix's x column gives the scale whatever the rotation, and atan2 of
        // its two entries gives the angle.
        float scale = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        assertEquals(2 * before[Matrix.MSCALE_X], scale, 0.01f);
        assertEquals(90, Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])), 0.5);
    }

    @Test
    public void longPressAndDropSwapsTwoPhotos() {
        // Cell 4 is the launch frame whose layout must come back after the swap.
        PhotoFrameActivity screen = open(2, 4);
        ImageView img1 = (ImageView) screen.findViewById(R.id.img1);
        ImageView img2 = (ImageView) screen.findViewById(R.id.img2);
        // The first box's left edge is kept to show the same layout returns afterwards.
        int left = screen.findViewById(R.id.img1_lay).getLeft();
        touch(img1, MotionEvent.ACTION_DOWN, 30, 30);
        // Advances past the long-press timeout while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // the long press starts a drag of img1 (which Robolectric's window cannot carry)
        assertTrue(ShadowLog.getLogsForTag("View").stream().anyMatch(l -> l.msg.startsWith("startDragAndDrop")));
        touch(img1, MotionEvent.ACTION_UP, 30, 30);

        // A drop on img2 whose local state is img1 asks for the two photos to be swapped.
        img2.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(img1).build());
        for (ImageView slot : new ImageView[]{img1, img2}) {
            // Both slots get the drag-ended event that a real drag sends to every view.
            slot.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(img1).build());
        }
        // Runs the posted relayout before the slots are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The slots now show each other's bitmaps.
        assertSame(Constants.image2, shown(screen, 0));
        assertSame(Constants.image1, shown(screen, 1));
        // re-laid for the launch frame, not the strip's first one
        assertEquals(ImageView.ScaleType.CENTER_CROP, img1.getScaleType());
        assertEquals(left, screen.findViewById(R.id.img1_lay).getLeft());
    }
}
