/*
 * Opens the launcher and checks that each of its six section buttons is a visible Button with
 * non-empty text.
 */
package com.bramevia.photo.editor.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.bramevia.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsItsSectionButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] ids = {R.id.grid_collage, R.id.photo_frames, R.id.mirror, R.id.photo_editor,
                R.id.saved_pictures, R.id.live_wallpaper};
        for (int id : ids) {
            // The cast throws a ClassCastException if any of these ids names a view that is not a
            // Button.
            Button button = (Button) activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.getText().length() > 0);
        }
    }
}
