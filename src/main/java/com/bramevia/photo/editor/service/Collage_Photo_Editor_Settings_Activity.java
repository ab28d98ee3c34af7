package com.bramevia.photo.editor.service;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.activity.MyImagePreference;

/**
 * Settings of the live wallpaper, named by res/xml/wallpaper.xml. It writes the default shared
 * preferences that Collage_Photo_Editor_Service reads: double_tap, wq, symbolheart,
 * Heart_direction and bubblenumber.
 */
public class Collage_Photo_Editor_Settings_Activity extends PreferenceActivity {

	/**
	 * How many particles the wallpaper runs. It holds the default of bubblenumber until this
	 * screen loads the stored choice.
	 */
	public static int bubblecount1 = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wallpaper_settings);

		MyImagePreference preview = (MyImagePreference) findPreference("preview");
		preview.mImage = R.drawable.bg_view;
		preview.title = getString(R.string.wp_preview);

		ListPreference number = (ListPreference) findPreference("bubblenumber");
		bubblecount1 = Integer.parseInt(number.getValue());
		number.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Set before the value is stored, so the service already counts with it when it
				// hears of the change.
				bubblecount1 = Integer.parseInt((String) newValue);
				return true;
			}
		});
	}
}
