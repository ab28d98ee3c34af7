/*
 * Shows a selectable strip of thumbnails in a RecyclerView. The thumbnails come either from a list
 * of bitmaps or from drawable resource ids loaded through Glide. One row at a time is marked:
 * lastPos holds its index and lastClicked its border view. Binding paints the shape drawable on
 * the row at lastPos, and a tap moves the mark and reports the index to the Context. The ItemType
 * given at construction picks the row layout and decides whether the mark is drawn at all; only
 * SINGLE, PHOTOFRAMES, BACKGROUNDS, PIPBG and STICKERS draw it.
 */
package com.bramevia.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.Constants.ItemType;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {

    /**
     * Callback for row taps. The adapter casts its Context to this interface on each tap, so the
     * Context must implement it or the cast throws ClassCastException.
     */
    public interface onBgItemClicked {
        void onBgItemClick(int pos, ImageView iView);
    }

    private LayoutInflater inflater;
    private int[] icons;
    private int layout;
    private ItemType type;
    private Context listener;
    /**
     * Index of the marked row. It starts at 0, so the first row is marked before any tap.
     */
    int lastPos = 0;
    /**
     * Border of the row last marked, kept so a tap can clear it without finding that row again.
     */
    RelativeLayout lastClicked = null;
    /**
     * Fixed by the constructor used: true makes count and binding read color_bitmap, false makes
     * them read icons.
     */
    private final boolean isBitmapBased;
    private ArrayList<Bitmap> color_bitmap = new ArrayList<>();


    /**
     * The list is kept by reference, so later changes to it show once the adapter is notified.
     */
    public RecyclerAdapter(Context context, ArrayList<Bitmap> bitmaps, ItemType p_type) {
        color_bitmap = bitmaps;
        isBitmapBased = true;
        init(context, p_type);
    }

    public RecyclerAdapter(Context context, int[] icons, ItemType type) {
        isBitmapBased = false;
        this.icons = icons;
        init(context, type);
    }

    private void init(Context context, ItemType p_type) {
        inflater = LayoutInflater.from(context);
        listener = context;
        type = p_type;
        // Each listed type uses image_adapterbg; BACKGROUNDS reaches the same value by running on
        // into the PIPBG case. Other types leave layout at its default 0.
        switch (type) {
            case SINGLE:
                layout = R.layout.image_adapterbg;
                break;
            case PHOTOFRAMES:
                layout = R.layout.image_adapterbg;
                break;

            case BACKGROUNDS:
                layout = R.layout.image_adapterbg;
            case PIPBG:
                layout = R.layout.image_adapterbg;
                break;
            case STICKERS:
                layout = R.layout.image_adapterbg;
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return isBitmapBased ? color_bitmap.size() : icons.length;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A bitmap list shows its bitmaps. Otherwise, when MainActivity.valueclik is 2, position 0
        // shows Constants.image1 instead of icons[0]. Every other position loads icons[position].
        if (isBitmapBased) {
            holder.iv.setImageBitmap(color_bitmap.get(position));
        } else if (MainActivity.valueclik == 2) {
            Bitmap effect = Constants.image1;
            if (position == 0) {
                holder.iv.setImageBitmap(effect);
            } else {
                // Glide loads the resource id into the image view asynchronously.
                Glide.with(listener).load(icons[position]).into(holder.iv);
            }
        } else {

            Glide.with(listener).load(icons[position]).into(holder.iv);
        }

        // Each of the five blocks below tests position against lastPos. On a match, every block
        // sets lastClicked to this row's border, but only the block for the adapter's type paints
        // the shape drawable. On a miss, every block resets the scale to 1. The first and fifth
        // blocks clear the border background and the middle three clear the image background, so
        // an unmarked recycled row loses both marks. Example: type STICKERS with lastPos 3 paints
        // position 3's border only in the fifth block.
        if (position == lastPos) {
            if (type == ItemType.SINGLE) {
                // setBackground exists from API 16; older versions use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                } else {
                    holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                }
            }

            lastClicked = holder.border;
        } else {
            holder.border.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));
            holder.iv.setScaleX(1f);
            holder.iv.setScaleY(1f);
        }

        if (position == lastPos) {
            if (type == ItemType.PHOTOFRAMES) {
                if (Build.VERSION.SDK_INT < 16) {
                    holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                } else {
                    holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                }
            }
            lastClicked = holder.border;
        } else {
            holder.iv.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));
            holder.iv.setScaleX(1f);
            holder.iv.setScaleY(1f);
        }

        if (position == lastPos) {
            if (type == ItemType.BACKGROUNDS) {
                if (Build.VERSION.SDK_INT < 16) {
                    holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                } else {
                    holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                }
            }
            lastClicked = holder.border;
        } else {
            holder.iv.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));
            holder.iv.setScaleX(1f);
            holder.iv.setScaleY(1f);
        }
        if (position == lastPos) {
            if (type == ItemType.PIPBG) {
                if (Build.VERSION.SDK_INT < 16) {
                    holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                } else {
                    holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                }
            }
            lastClicked = holder.border;
        } else {
            holder.iv.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));
            holder.iv.setScaleX(1f);
            holder.iv.setScaleY(1f);
        }

        if (position == lastPos) {
            if (type == ItemType.STICKERS) {
                if (Build.VERSION.SDK_INT < 16) {
                    holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                } else {
                    holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                }
            }
            lastClicked = holder.border;
        } else {
            holder.border.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));
            holder.iv.setScaleX(1f);
            holder.iv.setScaleY(1f);
        }

        // The listener captures this bind's position, so it reports the index the row had when it
        // was bound.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case SINGLE:
                        // The old mark is cleared before the new one is painted. Tapping the row
                        // that is already marked clears and then repaints the same border, so it
                        // stays marked.
                        if (lastClicked != null)
                            lastClicked.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));

                        ((onBgItemClicked) listener).onBgItemClick(position, holder.iv);

                        // The callback has already run by this point, before this row's border is
                        // painted and before lastPos changes. So during onBgItemClick, lastPos
                        // still holds the previous selection.
                        if (Build.VERSION.SDK_INT < 16) {
                            holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                        } else {
                            holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                        }

                        // Only the tap updates the selection state. Other rows are not rebound;
                        // their look changes only through lastClicked directly.
                        lastPos = position;
                        lastClicked = holder.border;

                        break;
                    case PHOTOFRAMES:
                        if (lastClicked != null)
                            lastClicked.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));

                        ((onBgItemClicked) listener).onBgItemClick(position, holder.iv);
                        if (Build.VERSION.SDK_INT < 16) {
                            holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                        } else {
                            holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                        }

                        lastPos = position;
                        lastClicked = holder.border;

                        break;
                    case BACKGROUNDS:
                        if (lastClicked != null)
                            lastClicked.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));

                        ((onBgItemClicked) listener).onBgItemClick(position, holder.iv);

                        if (Build.VERSION.SDK_INT < 16) {
                            holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                        } else {
                            holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                        }

                        lastPos = position;
                        lastClicked = holder.border;

                        break;
                    case PIPBG:
                        if (lastClicked != null)
                            lastClicked.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));

                        ((onBgItemClicked) listener).onBgItemClick(position, holder.iv);

                        if (Build.VERSION.SDK_INT < 16) {
                            holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                        } else {
                            holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                        }

                        lastPos = position;
                        lastClicked = holder.border;

                        break;
                    case STICKERS:
                        if (lastClicked != null)
                            lastClicked.setBackgroundColor(listener.getResources().getColor(R.color.Transparent));

                        ((onBgItemClicked) listener).onBgItemClick(position, holder.iv);

                        if (Build.VERSION.SDK_INT < 16) {
                            holder.border.setBackgroundDrawable(listener.getResources().getDrawable(R.drawable.shape));
                        } else {
                            holder.border.setBackground(listener.getResources().getDrawable(R.drawable.shape));
                        }

                        lastPos = position;
                        lastClicked = holder.border;

                        break;

                    // Types without a case, such as EFFECTS or OVERLAYS, only report the tap and
                    // never move the mark or lastPos.
                    default:
                        ((onBgItemClicked) listener).onBgItemClick(position, holder.iv);

                }
            }
        });
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout that init chose for the type; all rows share one view type.
        View view = inflater.inflate(layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }


    /**
     * Holds the image view and its surrounding RelativeLayout border. The selection mark is drawn
     * on the border; the image only has its background and scale reset.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final RelativeLayout border;

        MyViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.imageView1);
            border = (RelativeLayout) itemView.findViewById(R.id.border);
        }

    }

    /**
     * Sets the marked index without notifying the adapter, so the mark moves on screen only when
     * rows are bound again, e.g. after notifyDataSetChanged. lastClicked still points at the old
     * border until then.
     */
    public void setPosition(int position) {
        this.lastPos = position;
    }
}
