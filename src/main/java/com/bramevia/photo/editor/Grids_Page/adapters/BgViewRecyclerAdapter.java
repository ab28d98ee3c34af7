/*
 * Shows a row of image thumbnails, each in an ImageView inflated from frame_item, taken either
 * from an array of drawable resource ids or from a list of bitmaps. A tap casts the Context given
 * at construction to the callback interface for the item type, then passes it the position and the
 * view. lastPos and lastClicked hold the selected item. Binding marks that item, with a blue
 * background for FRAMES only, and only a FRAMES tap moves the selection.
 */
package com.bramevia.photo.editor.Grids_Page.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.R;

import java.util.ArrayList;

public class BgViewRecyclerAdapter extends RecyclerView.Adapter<BgViewRecyclerAdapter.BgViewHolder> {

    /**
     * The Context passed in must implement the interface for its item type. onClick casts it
     * without a check, so a mismatch throws ClassCastException on the first tap.
     */
    public interface OnBgItemClickedListener {
        void onBgItemClicked(int position, ImageView imageView);
    }

    public interface OnColorEffectSelectedListener {
        void onColorEffectSelected(int position, ImageView imageView);
    }

    public interface OnOverlayItemClickedListener {
        void onOverlayItemClicked(int position, ImageView imageView);
    }

    public interface OnFrameSelectedListener {
        void onFrameSelected(int position, ImageView imageView);
    }

    /**
     * Selected index, which starts at 0 so the first item is marked before any tap. lastClicked is
     * the view last bound or tapped at that index, and a FRAMES tap clears its background.
     */
    int lastPos = 0;
    ImageView lastClicked = null;

    ArrayList<Bitmap> color_bitmap = new ArrayList<>();

    private int[] array;
    private final boolean isBitmapBased;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams params;
    private Context listener;
    private Constants.ItemType frameType;
    private int layout, color;

    public BgViewRecyclerAdapter(Context context, int[] array, Constants.ItemType frameType) {
        this.array = array;
        this.isBitmapBased = false;
        init(context, frameType);
    }

    public BgViewRecyclerAdapter(Context context, ArrayList<Bitmap> bitmap, Constants.ItemType frameType) {
        // The caller's list itself is kept, so getItemCount follows its current size.
        this.color_bitmap = bitmap;
        this.isBitmapBased = true;
        init(context, frameType);

        }

    private void init(Context context, Constants.ItemType frameType) {
        this.inflater = LayoutInflater.from(context);
        this.listener = context;
        this.frameType = frameType;
        this.color = ContextCompat.getColor(context, R.color.clickColor);
        switch (frameType) {

            // Every item type binds the iv of frame_item.
            default:
            case FRAMES:
                layout = R.layout.frame_item;
                break;

        }
    }

    @Override
    public int getItemCount() {
        if (isBitmapBased)
            return color_bitmap.size();
        else
            return array.length;
    }


    @Override
    public void onBindViewHolder(final BgViewHolder holder, final int pos) {

        if (isBitmapBased) {

            holder.iv.setImageBitmap(color_bitmap.get(pos));

        } else {

            holder.iv.setImageResource (array[pos]);
        }

        // Holders are recycled, so every other position resets background and scale to undo a
        // highlight left over from the item it showed before.
        if (pos == lastPos) {
            if (frameType == Constants.ItemType.FRAMES)
                holder.iv.setBackgroundColor(listener.getResources().getColor(R.color.blueColorPrimary));
            lastClicked = holder.iv;
        } else {
            holder.iv.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));
            holder.iv.setScaleX(1.0f);
            holder.iv.setScaleY(1.0f);
        }

        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BACKGROUND and any unlisted type report through OnBgItemClickedListener. Only
                // FRAMES moves the selection: tapping item 3 while item 0 is selected clears item
                // 0's background, calls the listener, then sets lastPos to 3. pos is the index
                // captured when this view was bound.
                switch (frameType){
                    case BACKGROUND:
                        ((OnBgItemClickedListener)listener).onBgItemClicked(pos, holder.iv);
                        break;
                    case FRAMES:

                        if(lastClicked != null) {
                            lastClicked.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));
                        }

                        ((OnFrameSelectedListener)listener).onFrameSelected(pos, holder.iv);
                        lastPos = pos;
                        lastClicked = holder.iv;
                        break;
                    case EFFECTS:
                        ((OnColorEffectSelectedListener)listener).onColorEffectSelected(pos, holder.iv);
                        break;
                    case OVERLAYS:
                        ((OnOverlayItemClickedListener)listener).onOverlayItemClicked(pos, holder.iv);
                        break;
                    default:
                        ((OnBgItemClickedListener)listener).onBgItemClicked(pos, holder.iv);

                }


                // Requests a garbage collection after every tap; the VM may ignore the request.
                System.gc();
            }
        });
    }

    @Override
    public BgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the view itself.
        View v = inflater.inflate(layout, parent, false);
        // The item size from setParams, if the caller set one.
        if (params != null) v.setLayoutParams(params);
        return new BgViewHolder(v);
    }


    class BgViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;

        BgViewHolder(View holder) {
            super(holder);
            // frame_item must hold an ImageView with id iv, or the cast fails or binding hits a
            // null.
            iv = (ImageView) holder.findViewById(R.id.iv);
        }
    }


    /**
     * Square size in pixels for each cell; holders already created keep their size.
     */
    public void setParams(int itemSize){
        params = new LinearLayout.LayoutParams(itemSize,itemSize);
    }
    /**
     * Moves the selection without notifying, so the mark changes only when items are next bound.
     */
    public void setPosition(int position){
        this.lastPos = position;
    }
}
