/*
 * Drives the launcher's grid, frame and mirror buttons under Robolectric and checks which screen
 * each one starts, the frame type it passes and the value MainActivity.valueclik holds afterwards.
 * The mirror path also runs the photo pick: it serves an in-memory JPEG through the shadow content
 * resolver, delivers its URI as the pick result, then builds the mirror screen from the intent the
 * launcher started. Constants.image1 and Constants.selection are static fields, so what the
 * launcher stores there is what the mirror screen reads when it is built.
 */
package com.bramevia.photo.editor.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.MoreFramesActivity;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.mirror_pht_editor.DisplayMirrorImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The launcher's section buttons reach the collage screens as the program joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageStartTest {

    @Test
    public void gridAndFrameButtonsOpenTheFramePickerForTheirSection() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.grid_collage).performClick();
        // getNextStartedActivity removes the intent it returns, so the call after the second click
        // sees only the frames intent.
        Intent grids = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreFramesActivity.class.getName(), grids.getComponent().getClassName());
        assertEquals(Constants.FrameType.CLASSIC, grids.getSerializableExtra(Constants.KEY_TYPE));
        assertEquals(0, MainActivity.valueclik);

        activity.findViewById(R.id.photo_frames).performClick();
        Intent frames = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.FrameType.PHOTOFRAMES, frames.getSerializableExtra(Constants.KEY_TYPE));
        assertEquals(1, MainActivity.valueclik);
    }

    @Test
    public void mirrorOpensWithThePickedPhoto() {
        // A 2400 x 1800 red bitmap compressed to JPEG in memory supplies the bytes behind the
        // picked URI.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap photo = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The supplier builds a new stream over the same bytes on every call, so each open of the
        // URI starts from the first byte.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(jpeg.toByteArray()));

        activity.findViewById(R.id.mirror).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult matches the pick intent recorded above, so the launcher's onActivityResult
        // gets RESULT_OK with the content URI as its data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent mirror = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayMirrorImage.class.getName(), mirror.getComponent().getClassName());
        assertEquals(3, MainActivity.valueclik);
        // The launcher leaves selection true for the mirror screen, and image1 is checked at 1200
        // wide, half of the 2400-pixel source.
        assertTrue(Constants.selection);
        // sampled down to about DisplayMirrorImage.IMG_MAX_SIZE
        assertEquals(1200, Constants.image1.getWidth());

        // The mirror screen is built from the launcher's own intent and reads the bitmap and flag
        // left in Constants.
        DisplayMirrorImage screen = Robolectric.buildActivity(DisplayMirrorImage.class, mirror).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.image1)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.image2)).getDrawable());
        // After setup the flag reads false, so building the mirror screen clears the flag it was
        // handed.
        assertEquals(false, Constants.selection);
    }
}
