/*
 * Preference row that shows an image resource and a title in the views recommend_image and
 * recommend_text of its bound layout. Callers set the public fields mImage and title before the
 * row is bound, and its state is kept out of shared preferences.
 */
package com.bramevia.photo.editor.activity;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.photo.editor.R;

public class MyImagePreference extends Preference {
    /**
     * Drawable resource ID read on each bind; changes after binding appear only when the view is
     * bound again.
     */
    public int mImage;
    public String title;
    private PreferenceActivity parent;
    private ImageView imgV;
    private TextView textV;
    public MyImagePreference(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImagePreference(Context context) {
        super(context);
    }

    @Override
    public boolean isPersistent() {
        // make sure we don't save this control's state in shared preferences
        return false;
    }

    @Override
    protected void onBindView( View view ) {
        super.onBindView( view );
        // let's link the activity's image and title to this control
        imgV = (ImageView)view.findViewById( R.id.recommend_image);
        // The bound layout must contain both IDs, since findViewById returns null otherwise and
        // the next lines use the results directly.
        textV = (TextView)view.findViewById( R.id.recommend_text);
        imgV.setImageResource( mImage );
        textV.setText( title );
    }

    /**
     * Stores the hosting activity in parent; the shown code does not read it back.
     */
    void setActivity( PreferenceActivity act ) {
        parent = act;
    }
}
