package com.bramevia.photo.editor.Grids_Page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramevia.photo.editor.R;

/**
 * The tabs of MoreFramesActivity: one page of layout thumbnails (a MoreFramesFragment) per photo
 * count. The tab index is the page's tab_pos, so GalleryView asks for tab_pos + 1 photos, and
 * its Frames value has the same count, which HomeActivity and GalleryView read.
 */
public class MoreFramesHomeFragment extends Fragment {

    /** Grid layouts for 1..9 photos, in the order of Frames.SINGLEFRAMES..NINEFRAMES. */
    private static final Constants.Frames[] CLASSIC_FRAMES = {Constants.Frames.SINGLEFRAMES,
            Constants.Frames.TWOFRAMES, Constants.Frames.THREEFRAMES, Constants.Frames.FOURFRAMES,
            Constants.Frames.FIVEFRAMES, Constants.Frames.SIXFRAMES, Constants.Frames.SEVENFRAMES,
            Constants.Frames.EIGHTFRAMES, Constants.Frames.NINEFRAMES};
    /** Photo frames for 1..4 photos. */
    private static final Constants.Frames[] PHOTO_FRAMES = {Constants.Frames.SINGLE_PHT,
            Constants.Frames.DOUBLE_PHT, Constants.Frames.TRIPLE_PHT, Constants.Frames.FOUR_PHT};
    private static final int[][] PHOTO_FRAME_THUMBS = {
            {R.drawable.single_1, R.drawable.single_2, R.drawable.single_3, R.drawable.single_4, R.drawable.single_5, R.drawable.single_6},
            {R.drawable.double_1, R.drawable.double_2, R.drawable.double_3, R.drawable.double_4, R.drawable.double_5, R.drawable.double_6},
            {R.drawable.triple_1, R.drawable.triple_2, R.drawable.triple_3, R.drawable.triple_4, R.drawable.triple_5, R.drawable.triple_6},
            {R.drawable.four_1, R.drawable.four_2, R.drawable.four_3, R.drawable.four_4, R.drawable.four_5, R.drawable.four_6}};

    private Constants.FrameType type;

    public void setType(Constants.FrameType type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.moreframes_home, container, false);
        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        pager.setAdapter(new FramesPagerAdapter());
        return v;
    }

    private class FramesPagerAdapter extends FragmentPagerAdapter {

        FramesPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return type == Constants.FrameType.PHOTOFRAMES ? PHOTO_FRAMES.length : CLASSIC_FRAMES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (position + 1) + (position == 0 ? " Photo" : " Photos");
        }

        /**
         * HomeActivity takes key_image_pos 0..19 (the cell of a grid page), PhotoFrameActivity
         * takes 20 * tab + cell, hence the page number given to each page.
         */
        @Override
        public Fragment getItem(int position) {
            MoreFramesFragment page = new MoreFramesFragment();
            page.setType(type, position);
            if (type == Constants.FrameType.PHOTOFRAMES) {
                page.setList(getActivity(), PHOTO_FRAMES[position], PHOTO_FRAME_THUMBS[position]);
                page.setPageNumber(position);
            } else {
                page.setList(getActivity(), CLASSIC_FRAMES[position], classicThumbs(position));
                page.setPageNumber(0);
            }
            return page;
        }
    }

    private static int[] classicThumbs(int position) {
        switch (position) {
            case 0:
                return Resources.thumbs1;
            case 1:
                return Resources.thumbs2;
            case 2:
                return Resources.thumbs3;
            case 3:
                return Resources.thumbs4;
            case 4:
                return Resources.thumbs5;
            case 5:
                return Resources.thumbs6;
            case 6:
                return Resources.thumbs7;
            case 7:
                return Resources.thumbs8;
            default:
                return Resources.thumbs9;
        }
    }
}
