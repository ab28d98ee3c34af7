/*
 * Walks from the launcher screen into the settings screen and changes two list settings through
 * their dialogs. It checks the stored strings and the static bubble count that
 * Collage_Photo_Editor_Settings_Activity exposes. The stored count is seeded first, so the test
 * can see that opening the screen loads it. pick taps a setting's row, chooses an item in the
 * dialog that opens, then runs pending main-thread work.
 */
package com.bramevia.photo.editor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Collage_Photo_Editor_Settings_ActivityTest {

    /** Taps the row of a list setting and then the item at index in its dialog. */
    private static void pick(PreferenceActivity settings, String key, int index) {
        ListView list = settings.getListView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched by identity with the preference for the key, so a key with no row
            // clicks nothing.
            if (rows.getItem(i) == settings.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        // The item click posts the dialog's dismissal to its window, which runs nothing here.
        dialog.dismiss();
        // Runs the tasks queued on the main looper so posted work finishes before the assertions
        // read the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensTheSettingsWhichSetTheEffectAndTheParticleCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the value is stored before the settings screen reads it.
        prefs.edit().putString("bubblenumber", "30").commit();
        // The wallpaper can run before the settings were ever opened.
        assertTrue(Collage_Photo_Editor_Settings_Activity.bubblecount1 > 0);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.live_wallpaper).performClick();
        // Clicking the button must start the settings screen, and the recorded intent is reused to
        // build that screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Collage_Photo_Editor_Settings_Activity.class.getName(), intent.getComponent().getClassName());
        Collage_Photo_Editor_Settings_Activity settings =
                Robolectric.buildActivity(Collage_Photo_Editor_Settings_Activity.class, intent).setup().get();
        // Opening the screen loads the stored count.
        assertEquals(30, Collage_Photo_Editor_Settings_Activity.bubblecount1);

        // Item 3 of the effect list stores "3", and item 0 of the count list stores "5".
        pick(settings, "Heart_direction", 3);
        pick(settings, "bubblenumber", 0);
        assertEquals("3", prefs.getString("Heart_direction", null));
        assertEquals("5", prefs.getString("bubblenumber", null));
        // The static count follows the new choice without the screen being reopened.
        assertEquals(5, Collage_Photo_Editor_Settings_Activity.bubblecount1);
    }
}
