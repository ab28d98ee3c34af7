/*
 * Hosts the more-frames screen. It sets up a toolbar with a white up arrow, records the screen
 * height for the grid pages and reads the frame type from the launching Intent. It then adds one
 * MoreFramesHomeFragment into container_body. The back key and the up arrow both go through
 * onBackPressed, which plays a reversed fade transition.
 */
package com.bramevia.photo.editor.Grids_Page;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bramevia.photo.editor.R;

public class MoreFramesActivity extends AppCompatActivity {

    FragmentManager fragmentManager;


    private Constants.FrameType frameType = null;
    /**
     * Screen height in pixels, set in onCreate and static so the fragments can read it.
     * MoreFramesFragment uses a 25th of it as the grid's row spacing, e.g. 1920 px gives 76 px.
     */
    public static int mHeight;


    private void displayView() {
        fragmentManager = getSupportFragmentManager();
        // Set to true each time the home fragment is added, before the transaction commits.
        Constants.frames = true;
        MoreFramesHomeFragment frag = new MoreFramesHomeFragment();
        frag.setType(frameType);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.container_body, frag);
        ft.commit();
    }


    private void setToolbar() {
        setContentView(R.layout.moreframes_layout);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored (its pages keep their list only in fields, so a restored page
        // has none): displayView below adds the one screen, also when the activity is recreated.
        super.onCreate(null);
        setContentView(R.layout.moreframes_layout);
        setToolbar();
        mHeight = getResources().getDisplayMetrics().heightPixels;

        Intent i = getIntent();
        Bundle b = i.getExtras();
        // If the Intent has no extras, b is null and the call throws, so frameType falls back to
        // CLASSIC. A bundle without the key leaves frameType null without throwing, since
        // getSerializable returns null for an absent key.
        try {
            frameType = (Constants.FrameType) b.getSerializable(Constants.KEY_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
            frameType = Constants.FrameType.CLASSIC;
        }
        displayView();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


}
