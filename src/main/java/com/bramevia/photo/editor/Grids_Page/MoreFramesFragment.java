/*
 * One grid page of frame thumbnails. The host passes in a list, page number, frame count and type
 * through setters, and the page builds a GridViewAdapter over that list. A tapped cell plays a
 * zoom-out animation, and when it ends the page launches GalleryActivity with the chosen frame's
 * position. type and lastClickedView are static, so all pages share the last type set and the last
 * cell tapped. A banner ad is requested on each created view and hidden when there is no network.
 */
package com.bramevia.photo.editor.Grids_Page;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.custom_galry_multiple.GalleryActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * display more frames on this screen.
 */
public class MoreFramesFragment extends Fragment implements Animation.AnimationListener {

    private int[] list;
    public int position;
    private GridView grid;
    private GridViewAdapter adapter;
    private int pageNumber = 0, cross = 0, tab_pos;
    /**
     * Static: setType on any page overwrites it for every page. onCreateView and onAnimationEnd
     * read whatever value was set last.
     */
    public static Constants.FrameType type;
    private Constants.Frames no_of_frames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One animation object per page, with this fragment as its listener, so a tap takes effect
        // only in onAnimationEnd.
        animation_zoomout = AnimationUtils.loadAnimation(getActivity(),
                R.anim.zoomout);
        animation_zoomout.setAnimationListener(this);

    }

    private static View lastClickedView;
    Animation animation_zoomout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v;
        // PHOTOFRAMES gets the moreframestab_2 layout; any other type, including null, gets
        // moreframestab_1.
        if (type == Constants.FrameType.PHOTOFRAMES) {
            v = inflater
                    .inflate(R.layout.moreframestab_2, container, false);
        } else {
            v = inflater
                    .inflate(R.layout.moreframestab_1, container, false);
        }
        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);
        // hide the ad when the app is offline
        ConnectivityManager connMgr = (ConnectivityManager) getActivity()
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // isConnectedOrConnecting counts a connection still being set up as online, so the ad
        // stays visible then. The load request is sent whether or not the ad is hidden.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            mAdView.setVisibility(View.GONE);
        }

        grid = (GridView) v.findViewById(R.id.grid_View);

        // A fresh adapter over the list set so far. A later setList reuses this adapter, swaps its
        // array and reattaches it to this grid.
        adapter = new GridViewAdapter(getActivity(), list);
        grid.setAdapter(adapter);
        grid.setVerticalSpacing(MoreFramesActivity.mHeight / 25);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Pages hold 20 cells each, so the overall index is page times 20 plus the cell:
                // page 2, cell 3 gives 43. The value is only stored here and is sent to the
                // gallery when the animation ends.
                MoreFramesFragment.this.position = pageNumber * 20 + position;
                // Clears the animation on the previously tapped cell, which can belong to another
                // page because the reference is static, before starting it on this one.
                if (lastClickedView != null) {
                    lastClickedView.clearAnimation();
                }
                lastClickedView = view;
                view.startAnimation(animation_zoomout);

            }

        });


        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static must not keep this page's cell, and with it the activity, alive.
        if (lastClickedView != null && lastClickedView.getParent() == grid) {
            lastClickedView = null;
        }
    }

    public int[] getList() {
        return list;
    }

    public void setCrossPage(int cross_page) {
        this.cross = cross_page;
    }

    /**
     * Can be called before or after onCreateView. It creates an adapter only if none exists, else
     * hands the new list to the existing one, and it attaches the adapter to the grid only once the
     * grid exists.
     */
    public void setList(FragmentActivity fragment, Constants.Frames no_of_frames, int[] list) {
        // Stored even when no view exists yet, so a later onCreateView can build its adapter from
        // it.
        this.list = list;
        this.no_of_frames = no_of_frames;
        if (adapter == null) {
            adapter = new GridViewAdapter(fragment, list);
        } else {
            // Swaps the array inside the existing adapter; notifyDataSetChanged below makes the
            // grid re-read the count and cells.
            adapter.image_list = list;
        }

        if (grid != null) {
            grid.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();

    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Each extra comes from state set earlier: type and tab_pos from setType, no_of_frames
        // from setList, and position from the last tap.
        Intent i = new Intent(getActivity(), GalleryActivity.class);
        i.putExtra(Constants.KEY_HOME, false);
        i.putExtra(Constants.KEY_TYPE, type);
        i.putExtra(Constants.KEY_FRAMES, no_of_frames);
        i.putExtra(Constants.KEY_IMAGE_POS, position);
        i.putExtra(Constants.KEY_TAB_POS, tab_pos);
        startActivity(i);
        // The interstitial is shown only when timeCompleted is false with adCount 0, or
        // timeCompleted is true with adCount above 0. It also has to be non-null and loaded.
        if ((!MainActivity.timeCompleted && MainActivity.adCount == 0
                || MainActivity.timeCompleted && MainActivity.adCount > 0)
                && MainActivity.interstitial != null && MainActivity.interstitial.isLoaded()) {
            MainActivity.interstitial.show();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    /**
     * Writes the static type, which affects every page, and this page's own tab_pos, which goes to
     * the gallery under KEY_TAB_POS.
     */
    public void setType(Constants.FrameType type, int tab_pos) {
        MoreFramesFragment.type = type;
        this.tab_pos = tab_pos;
    }

}
