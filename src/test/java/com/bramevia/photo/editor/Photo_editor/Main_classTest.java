/*
 * Follows a photo from the start screen into the editor and out to storage. The launcher asks for
 * a picture with ACTION_GET_CONTENT, the test serves a PNG for the returned content URI, the
 * editor shows it, and an effect from the strip changes it. Save then writes a JPEG and opens
 * PhotoShare with the result. The second test makes the save fail by taking the folder's name with
 * a plain file, then checks the toast and that nothing is started.
 */
package com.bramevia.photo.editor.Photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramevia.photo.editor.Grids_Page.PhotoShare;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main_classTest {

    @Test
    public void pickedPhotoOpensEditorAndStripAppliesEffect() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        launcher.findViewById(R.id.photo_editor).performClick();
        ShadowActivity shadow = shadowOf(launcher);
        // The pick is started for a result, so it is read with getNextStartedActivityForResult.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        // The picked photo: a 4x3 PNG of one colour, served by the content resolver.
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 30));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the editor must show exactly the original colour.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver returns these bytes when this URI is opened.
        shadowOf(launcher.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the picked URI as if the picker had returned RESULT_OK, after which the
        // launcher's next started activity is the editor.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Main_class.class.getName(), opened.getComponent().getClassName());
        Main_class editor = Robolectric.buildActivity(Main_class.class, opened).setup().get();
        assertEquals(Color.rgb(200, 100, 30), shown(editor).getPixel(1, 1));

        LinearLayout effects = (LinearLayout) editor.findViewById(R.id.effects);
        // The strip holds 22 effect views, and child 10 is applied by clicking it.
        assertEquals(22, effects.getChildCount());
        effects.getChildAt(10).performClick();
        // Each expected channel is 255 minus the input's: 255 - 200 = 55, 255 - 100 = 155, 255 -
        // 30 = 225.
        assertEquals(Color.rgb(55, 155, 225), shown(editor).getPixel(1, 1));
        // == checks identity, so the shown bitmap must be the one kept in Main_class.dummy_bitmap.
        assertTrue(shown(editor) == Main_class.dummy_bitmap);

        // Save writes the edited picture among the saved pictures and PhotoShare shows it.
        editor.findViewById(R.id.save).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor")
                .listFiles((dir, name) -> name.matches("Image-\\d+\\.jpg"));
        assertEquals(1, saved.length);
        int jpeg = BitmapFactory.decodeFile(saved[0].getPath()).getPixel(1, 1);
        // JPEG compression shifts colours, so the sum of the channel differences only has to stay
        // under 30.
        assertTrue(Math.abs(Color.red(jpeg) - 55) + Math.abs(Color.green(jpeg) - 155) + Math.abs(Color.blue(jpeg) - 225) < 30);
        PhotoShare screen = Robolectric.buildActivity(PhotoShare.class, share).setup().get();
        Bitmap picture = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(55, 155, 225), picture.getPixel(1, 1));
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        // Built without a picked URI, the editor takes its photo from this static field.
        Main_class.bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        Main_class editor = Robolectric.buildActivity(Main_class.class).setup().get();
        // The picture folder's name is taken by a plain file, so nothing can be written there.
        new File(Environment.getExternalStorageDirectory(), "Pic collage photo frame editor").createNewFile();
        editor.findViewById(R.id.save).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /**
     * The bitmap behind the editor's main image; the cast fails if the drawable is not a
     * BitmapDrawable.
     */
    private static Bitmap shown(Activity editor) {
        ImageView image = (ImageView) editor.findViewById(R.id.main_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }
}
