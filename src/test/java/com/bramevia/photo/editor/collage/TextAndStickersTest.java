/*
 * Adds red text, or a red sticker, on each collage screen (the grid in HomeActivity, the photo
 * frame and the mirror) and checks that it appears in the layout and in the bitmap the screen
 * saves. Text goes through TextActivity, built from the host's next started intent; pressing its
 * OK adds a StickerTextView to the host's static layout. Every photo is plain blue, so the red
 * count of a saved bitmap comes only from what the test added. Saving ends in a dialog closed by a
 * Timer, so each save waits it out before the saved bitmap in Constants is read.
 */
package com.bramevia.photo.editor.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bramevia.photo.editor.ColorPickerSeekBar;
import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.Photo_editor.text.StickerTextView;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.Touch_Listener_sticker.StickerImageView2;
import com.bramevia.photo.editor.mirror_pht_editor.DisplayMirrorImage;
import com.bramevia.photo.editor.photo_frames.PhotoFrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Text and stickers added from each collage screen land on its picture and in what it saves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndStickersTest {

    @Before
    public void bluePhotos() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Constants.image1 = photo;
        Constants.image2 = photo;
        // Both dialogstart keys in MyPreference are stored as false before any screen opens;
        // commit writes them synchronously, so the screens read them at setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreference", 0).edit()
                .putBoolean("dialogstart_grids", false).putBoolean("dialogstart_phtfrm", false).commit();
    }

    @Test
    public void redTextInFont3LandsOnTheGridAndInItsSavedPicture() throws Exception {
        HomeActivity home = openGrid();
        // Text_click is given null for its view argument and starts TextActivity from the grid.
        home.Text_click(null);
        StickerTextView text = addRedText(home, HomeActivity.image_layout);
        // Font position 2, picked in addRedText, has an italic typeface.
        assertTrue(((TextView) text.getMainView()).getTypeface().isItalic()); // font3: DejaVu Sans Oblique
        save(home.findViewById(R.id.saving));
        // More than 50 sampled red pixels must be in the saved collage.
        assertTrue(red(Constants.img_bitmap) > 50);
    }

    @Test
    public void redTextLandsOnThePhotoFrameAndInItsSavedPicture() throws Exception {
        // valueclik 1 is the value the launcher's photo frames button leaves, as the launcher test
        // checks.
        MainActivity.valueclik = 1;
        Intent intent = new Intent().putExtra("tell", 2)
                .putExtra("key_frame_type", Constants.FrameType.PHOTOFRAMES)
                .putExtra("key_tab_pos", 1).putExtra("home", false)
                .putExtra("no_of_frames", Constants.Frames.DOUBLE_PHT).putExtra("key_image_pos", 21);
        PhotoFrameActivity frame = Robolectric.buildActivity(PhotoFrameActivity.class, intent).setup().get();
        frame.findViewById(R.id.text).performClick();
        addRedText(frame, PhotoFrameActivity.midRelative);
        save(frame.findViewById(R.id.saving));
        assertTrue(red(Constants.phtfrm_bitmap) > 50);
    }

    @Test
    public void redTextLandsOnTheMirrorAndInItsSavedPicture() throws Exception {
        // valueclik 3 and selection true are what the launcher leaves after a mirror pick;
        // Constants.image1 holds the blue photo from bluePhotos.
        MainActivity.valueclik = 3;
        Constants.selection = true;
        DisplayMirrorImage mirror = Robolectric.buildActivity(DisplayMirrorImage.class).setup().get();
        mirror.findViewById(R.id.text).performClick();
        addRedText(mirror, DisplayMirrorImage.relativemain);
        // On the mirror screen the OK in the action bar saves the picture into
        // Constants.mirror_bitmap.
        mirror.getSupportActionBar().getCustomView().findViewById(R.id.oktextn).performClick();
        waitForSaveDialog();
        assertTrue(red(Constants.mirror_bitmap) > 50);
    }

    @Test
    public void aPickedStickerMovesIsDeselectedByTheCollageAndIsSaved() throws Exception {
        HomeActivity home = openGrid();
        home.Stikers_click(null);
        StickersAct stickers = Robolectric.buildActivity(StickersAct.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((GridView) stickers.findViewById(R.id.stickers_grid)).performItemClick(null, 0, 0); // st1, red
        // Picking a sticker finishes StickersAct and adds the sticker as the last child of the
        // grid's layout.
        assertTrue(stickers.isFinishing());
        ViewGroup layout = HomeActivity.image_layout;
        StickerImageView2 sticker = (StickerImageView2) layout.getChildAt(layout.getChildCount() - 1);
        // Measuring and laying out the layout again at its own size gives the new sticker bounds,
        // so the touches below reach it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(layout.getHeight(), View.MeasureSpec.EXACTLY));
        layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom());

        // The touches go straight to the sticker, so their coordinates are in its own space, and
        // the 30-pixel move becomes a 30-pixel translation.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 100);
        touch(sticker, MotionEvent.ACTION_UP, 130, 100);
        assertEquals(30, sticker.getTranslationX(), 0.01);
        // A touch on a photo of the collage deselects it.
        View cell = layout.findViewById(R.id.image_division2_firstframe_1);
        touch(cell, MotionEvent.ACTION_DOWN, 5, 5);
        touch(cell, MotionEvent.ACTION_UP, 5, 5);
        // Child 1 is one of the sticker's controls, hidden after the deselect.
        assertEquals(View.INVISIBLE, sticker.getChildAt(1).getVisibility());

        save(home.findViewById(R.id.saving));
        assertTrue(red(Constants.img_bitmap) > 50);
    }

    @Test
    public void anEmptyTextOnlyToastsAndBackAddsNothing() {
        HomeActivity home = openGrid();
        home.Text_click(null);
        TextActivity text = Robolectric.buildActivity(TextActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        int before = HomeActivity.image_layout.getChildCount();
        // The preview starts with the default text BrameVia.
        assertEquals("BrameVia", ((TextView) text.findViewById(R.id.preview)).getText().toString());
        ((EditText) text.findViewById(R.id.text_enter)).setText("");
        // OK with empty text only shows a toast and keeps the screen open.
        pressOk(text);
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.text_enter)).setText("Not added");
        // Back finishes without adding anything, so the layout's child count is unchanged.
        text.onBackPressed();
        assertTrue(text.isFinishing());
        assertEquals(before, HomeActivity.image_layout.getChildCount());
    }

    private static HomeActivity openGrid() {
        // valueclik 0 is the grid button's value; the extras open a two-photo classic grid, and
        // idling the main looper runs the work the screen posted during setup.
        MainActivity.valueclik = 0;
        Intent intent = new Intent().putExtra("key_frame_type", Constants.FrameType.CLASSIC)
                .putExtra("key_tab_pos", 1).putExtra("home", false)
                .putExtra("no_of_frames", Constants.Frames.TWOFRAMES).putExtra("key_image_pos", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Types a text in the screen the host started, picks font 3 and red, and presses OK. */
    private static StickerTextView addRedText(Activity host, ViewGroup layout) {
        TextActivity text = Robolectric.buildActivity(TextActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) text.findViewById(R.id.text_enter)).setText("Hi");
        ((ColorPickerSeekBar) text.findViewById(R.id.picker123)).setProgress(256); // red on the track
        // Position 2 is the third font; the grid's child at 2 exists only because the grid laid
        // out its items during setup.
        GridView fonts = (GridView) text.findViewById(R.id.gridView);
        fonts.performItemClick(fonts.getChildAt(2), 2, 2);
        int before = layout.getChildCount();
        pressOk(text);
        assertTrue(text.isFinishing());
        assertEquals(before + 1, layout.getChildCount());
        // The new sticker is the child appended at index before.
        StickerTextView sticker = (StickerTextView) layout.getChildAt(before);
        assertEquals("Hi", sticker.getText());
        assertEquals(Color.RED, ((TextView) sticker.getMainView()).getCurrentTextColor());
        // Idling runs what the host posted after the sticker was added, before the caller saves.
        shadowOf(Looper.getMainLooper()).idle();
        return sticker;
    }

    private static void pressOk(TextActivity text) {
        // OK is reached as a DOWN and UP touch pair on the action bar's custom view rather than
        // through performClick.
        View ok = text.getSupportActionBar().getCustomView().findViewById(R.id.oktextn);
        touch(ok, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ok, MotionEvent.ACTION_UP, 5, 5);
    }

    private static void save(View saving) throws InterruptedException {
        touch(saving, MotionEvent.ACTION_DOWN, 5, 5);
        touch(saving, MotionEvent.ACTION_UP, 5, 5);
        waitForSaveDialog();
    }

    /** The screens show their "saved" dialog for one second on a Timer; it must end in this test. */
    private static void waitForSaveDialog() throws InterruptedException {
        // 1100 ms leaves 100 ms beyond the one-second Timer; idling then runs any work the timer
        // left on the main looper.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int red(Bitmap picture) {
        int count = 0;
        // Every second pixel in both directions is sampled, a quarter of the picture: a 300 x 200
        // bitmap gives 150 x 100 = 15000 samples, so more than 50 red samples means roughly 200
        // red pixels, which the blue photos never supply.
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                int c = picture.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are the same instant; recycle returns the event to the pool after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
