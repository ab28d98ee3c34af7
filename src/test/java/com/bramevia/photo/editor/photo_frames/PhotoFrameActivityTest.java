package com.bramevia.photo.editor.photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameActivityTest {

    @Test
    public void twoPhotosSitBehindTheChosenFrame() {
        MainActivity.valueclik = 1;
        Constants.image1 = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Constants.image1.eraseColor(Color.RED);
        Constants.image2 = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Constants.image2.eraseColor(Color.BLUE);
        // as GalleryView sends them for the second frame of the two-photo tab
        Intent intent = new Intent().putExtra("tell", 2)
                .putExtra("key_frame_type", Constants.FrameType.PHOTOFRAMES)
                .putExtra("key_tab_pos", 1).putExtra("home", false)
                .putExtra("no_of_frames", Constants.Frames.DOUBLE_PHT).putExtra("key_image_pos", 21);
        PhotoFrameActivity screen = Robolectric.buildActivity(PhotoFrameActivity.class, intent).setup().get();
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        ImageView frame = (ImageView) screen.findViewById(R.id.frame);
        assertEquals(R.drawable.double_2, shadowOf(frame.getDrawable()).getCreatedFromResId());
        ImageView img1 = (ImageView) screen.findViewById(R.id.img1);
        ImageView img2 = (ImageView) screen.findViewById(R.id.img2);
        assertSame(Constants.image1, ((BitmapDrawable) img1.getDrawable()).getBitmap());
        assertSame(Constants.image2, ((BitmapDrawable) img2.getDrawable()).getBitmap());
        assertTrue(screen.findViewById(R.id.img1_lay).getWidth() > 0);
        assertNull(((ImageView) screen.findViewById(R.id.img3)).getDrawable());
    }
}
