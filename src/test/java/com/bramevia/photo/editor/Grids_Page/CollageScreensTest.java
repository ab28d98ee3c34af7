/*
 * Drives the grid collage screens through Robolectric: the frame picker (MoreFramesActivity with
 * its pager of MoreFramesFragment pages), the collage screen HomeActivity and the share screen
 * PhotoShare. Each test puts its inputs into static fields, such as MainActivity.valueclik and
 * Constants.image1, or into launch extras. It then opens a screen and checks what that screen
 * shows or the next intent it starts. Static fields carry over from test to test, so every test
 * that depends on one sets it first.
 */
package com.bramevia.photo.editor.Grids_Page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.custom_galry_multiple.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** The grid collage screens, opened with what their callers hand them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageScreensTest {

    /**
     * A solid-colour 300 x 200 bitmap, so a test can tell pictures apart by identity or by colour.
     */
    static Bitmap photo(int color) {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Taps cell `cell` of tab `tab` and returns the intent that opens the album picker. */
    private static Intent pick(Constants.FrameType type, int tab, int cell) {
        Intent start = new Intent().putExtra(Constants.KEY_TYPE, type);
        MoreFramesActivity activity = Robolectric.buildActivity(MoreFramesActivity.class, start).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Switches tabs without smooth scrolling; the idle after it lets the pager create and
        // attach the page for that tab before it is looked up.
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pages sit in the child fragment manager of the activity's first fragment, not in the
        // activity's own manager.
        FragmentManager pages = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        MoreFramesFragment page = null;
        // The pager also keeps neighbouring pages attached, so only a page that is both visible
        // and carries the user-visible hint is the one on screen; if none matches, page stays null
        // and the next line throws.
        for (android.support.v4.app.Fragment f : pages.getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint()) page = (MoreFramesFragment) f;
        }
        GridView grid = (GridView) page.getView().findViewById(R.id.grid_View);
        // The cell's view comes from the grid's own adapter, and the cell index is passed as both
        // position and id.
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        // The page's animation-end callback is called directly with null, and the started intent
        // is read only after it has run.
        page.onAnimationEnd(null);
        // Returns null if nothing was started, which makes the callers' asserts fail with a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aGridLayoutPickAsksForAsManyPhotosAsItsTab() {
        // valueclik is static and carries over from other tests, so it is set before the screen
        // opens; here 0 goes with the classic grid type.
        MainActivity.valueclik = 0;
        Intent gallery = pick(Constants.FrameType.CLASSIC, 2, 5);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra(Constants.KEY_TAB_POS, -1));
        assertEquals(Constants.Frames.THREEFRAMES, gallery.getSerializableExtra(Constants.KEY_FRAMES));
        // For a classic grid the tapped cell index is passed through unchanged.
        assertEquals(5, gallery.getIntExtra(Constants.KEY_IMAGE_POS, -1));
        assertEquals(Constants.FrameType.CLASSIC, gallery.getSerializableExtra(Constants.KEY_TYPE));
    }

    @Test
    public void aPhotoFramePickIsNumberedAsPhotoFrameActivityReadsIt() {
        // Here 1 goes with the photo frame type.
        MainActivity.valueclik = 1;
        Intent gallery = pick(Constants.FrameType.PHOTOFRAMES, 3, 4);
        assertEquals(3, gallery.getIntExtra(Constants.KEY_TAB_POS, -1));
        assertEquals(Constants.Frames.FOUR_PHT, gallery.getSerializableExtra(Constants.KEY_FRAMES));
        // Unlike the classic case, the image position is 64 and not the tapped cell 4, while tab 3
        // maps to FOUR_PHT.
        assertEquals(64, gallery.getIntExtra(Constants.KEY_IMAGE_POS, -1));
    }

    @Test
    public void aPageGivenAListAfterItsViewIsMadeShowsThatList() {
        MainActivity.valueclik = 0;
        MoreFramesActivity activity = Robolectric.setupActivity(MoreFramesActivity.class);
        MoreFramesFragment page = new MoreFramesFragment();
        // The first list is given before the fragment has a view, and the second after commitNow
        // has made the view.
        page.setList(activity, Constants.Frames.TWOFRAMES, Resources.thumbs2);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container_body, page).commitNow();
        page.setList(activity, Constants.Frames.THREEFRAMES, Resources.thumbs3);
        GridView grid = (GridView) page.getView().findViewById(R.id.grid_View);
        // The cast to Object picks assertEquals(Object, Object), comparing the boxed thumbnail
        // entry with the adapter's item.
        assertEquals((Object) Resources.thumbs3[0], grid.getAdapter().getItem(0));
    }

    @Test
    public void aRecreatedFramePickerShowsItsScreenOnce() {
        MainActivity.valueclik = 0;
        ActivityController<MoreFramesActivity> controller = Robolectric.buildActivity(MoreFramesActivity.class,
                new Intent().putExtra(Constants.KEY_TYPE, Constants.FrameType.CLASSIC)).setup();
        // recreate runs the destroy and create cycle with saved state; a screen that added its
        // fragment a second time would count 2 here.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theCollageShowsThePickedPhotosInItsCells() {
        MainActivity.valueclik = 0;
        Constants.image1 = photo(Color.RED);
        Constants.image2 = photo(Color.BLUE);
        // Keys are given as literal strings, as the album picker hands them over; tab 1 with
        // TWOFRAMES fills two cells.
        Intent intent = new Intent().putExtra("key_frame_type", Constants.FrameType.CLASSIC)
                .putExtra("key_tab_pos", 1).putExtra("home", false)
                .putExtra("no_of_frames", Constants.Frames.TWOFRAMES).putExtra("key_image_pos", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView cell1 = (ImageView) home.findViewById(R.id.image_division2_firstframe_1);
        ImageView cell2 = (ImageView) home.findViewById(R.id.image_division2_firstframe_2);
        // assertSame rather than equals, so the cells must hold the very bitmaps from Constants.
        assertSame(Constants.image1, ((BitmapDrawable) cell1.getDrawable()).getBitmap());
        assertSame(Constants.image2, ((BitmapDrawable) cell2.getDrawable()).getBitmap());
    }

    @Test
    public void photoShareShowsThePictureOfTheOpenSection() {
        Constants.img_bitmap = photo(Color.RED);
        Constants.phtfrm_bitmap = photo(Color.GREEN);
        Constants.mirror_bitmap = photo(Color.BLUE);
        // The three section bitmaps have different colours, and valueclik 1 must select
        // phtfrm_bitmap among them.
        MainActivity.valueclik = 1;
        PhotoShare share = Robolectric.setupActivity(PhotoShare.class);
        ImageView image = (ImageView) share.findViewById(R.id.share_image);
        assertSame(Constants.phtfrm_bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share button starts a chooser, and the send intent itself is carried inside its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
    }
}
