package com.bramevia.photo.editor.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Text and stickers opened from the grid collage land on its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndStickersTest {

    HomeActivity home;

    @Before
    public void openCollage() {
        MainActivity.valueclik = 0;
        Constants.image1 = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent().putExtra("key_frame_type", Constants.FrameType.CLASSIC)
                .putExtra("key_tab_pos", 0).putExtra("home", false)
                .putExtra("no_of_frames", Constants.Frames.SINGLEFRAMES).putExtra("key_image_pos", 0);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textIsAddedToTheCollage() {
        home.Text_click(null);
        Intent next = shadowOf(home).getNextStartedActivity();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, next).setup().get();
        ((EditText) text.findViewById(R.id.text_enter)).setText("Hello");
        int before = HomeActivity.image_layout.getChildCount();
        View ok = text.getSupportActionBar().getCustomView().findViewById(R.id.oktextn);
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));

        assertEquals(before + 1, HomeActivity.image_layout.getChildCount());
        assertEquals(3, TextActivity.text_clk);
        assertTrue(text.isFinishing());
    }

    @Test
    public void aPickedStickerIsAddedToTheCollage() {
        home.Stikers_click(null);
        Intent next = shadowOf(home).getNextStartedActivity();
        StickersAct stickers = Robolectric.buildActivity(StickersAct.class, next).setup().get();
        GridView grid = (GridView) stickers.findViewById(R.id.stickers_grid);
        assertEquals(15, grid.getAdapter().getCount());
        int before = HomeActivity.image_layout.getChildCount();
        grid.performItemClick(null, 4, 4);

        assertEquals(before + 1, HomeActivity.image_layout.getChildCount());
        assertEquals(3, StickersAct.stkrs_clk);
        assertTrue(stickers.isFinishing());
    }
}
