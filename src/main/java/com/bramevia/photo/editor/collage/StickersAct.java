/*
 * Shows the fifteen sticker drawables in a grid through StickerGridAdapter, and a tap hands the
 * matching drawable to addSticker. addSticker decodes it into a StickerImageView2 tied to a
 * MainLayout_touch built over HomeActivity.image_layout, gives it a touch listener and an id, and
 * adds it to that layout. The picker then closes with the same fade used for Back. The statics
 * stkrs_clk, main2 and count keep their values after the picker is gone.
 */
package com.bramevia.photo.editor.collage;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.Touch_Listener_sticker.MainLayout_touch;
import com.bramevia.photo.editor.Touch_Listener_sticker.MultiTouchListener_image_phtfrm;
import com.bramevia.photo.editor.Touch_Listener_sticker.StickerImageView2;

/**
 * The sticker picker of the grid collage (HomeActivity.Stikers_click). A tap adds the sticker,
 * 350 x 350 px and centred, to HomeActivity.image_layout and closes the picker.
 */
public class StickersAct extends AppCompatActivity {

    /**
     * Which screen holds the stickers, numbered as TextActivity.text_clk: 3 is the grid collage.
     */
    public static int stkrs_clk;
    /**
     * Replaced each time a sticker is added, so it holds the one built for the latest sticker.
     */
    public static MainLayout_touch main2;

    /**
     * Grid position i shows and adds stickers_id[i], so reordering this array reorders the grid.
     */
    private static final int[] stickers_id = {R.drawable.st1, R.drawable.st2, R.drawable.st3,
            R.drawable.st4, R.drawable.st5, R.drawable.st6, R.drawable.st7, R.drawable.st8,
            R.drawable.st9, R.drawable.st10, R.drawable.st11, R.drawable.st12, R.drawable.st13,
            R.drawable.st14, R.drawable.st15};
    /**
     * Static, so the ids keep counting up across openings of the picker: the first sticker gets 0,
     * the next 1.
     */
    private static int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickers_act);
        GridView grid = (GridView) findViewById(R.id.stickers_grid);
        grid.setAdapter(new StickerGridAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a valid index here because getCount returns stickers_id.length.
                addSticker(stickers_id[position]);
                finish();
                overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
            }
        });
    }

    /**
     * HomeActivity.image_layout must already exist; it is read twice and added to directly.
     */
    private void addSticker(int resId) {
        stkrs_clk = 3;
        main2 = new MainLayout_touch(this, HomeActivity.image_layout);
        StickerImageView2 sticker = new StickerImageView2(this, main2);
        sticker.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(350, 350);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        sticker.setLayoutParams(params);
        // Post-increment: this sticker takes the current count, and the next one gets a number one
        // higher.
        sticker.setId(count++);
        sticker.setOnTouchListener(new MultiTouchListener_image_phtfrm(sticker));
        HomeActivity.image_layout.addView(sticker);
        HomeActivity.image_layout.invalidate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
    }

    private class StickerGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stickers_id.length;
        }

        @Override
        public Integer getItem(int position) {
            return stickers_id[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // attachToRoot is false because the GridView attaches the returned view itself.
                convertView = getLayoutInflater().inflate(R.layout.stickers_act_item, parent, false);
            }
            ((ImageView) convertView).setImageResource(stickers_id[position]);
            return convertView;
        }
    }
}
