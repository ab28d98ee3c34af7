/*
 * Feeds a GridView with drawable resource ids, one cell per array entry. It uses the view-holder
 * pattern, so a recycled cell reuses its looked-up ImageView instead of searching its layout
 * again. getCount and getItem read image_list on every call. Replacing that array, as
 * MoreFramesFragment.setList does, and then calling notifyDataSetChanged makes the grid show the
 * new list.
 */
package com.bramevia.photo.editor.Grids_Page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;

/**
 * display images on the grid
 */
public class GridViewAdapter extends BaseAdapter {

    int[] image_list;
    private final LayoutInflater inflator;

    public GridViewAdapter(Context context, int[] image_list_res) {
        this.image_list = image_list_res;
        inflator = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return image_list.length;
    }

    @Override
    public Integer getItem(int position) {
        return image_list[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder view = null;
        if (convertView == null) {
            view = new ViewHolder();

            // The cell layout depends on MainActivity.valueclik when the cell is first inflated: 1
            // picks contacts_grid_view1 and 0 picks contacts_grid_view. Recycled cells keep the
            // layout they were created with, even if valueclik has changed since.
            if (MainActivity.valueclik == 1) {
                convertView = inflator.inflate(R.layout.contacts_grid_view1,
                        null);
            } else if (MainActivity.valueclik == 0) {
                convertView = inflator.inflate(R.layout.contacts_grid_view,
                        null);

            }

            view.imgViewFlag = (ImageView) convertView
                    .findViewById(R.id.imageView_grid1);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled cells alike, so a reused cell always shows the resource for
        // its current position.
        view.imgViewFlag.setImageResource(getItem(position));

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imgViewFlag;
    }
}
