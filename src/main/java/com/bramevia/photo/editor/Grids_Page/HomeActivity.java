/*
 * Drives the collage editing screen: the launching intent's extras name a frame type, a frame
 * count and a layout index, and loadFrames2 turns them into a ClassicFragment that inflates one of
 * the grid layouts listed below. Bottom-bar tabs swap panels for choosing a layout, adjusting cell
 * padding, corners and zoom, picking a background colour or image, and further tools. currentPage
 * records which panel is open so that onBackPressed can decide between closing a panel and
 * leaving. State is shared through public static fields here and in Constants, which the fragment
 * and the sticker and text screens also read. onCreate must call loadFrames2 before it builds the
 * layouts strip, because that call picks frame_res, and it fills images last through setPredefined
 * so that background taps have something to index.
 */
package com.bramevia.photo.editor.Grids_Page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.editor.ColorPickerSeekBar;
import com.bramevia.photo.editor.Grids_Page.Constants.FrameType;
import com.bramevia.photo.editor.Grids_Page.Constants.Frames;
import com.bramevia.photo.editor.Grids_Page.Constants.ItemType;
import com.bramevia.photo.editor.Grids_Page.adapters.BgViewRecyclerAdapter;
import com.bramevia.photo.editor.Grids_Page.classic.ClassicFragment;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.RecyclerAdapter;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.ZoomableRelativeLayout;
import com.bramevia.photo.editor.collage.StickersAct;
import com.bramevia.photo.editor.collage.TextActivity;
import com.bramevia.photo.editor.custom_progressbar.ProgDialog;
import com.bramevia.photo.editor.photo_frames.MyImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Of the listener interfaces implemented, only onFrameSelected (a layout thumbnail tapped) and
 * onBgItemClick (a background thumbnail tapped) do any work; the gesture, animation and seek-bar
 * callbacks of the activity itself are empty or return false, because each seek bar and the
 * slideDown animation get their own anonymous listeners in onCreate.
 */
public class HomeActivity extends AppCompatActivity implements GestureDetector.OnGestureListener,
        Animation.AnimationListener, SeekBar.OnSeekBarChangeListener, BgViewRecyclerAdapter.OnFrameSelectedListener,
        RecyclerAdapter.onBgItemClicked {
    /**
     * Set in onCreate to the application context, not to this activity, so other classes can reach
     * a context statically.
     */
    public static Context con;
    /**
     * Background choices in tap order: setPredefined adds the fifteen bundled drawables first, in
     * backgroundId order, and then any images found under folderPath. asynchronousTask_bg indexes
     * this list with the gallery adapter's position, which lines up only because the gallery is
     * built from backgroundId in that same order. A new empty list replaces it on every onCreate.
     */
    public static ArrayList<MyImage> images;
    /**
     * Static view references filled in onCreate and used by the animation listeners and
     * onBackPressed; a later instance of this activity overwrites them.
     */
    public static RelativeLayout background_scroll;
    public static RelativeLayout main;
    public static Animation slideUp;
    public static Animation slideDown;
    public static RelativeLayout image_layout;
    TextView pading;
    TextView round_crnr;
    TextView zoom_lay;
    TextView layout_visible;
    LinearLayout frames_view;
    RelativeLayout fragment_layout;
    RelativeLayout bg_view;
    /**
     * Open bottom-bar panel, compared with the page numbers below in onBackPressed. onCreate
     * starts it at framesPage; Stikers_click and Text_click store 11 and 12, which match none of
     * those numbers, so a back press after them falls into the final branch.
     */
    public static int currentPage = 0;
    public static float alpha = 1.0F;
    /**
     * Scale that the zoom bar applies to the zoming view, from 1.0 down to 0.5; onBackPressed puts
     * it back to 1.
     */
    public static float zoomscale = 1.0F;
    public static float m = 1.0F;
    public static Paint p;
    static Bitmap d_bitmap;
    /**
     * One progress dialog shared by the background and layout tasks: each shows it in onPreExecute
     * and dismisses it in onPostExecute, and onPause also dismisses it.
     */
    public static ProgDialog progressDialog;
    int display_width;
    int display_height;
    /**
     * Put back to 0 on each onCreate.
     */
    public static int clicked_frame_number;
    public int grid_position;
    public int frame_position;
    public int n;
    public int pos = 25;
    public static boolean tgpref;
    private RecyclerView grids_view, gallery;
    RelativeLayout seekbars_layout;
    private RelativeLayout rootview;
    private SeekBar images_size_bar;
    private SeekBar images_corner_bar;
    private SeekBar images_zoom_bar;
    RelativeLayout.LayoutParams lp = null, lp1 = null, lp2 = null, lp3 = null;
    RelativeLayout.LayoutParams lp4 = null, lp5 = null, lp6 = null, lp7 = null;
    RelativeLayout.LayoutParams lp8 = null, lp9 = null;
    /**
     * Thumbnail ids for the layouts strip. loadFrames2 swaps in the set that matches the frame
     * count, and onCreate hands the value to BgViewRecyclerAdapter once, after the first
     * loadFrames2 call.
     */
    private int[] frame_res = Resources.thumbs1;
    /**
     * Appended to the external storage root by selectImagesFromSdcard; images found there follow
     * the bundled backgrounds in images.
     */
    private String folderPath = "/Pic collage photo frame editor/.backgrounds/";
    /**
     * Fifteen bundled backgrounds. The same array feeds both the gallery adapter and
     * setPredefined, so a gallery position is also a valid index into images for the first fifteen
     * entries.
     */
    private int[] backgroundId = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6,
            R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9,
            R.drawable.bg_10, R.drawable.bg_11, R.drawable.bg_12,
            R.drawable.bg_13, R.drawable.bg_14, R.drawable.bg_15};
    private int itemHeight = 0;
    ImageButton small, big;
    LinearLayout pick_color;
    LinearLayout more_btns;
    TextView bg_color, bg_size, frames, more_click;
    LinearLayout buttons_click;
    File filepath;
    int deviceWidth;
    int deviceHeight;
    Bundle intentExtras;

    private Frames no_of_frames;

    private ColorPickerSeekBar horizontalPicker;
    /**
     * Values stored in currentPage by the tab handlers. onBackPressed finishes the activity for
     * every value except bgPage, which instead slides background_scroll back up.
     */
    private int sizePage = 1;
    private int bgPage = 4;
    private int framesPage = 5;
    private int bakgrundsPage = 23;
    private int closePage = 24;
    private int downloadfnshbg = 26;
    private int morepage = 13;
    /**
     * 0 after the small size button and 1 after the big one, and 0 until either is tapped; the
     * close handler, the slideDown listener and layout_visible pick their margins from it. It only
     * changes for CLASSIC.
     */
    private int sizeclk;
    private int initialIndex;
    ImageView help;
    ImageView close;
    RelativeLayout RootView;
    TextView saving;
    /**
     * Holds the MyPreference file, which stores the first-run flag dialogstart_grids.
     */
    SharedPreferences pref;
    public static Dialog dialog;

    /**
     * Same file name as the literal passed to getSharedPreferences in onCreate.
     */
    public final String PREFERENCE_NAME = "MyPreference";
    /**
     * Index of the chosen layout within its 20-entry array. It comes from the key_image_pos extra
     * and is replaced in onFrameSelected.
     */
    private int image_position;
    /**
     * Only CLASSIC makes loadFrames2 build a fragment and makes the small and big buttons and the
     * size and corner bars appear.
     */
    private FrameType frame_type;
    /**
     * Fragment currently in fragment_layout, set by loadFrames2. The size bar calls refreshSize on
     * it, and the next loadFrames2 call removes it by its tag.
     */
    private SuperFragment listener;
    /**
     * Cleared on every exit through onBackPressed.
     */
    public static boolean colorApplied;

    /**
     * Applies background number position to the linny view. The AsyncTask shows the progress
     * dialog, sleeps 600 ms on a worker thread, and then decodes and sets the bitmap in
     * onPostExecute, which runs on the UI thread; so the decode itself happens on the UI thread
     * while the dialog is up.
     */
    private void asynchronousTask_bg(final int position) {
        new AsyncTask<String, Void, String>() {
            Bitmap img;

            @Override
            protected String doInBackground(String... strings) {
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(String result) {

                frame_position = position;
                MyImage selected = images.get(position);
                img = null;
                // Bundled entries decode from their resource at full size; other entries decode
                // from their file path, and an out-of-memory error or any other failure there
                // leaves img null.
                if (selected.isPredefined()) {
                    img = BitmapFactory.decodeResource(getResources(), selected.getBackgroundResource());
                } else {
                    try {
                        img = BitmapFactory.decodeFile(selected.getPath());
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                }

                if (img != null) {
                    // setBackground exists from API 16 on. This branch uses it from API 17 and the
                    // older setBackgroundDrawable at 16 and below, both with the same drawable.
                    if (Build.VERSION.SDK_INT > 16) {
                        findViewById(R.id.linny).setBackground(new BitmapDrawable(getResources(), img));
                    } else {
                        findViewById(R.id.linny).setBackgroundDrawable(new BitmapDrawable(getResources(), img));
                    }
                    // Only a successful decode updates bgFlag, so a failed one leaves the previous
                    // background and bgFlag as they were.
                    Constants.bgFlag = img;
                }
                // Runs whether or not the decode worked, matching the show in onPreExecute.
                progressDialog.dismiss();
            }

            @Override
            protected void onPreExecute() {

                progressDialog.show();
            }
        }.execute();
    }

    /**
     * Returns an inSampleSize that grows by one per halving until the image fits within 100 x 150
     * (size 0) or 512 x 800 (other sizes). Example: 400 x 600 with size 0 halves to 200 x 300, then
     * 100 x 150, and returns 3. BitmapFactory rounds a sample size down to a power of two, so 3
     * decodes as 2, giving 200 x 300. When the bounds read fails, outWidth and outHeight are -1,
     * no loop runs and 1 is returned.
     */
    private int calculate(int w, int h, int size) {
        int scale = 1;

        if (size == 0) {
            while (w > 100 || h > 150) {
                w /= 2;
                h /= 2;
                scale++;
            }
            return scale;
        } else {
            while (w > 512 || h > 800) {
                w /= 2;
                h /= 2;
                scale++;
            }
            return scale;
        }

    }

    /**
     * Decodes a file at reduced size in two passes: one that reads only the bounds, then one with
     * inSampleSize. Size 0 targets thumbnails and size 1 larger images; any other size returns
     * null without reading the file. A missing file, an unreadable stream or an out-of-memory
     * error is caught and also gives null. Every caller in this class passes size 0.
     */
    public static Bitmap decodeFile(File f, int size) {
        Bitmap b = null;
        if (size == 0) {
            try {
                final int REQUIRED_SIZE = 100;

                // Decode the bitmap with inSampleSize set
                // First decode with inJustDecodeBounds=true to check dimensions
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(f);
                BitmapFactory.decodeStream(fis, null, o);
                fis.close();


                int scale = 1;
                // Doubles the sample while one more halving keeps both sides at least 100 by 150.
                // Example: 1600 x 2400 goes through scale 2, 4, 8 and 16, then stops because
                // 1600/16/2 = 50 is below 100, so the decode comes out at 100 x 150. An image
                // narrower than 200 or shorter than 300 keeps scale 1, and so does a failed bounds
                // read, where -1/1/2 is 0.
                while ((o.outWidth / scale / 2 >= REQUIRED_SIZE)
                        && (o.outHeight / scale / 2 >= 150)) {
                    scale *= 2;
                }


                // Decode with inSampleSize
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                // A new stream is opened because the bounds pass read through the first one before
                // it was closed.
                fis = new FileInputStream(f);
                b = BitmapFactory.decodeStream(fis, null, o2);
                fis.close();

            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        } else if (size == 1) {
            try {
                final int REQUIRED_SIZE = 512;

                // Decode the bitmap with inSampleSize set
                // First decode with inJustDecodeBounds=true to check dimensions
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(f);
                BitmapFactory.decodeStream(fis, null, o);
                fis.close();


                int scale = 1;
                // Same loop with bounds of 512 by 800. Example: 1600 x 2400 doubles once, then
                // stops because 1600/2/2 = 400 is below 512, so scale 2 decodes to 800 x 1200.
                while ((o.outWidth / scale / 2 >= REQUIRED_SIZE)
                        && (o.outHeight / scale / 2 >= 800)) {
                    scale *= 2;
                }


                // Decode with inSampleSize
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                fis = new FileInputStream(f);
                b = BitmapFactory.decodeStream(fis, null, o2);
                fis.close();

            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }

        // Null when size is neither 0 nor 1, or when any step above failed.
        return b;
    }

    /**
     * Decodes a drawable resource shrunk by calculate, reusing one Options object for both passes.
     * The bounds pass only fills outWidth and outHeight without allocating pixels;
     * inJustDecodeBounds has to be cleared before the second call, or that call would also return
     * no bitmap.
     */
    private Bitmap optionsize(int id, int size) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), id, options);
            /* sample size */
        int sampleSize = calculate(options.outWidth, options.outHeight, size);

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(getResources(), id, options);
    }

    /**
     * Writes the bitmap as JPEG at quality 90 into "Pic collage photo frame editor" on external
     * storage, with a random name from Image-0.jpg to Image-9999.jpg. A name already taken is
     * drawn again, so an earlier save is kept. Returns false when the file could not be written.
     */
    public static boolean saveImageToExternalStorage(Context context, Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/Pic collage photo frame editor/");
        // The mkdirs result is not checked: false here means the folder already existed or could
        // not be made, and in the second case the FileOutputStream below throws and the method
        // returns false.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        // try-with-resources closes the stream on every exit, including the early false return
        // when compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) return false;
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
        return true;
    }

    /**
     * Adds one entry to images for each JPEG or PNG file directly inside path under the external
     * storage root, with a thumbnail decoded by decodeFile at the given size.
     */
    public static void selectImagesFromSdcard(HomeActivity act, ArrayList<MyImage> images, String path, int size) {
        String temppath = Environment.getExternalStorageDirectory().toString() + path;
        File fileDir = new File(temppath);
        // The suffix test is case-sensitive, so names ending in .JPG or .PNG are left out.
        File[] files = fileDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {

                return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");

            }
        });

        try {
            // listFiles returns null when the folder is missing or cannot be read; that case and
            // an empty folder add nothing.
            if (files == null || files.length == 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // listFiles gives no order guarantee, so these entries may come in any order after the
        // bundled ones. Each is marked non-predefined with its absolute path, which
        // asynchronousTask_bg decodes again at full size when tapped.
        for (File file : files) {
            try {
                MyImage img = new MyImage();
                img.setThumbNail(decodeFile(file, size));
                img.setPredefined(false, file.getAbsolutePath());
                images.add(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setIcons() {
    }

    /**
     * Fills images with the fifteen bundled backgrounds, each thumbnail shrunk through optionsize
     * at size 0, then appends the folderPath images. Keeping the bundled ones first and in
     * backgroundId order is what lets gallery positions 0 to 14 index images. All decoding runs on
     * the UI thread, since onCreate calls this at its end.
     */
    private void setPredefined() {

        for (int i = 0; i < this.backgroundId.length; i++) {

            try {
                MyImage img = new MyImage();
                img.setPredefined(true, backgroundId[i]);
                img.setThumbNail(optionsize(backgroundId[i], 0));

                images.add(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called after the bundled loop so that the downloaded images sit behind index 14.
        selectImagesFromSdcard(this, images, folderPath, 0);
    }

    /**
     * Stores the colour in Constants.present_color and paints linny with it, which replaces any
     * image background set earlier.
     */
    private void updateColor(int color) {

        Constants.present_color = color;
        findViewById(R.id.linny).setBackgroundColor(Constants.present_color);

    }

    /**
     * Opens the sticker screen. Before that, when text_clk or stkrs_clk is 3 and the matching
     * main2 is set, that screen's disable method runs. currentPage becomes 11, which onBackPressed
     * treats like any unlisted page.
     */
    public void Stikers_click(View view) {
        currentPage = 11;
        if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
            TextActivity.main2.disableanotherall_text();
        }
        if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
            StickersAct.main2.disableanotherall();
        }
        Intent iString = new Intent(getApplicationContext(), StickersAct.class);
        startActivity(iString);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Shows the interstitial held by MainActivity, if it has loaded, in two cases:
        // timeCompleted is false and adCount is 0, or timeCompleted is true and adCount is above
        // 0. Other combinations skip it, and an ad that has not loaded yet is skipped without
        // waiting.
        if ((!MainActivity.timeCompleted && MainActivity.adCount == 0) || (MainActivity.timeCompleted && MainActivity.adCount > 0)) {
            if (MainActivity.interstitial != null) {
                if (MainActivity.interstitial.isLoaded()) {
                    MainActivity.interstitial.show();
                }
            }
        }
    }

    /**
     * Same steps as Stikers_click, but it opens TextActivity and sets currentPage to 12.
     */
    public void Text_click(View view) {
        currentPage = 12;
        if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
            TextActivity.main2.disableanotherall_text();
        }
        if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
            StickersAct.main2.disableanotherall();
        }
        Intent iString = new Intent(getApplicationContext(), TextActivity.class);
        startActivity(iString);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        if ((!MainActivity.timeCompleted && MainActivity.adCount == 0) || (MainActivity.timeCompleted && MainActivity.adCount > 0)) {
            if (MainActivity.interstitial != null) {
                if (MainActivity.interstitial.isLoaded()) {
                    MainActivity.interstitial.show();
                }
            }
        }
    }

    /**
     * Swaps in the layout chosen in onFrameSelected. The dialog shows first, a worker thread
     * sleeps 700 ms, and onPostExecute then calls loadFrames2 with replace set.
     */
    public void showSelectedLayout() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(String result) {
                // The fragment swap and listener change belong on the UI thread.
                loadFrames2(true);
                progressDialog.dismiss();
            }

            @Override
            protected void onPreExecute() {

                progressDialog.show();
            }
        }.execute();
    }

    /**
     * Builds the fragment for frame_type, no_of_frames and image_position and puts it in
     * fragment_layout, adding it when replace is false (the first load from onCreate) and
     * replacing otherwise. Both enums must be set, since the switches read them, and
     * image_position must be 0 to 19 to index the 20-entry layout arrays. Only CLASSIC produces a
     * fragment; for any other type nothing changes, including listener and frame_res.
     */
    void loadFrames2(boolean replace) {
        SuperFragment frag = null;
        // Tag kept when a CLASSIC frame count reaches the default case below, where frag is still
        // created but only carries the intent extras.
        String tag = "2f1";
        final FragmentManager fm = getFragmentManager();
        Bundle intentExtras = getIntent().getExtras();
        switch (frame_type) {
            case CLASSIC:
                frag = new ClassicFragment();
                switch (no_of_frames) {
                    case SINGLEFRAMES:
                        frame_res = Resources.thumbs1;
                        // Arguments for the fragment are the layout resource, the frame count as
                        // tab, and the index as gridpos. The tag joins the count with the
                        // one-based index: for example, TWOFRAMES with image_position 3 gives
                        // layout two_layouts[3] and tag 2f4, which the next call uses to find and
                        // remove this fragment.
                        intentExtras.putInt("layout", single_layouts[image_position]);
                        intentExtras.putInt("tab", 1);
                        intentExtras.putInt("gridpos", image_position);
                        tag = "1f" + (image_position + 1);
                        break;
                    case TWOFRAMES:
                        frame_res = Resources.thumbs2;
                        intentExtras.putInt("layout", two_layouts[image_position]);
                        tag = "2f" + (image_position + 1);
                        intentExtras.putInt("tab", 2);
                        intentExtras.putInt("gridpos", image_position);
                        break;
                    case THREEFRAMES:
                        frame_res = Resources.thumbs3;
                        intentExtras.putInt("layout", three_layouts[image_position]);
                        intentExtras.putInt("tab", 3);
                        tag = "3f" + (image_position + 1);
                        intentExtras.putInt("gridpos", image_position);
                        break;
                    case FOURFRAMES:
                        frame_res = Resources.thumbs4;
                        intentExtras.putInt("layout", four_layouts[image_position]);
                        intentExtras.putInt("tab", 4);
                        intentExtras.putInt("gridpos", image_position);
                        tag = "4f" + (image_position + 1);
                        break;
                    case FIVEFRAMES:
                        frame_res = Resources.thumbs5;
                        intentExtras.putInt("layout", five_layouts[image_position]);
                        intentExtras.putInt("tab", 5);
                        intentExtras.putInt("gridpos", image_position);
                        tag = "5f" + (image_position + 1);
                        break;
                    case SIXFRAMES:
                        frame_res = Resources.thumbs6;
                        intentExtras.putInt("layout", six_layouts[image_position]);
                        intentExtras.putInt("tab", 6);
                        intentExtras.putInt("gridpos", image_position);
                        tag = "6f" + (image_position + 1);
                        break;
                    case SEVENFRAMES:
                        frame_res = Resources.thumbs7;
                        intentExtras.putInt("layout", seven_layouts[image_position]);
                        intentExtras.putInt("tab", 7);
                        intentExtras.putInt("gridpos", image_position);
                        tag = "7f" + (image_position + 1);
                        break;
                    case EIGHTFRAMES:
                        frame_res = Resources.thumbs8;
                        intentExtras.putInt("layout", eight_layouts[image_position]);
                        intentExtras.putInt("tab", 8);
                        intentExtras.putInt("gridpos", image_position);
                        tag = "8f" + (image_position + 1);
                        break;
                    case NINEFRAMES:
                        frame_res = Resources.thumbs9;
                        intentExtras.putInt("layout", nine_layouts[image_position]);
                        intentExtras.putInt("tab", 9);
                        intentExtras.putInt("gridpos", image_position);
                        tag = "9f" + (image_position + 1);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
        // frag is null unless frame_type is CLASSIC, so for every other type the transactions and
        // the listener update below are skipped.
        if (frag != null) {
            frag.setArguments(intentExtras);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // commit sits in finally so the transaction is committed even when replace or add
            // throws. Commit only schedules the work on the UI thread.
            try {
                if (replace)
                    fragmentTransaction.replace(R.id.fragment_layout, frag, tag);
                else
                    fragmentTransaction.add(R.id.fragment_layout, frag, tag);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                fragmentTransaction.commit();
            }

            // Here listener still holds the fragment from the previous call. Its tag is read
            // before listener is cleared; a second transaction then removes the fragment found by
            // that tag, and popBackStack runs after it. On the first call from onCreate listener
            // is null, so this block is skipped.
            if (listener != null) {
                String ref = listener.getTag();
                listener = null;

                FragmentTransaction ft = fm.beginTransaction();
                try {
                    Fragment toRemove = fm.findFragmentByTag(ref);

                    if (toRemove != null) {
                        ft.remove(toRemove);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    ft.commit();
                    fm.popBackStack();
                }

            }
            // Assigned after commit. Commit only schedules the transaction on the UI thread, and
            // it cannot run until this method returns.
            frag.frame_type = frame_type;
            frag.no_of_frames = no_of_frames;
            // From here on the size bar's refreshSize reaches this fragment, and the next call
            // removes it.
            listener = frag;

            // Only a request for a collection after the swap; the VM may ignore it.
            System.gc();
        }
    }


    /**
     * Layouts per frame count. Each of the nine arrays holds 20 resource ids indexed by
     * image_position, and loadFrames2 picks the array from no_of_frames.
     */
    int[] single_layouts = new int[]{R.layout.single_frst_frag, R.layout.single_secnd_frag, R.layout.single_thrd_frag,
            R.layout.single_forth_frag, R.layout.single_fifth_frag, R.layout.single_sixth_frag,
            R.layout.single_seventh_frag, R.layout.single_eight_frag, R.layout.single_ninth_frag,
            R.layout.single_tenth_frag, R.layout.single_elevnth_frag, R.layout.single_twelth_frag,
            R.layout.single_tirtnth_frag, R.layout.single_fourtnth_frag,
            R.layout.single_fiftnth_frag, R.layout.single_sixtnth_frag, R.layout.single_sevententh_frag,
            R.layout.single_eightnth_frag, R.layout.single_ninetenth_frag,
            R.layout.single_twentyth_frag
    };

    int[] two_layouts = new int[]{R.layout.first_fragment_layout, R.layout.second_fragment_layout, R.layout.third_fragment_layout,
            R.layout.fouth_fragment_layout, R.layout.fifth_fragment_layout, R.layout.sixth_fragment_layout,
            R.layout.seventh_fragment_layout, R.layout.eight_fragment_layout, R.layout.ninth_fragment_layout,
            R.layout.tenth_fragment_layout, R.layout.eleventh_fragment_layout, R.layout.twelveth_fragment_layout,
            R.layout.tirtenth_fragment_layout, R.layout.fourtnth_fragment_layout,
            R.layout.fiftnth_fragment_layout, R.layout.sixtnth_fragment_layout, R.layout.sevntenth_fragment_layout,
            R.layout.eigtnth_fragment_layout, R.layout.nintenth_fragment_layout,
            R.layout.twentyth_fragment_layout
    };

    int[] three_layouts = new int[]{R.layout.triple1_fragment_layout, R.layout.triple2_fragment_layout, R.layout.triple3_fragment_layout,
            R.layout.triple4_fragment_layout, R.layout.triple5_fragment_layout, R.layout.triple6_fragment_layout,
            R.layout.triple7_fragment_layout, R.layout.triple8_fragment_layout, R.layout.triple9_fragment_layout,
            R.layout.triple10_fragment_layout, R.layout.triple11_fragment_layout, R.layout.triple12_fragment_layout,
            R.layout.triple13_fragment_layout, R.layout.triple14_fragment_layout, R.layout.triple15_fragment_layout,
            R.layout.triple16_fragment_layout, R.layout.triple17_fragment_layout, R.layout.triple18_fragment_layout,
            R.layout.triple19_fragment_layout, R.layout.triple20_fragment_layout

    };

    int[] four_layouts = new int[]{R.layout.four1_fragment_layout, R.layout.four2_fragment_layout, R.layout.four3_fragment_layout,
            R.layout.four4_fragment_layout, R.layout.four5_fragment_layout, R.layout.four6_fragament_layout,
            R.layout.four7_fragment_layout, R.layout.four8_fragment_layout, R.layout.four9_fragment_layout,
            R.layout.four10_fragment_layout, R.layout.four11_fragment_layout, R.layout.four12_fragment_layout,
            R.layout.four13_fragment_layout, R.layout.four14_fragment_layout, R.layout.four15_fragment_layout,
            R.layout.four16_fragment_layout, R.layout.four17_fragment_layout, R.layout.four18_fragment_layout,
            R.layout.four19_fragment_layout, R.layout.four20_fragment_layout
    };

    int[] five_layouts = new int[]{R.layout.five1_fragment_layout, R.layout.five2_fragment_layout, R.layout.five3_fragment_layout,
            R.layout.five4_fragment_layout, R.layout.five5_fragment_layout, R.layout.five6_fragment_layout,
            R.layout.five7_fragment_layout, R.layout.five8_fragment_layout, R.layout.five9_fragment_layout,
            R.layout.five10_fragment_layout, R.layout.five11_fragment_layout, R.layout.five12_fragment_layout,
            R.layout.five13_fragment_layout, R.layout.five14_fragment_layout, R.layout.five15_fragment_layout,
            R.layout.five16_fragment_layout, R.layout.five17_fragment_layout, R.layout.five18_fragment_layout,

            R.layout.five19_fragment_layout, R.layout.five20_fragment_layout
    };
    int[] six_layouts = new int[]{R.layout.sixth1_fragment_layout, R.layout.sixth2_fragment_layout, R.layout.sixth3_fragment_layout,
            R.layout.sixth4_fragment_layout, R.layout.sixth5_fragment_layout, R.layout.sixth6_fragment_layout,
            R.layout.sixth7_fragment_layout, R.layout.sixth8_fragment_layout, R.layout.sixth9_fragment_layout,
            R.layout.sixth10_fragment_layout, R.layout.sixth11_fragment_layout, R.layout.sixth12_fragment_layout,
            R.layout.sixth13_fragment_layout, R.layout.sixth14_fragment_layout, R.layout.sixth15_fragment_layout,
            R.layout.sixth16_fragment_layout, R.layout.sixth17_fragment_layout, R.layout.sixth18_fragment_layout,

            R.layout.sixth19_fragment_layout, R.layout.sixth20_fragment_layout
    };
    int[] seven_layouts = new int[]{R.layout.seven1_fragment_layout, R.layout.seven2_fragment_layout, R.layout.seven3_fragment_layout,
            R.layout.seven4_fragment_layout, R.layout.seven5_fragment_layout, R.layout.seven6_fragment_layout,
            R.layout.seven7_fragment_layout, R.layout.seven8_fragment_layout, R.layout.seven9_fragment_layout,
            R.layout.seven10_fragment_layout, R.layout.seven11_fragment_layout, R.layout.seven12_fragment_layout,
            R.layout.seven13_fragment_layout, R.layout.seven14_fragment_layout, R.layout.seven15_fragment_layout,
            R.layout.seven16_fragment_layout, R.layout.seven17_fragment_layout, R.layout.seven18_fragment_layout,

            R.layout.seven19_fragment_layout, R.layout.seven20_fragment_layout
    };
    int[] eight_layouts = new int[]{R.layout.eight1_fragment_layout, R.layout.eight2_fragment_layout, R.layout.eight3_fragment_layout,
            R.layout.eight4_fragment_layout, R.layout.eight5_fragment_layout, R.layout.eight6_fragment_layout,
            R.layout.eight7_fragment_layout, R.layout.eight8_fragment_layout, R.layout.eight9_fragment_layout,
            R.layout.eight10_fragment_layout, R.layout.eight11_fragment_layout, R.layout.eight12_fragment_layout,
            R.layout.eight13_fragment_layout, R.layout.eight14_fragment_layout, R.layout.eight15_fragment_layout,
            R.layout.eight16_fragment_layout, R.layout.eight17_fragment_layout, R.layout.eight18_fragment_layout,

            R.layout.eight19_fragment_layout, R.layout.eight20_fragment_layout
    };
    int[] nine_layouts = new int[]{R.layout.nine1_fragment_layout, R.layout.nine2_fragment_layout, R.layout.nine3_fragment_layout,
            R.layout.nine4_fragment_layout, R.layout.nine5_fragment_layout, R.layout.nine6_fragment_layout,
            R.layout.nine7_fragment_layout, R.layout.nine8_fragment_layout, R.layout.nine9_fragment_layout,
            R.layout.nine10_fragment_layout, R.layout.nine11_fragment_layout, R.layout.nine12_fragment_layout,
            R.layout.nine13_fragment_layout, R.layout.nine14_fragment_layout, R.layout.nine15_fragment_layout,
            R.layout.nine16_fragment_layout, R.layout.nine17_fragment_layout, R.layout.nine18_fragment_layout,

            R.layout.nine19_fragment_layout, R.layout.nine20_fragment_layout
    };

    /**
     * Activity-level AnimationListener callbacks are empty; slideDown gets its own listener in
     * onCreate.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Every branch except bgPage resets the shared editing state (count_selection 9, zoomprogress
     * 10, radius 20, zoomscale 1, white colour, no background bitmap) and finishes with the
     * reverse fade. These are the same static fields that onCreate reads into the size, zoom and
     * corner bars, so the reset carries over to whatever reads them next.
     */
    @Override
    public void onBackPressed() {
        if (currentPage == sizePage) {
            Constants.clockId2 = 0;
            colorApplied = false;
            Constants.count_selection = 9;
            Constants.zoomprogress = 10;
            Constants.bgFlag = null;
            Constants.bgFlag1 = 0;
            Constants.present_color = Color.WHITE;
            ZoomableRelativeLayout.radius = 20;
            zoomscale = 1.0f;
            finish();
            overridePendingTransition(R.anim.fade_out_rev,
                    R.anim.fade_in_rev);

        } else if (currentPage == bakgrundsPage) {
            Constants.clockId2 = 0;
            colorApplied = false;
            Constants.count_selection = 9;
            Constants.zoomprogress = 10;
            Constants.bgFlag = null;
            Constants.bgFlag1 = 0;
            Constants.present_color = Color.WHITE;
            ZoomableRelativeLayout.radius = 20;
            zoomscale = 1.0f;
            finish();
            overridePendingTransition(R.anim.fade_out_rev,
                    R.anim.fade_in_rev);
        } else if (currentPage == bgPage) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            background_scroll.setVisibility(View.VISIBLE);
            background_scroll.startAnimation(slideUp);
            currentPage = 0;
        } else if (currentPage == framesPage) {
            Constants.clockId2 = 0;
            colorApplied = false;
            Constants.count_selection = 9;
            Constants.zoomprogress = 10;
            Constants.bgFlag = null;
            Constants.bgFlag1 = 0;
            Constants.present_color = Color.WHITE;
            ZoomableRelativeLayout.radius = 20;
            zoomscale = 1.0f;
            finish();
            overridePendingTransition(R.anim.fade_out_rev,
                    R.anim.fade_in_rev);

        } else if (currentPage == downloadfnshbg) {
            Constants.clockId2 = 0;
            colorApplied = false;
            Constants.count_selection = 9;
            Constants.zoomprogress = 10;
            Constants.bgFlag = null;
            Constants.bgFlag1 = 0;
            Constants.present_color = Color.WHITE;
            ZoomableRelativeLayout.radius = 20;
            zoomscale = 1.0f;
            finish();
            overridePendingTransition(R.anim.fade_out_rev,
                    R.anim.fade_in_rev);

        } else if (currentPage == morepage) {
            Constants.clockId2 = 0;
            colorApplied = false;
            Constants.count_selection = 9;
            Constants.zoomprogress = 10;
            Constants.bgFlag = null;
            Constants.bgFlag1 = 0;
            Constants.present_color = Color.WHITE;
            ZoomableRelativeLayout.radius = 20;
            zoomscale = 1.0f;
            finish();
            overridePendingTransition(R.anim.fade_out_rev,
                    R.anim.fade_in_rev);

        } else if (currentPage == closePage) {
            Constants.clockId2 = 0;
            colorApplied = false;
            Constants.count_selection = 9;
            Constants.zoomprogress = 10;
            Constants.bgFlag = null;
            Constants.bgFlag1 = 0;
            Constants.present_color = Color.WHITE;
            ZoomableRelativeLayout.radius = 20;
            zoomscale = 1.0f;
            finish();
            overridePendingTransition(R.anim.fade_out_rev,
                    R.anim.fade_in_rev);

        } else {
            // Reached for currentPage 0, 11, 12 and any other unlisted value. Besides the reset it
            // shows layout_visible before finishing.
            layout_visible.setVisibility(View.VISIBLE);
            Constants.clockId2 = 0;
            colorApplied = false;
            Constants.count_selection = 9;
            Constants.zoomprogress = 10;
            Constants.bgFlag = null;
            Constants.bgFlag1 = 0;
            Constants.present_color = Color.WHITE;
            ZoomableRelativeLayout.radius = 20;
            zoomscale = 1.0f;
            finish();
            overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
        }
    }

    /**
     * Gallery tap. position indexes both backgroundId and images, and the decode happens in
     * asynchronousTask_bg.
     */
    @Override
    public void onBgItemClick(int position, ImageView view) {

        asynchronousTask_bg(position);
    }

    /**
     * Sets up the screen in a fixed order: read the intent extras, load the first fragment, bind
     * the views and listeners, and fill images last. The launching intent must carry extras, since
     * getInt and getSerializable are called on them without a null check.
     */
    @SuppressLint("CommitTransaction")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage);
        // Starts empty. Background taps can only index it after setPredefined runs at the end of
        // this method.
        images = new ArrayList<>();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.display_height = dm.heightPixels;
        this.display_width = dm.widthPixels;
        gallery = (RecyclerView) findViewById(R.id.gallery);
        progressDialog = new ProgDialog(this);
        image_layout = (RelativeLayout) findViewById(R.id.image_layout);
        pading = (TextView) findViewById(R.id.pading);
        round_crnr = (TextView) findViewById(R.id.round_crnr);
        zoom_lay = (TextView) findViewById(R.id.zoom_lay);
        if (gallery != null) {
            gallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Built from backgroundId rather than from images, with position 0 marked. The
            // positions it reports map into images through their shared ordering.
            RecyclerAdapter galleryAdapter = new RecyclerAdapter(this, backgroundId, ItemType.BACKGROUNDS);
            galleryAdapter.setPosition(0);
            gallery.setAdapter(galleryAdapter);

        }

        clicked_frame_number = 0;
        Editor.reload();
        Constants.restore();

        this.intentExtras = getIntent().getExtras();

        // Index of the first layout, 0 when the extra is absent.
        this.image_position = intentExtras.getInt("key_image_pos", 0);

        try {
            // A missing extra leaves the field null, and a value of another type throws
            // ClassCastException, which is caught and also leaves it null. loadFrames2 switches on
            // both fields, so both must be present.
            this.frame_type = (FrameType) intentExtras.getSerializable("key_frame_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.no_of_frames = (Frames) intentExtras.getSerializable("no_of_frames");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before the layouts strip adapter further down is built, because it sets
        // frame_res to the thumbnails for this frame count. false adds instead of replacing,
        // because the container is still empty.
        this.loadFrames2(false);
        d_bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_3);
        this.lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        lp1 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        lp2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        lp3 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        lp4 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        lp5 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        lp6 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        lp7 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        lp8 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);

        saving = (TextView) findViewById(R.id.saving);
        pref = this.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);

        // First-run tutorial, shown while dialogstart_grids is true in MyPreference. Tapping the
        // close image or the root layout stores false, so this check skips it afterwards.
        // Dismissing it with back, which setCancelable allows, leaves the flag true.
        if (pref.getBoolean("dialogstart_grids", true)) {
            final Dialog dialogpaint = new Dialog(this);
            dialogpaint.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogpaint.setContentView(R.layout.start_layout_lngprs);
            dialogpaint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
            dialogpaint.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            dialogpaint.setCancelable(true);

            ImageView webview = (ImageView) dialogpaint.findViewById(R.id.webview);
            // The webview image in the layout must have an AnimationDrawable background, or this
            // cast throws; start runs its frame loop.
            AnimationDrawable frameAnimation = (AnimationDrawable) webview.getBackground();
            frameAnimation.start();
            // if button is clicked, close the custom dialog
            ImageView close = (ImageView) dialogpaint.findViewById(R.id.close);
            // The close image and the root layout below share the same steps, so either tap clears
            // the flag.
            close.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("dialogstart_grids", false);
                    editor.apply();
                    dialogpaint.dismiss();
                }
            });


            RelativeLayout layout = (RelativeLayout) dialogpaint.findViewById(R.id.linear_main);
            layout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("dialogstart_grids", false);
                    editor.apply();
                    dialogpaint.dismiss();
                }
            });

            // Full-screen window that dims the content behind it to 0.8 and forces full brightness
            // while it shows.
            Window window = dialogpaint.getWindow();
            window.getAttributes().width = LayoutParams.MATCH_PARENT;
            window.getAttributes().height = LayoutParams.MATCH_PARENT;
            dialogpaint.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = dialogpaint.getWindow().getAttributes();
            layoutParams.dimAmount = 0.8f;
            layoutParams.screenBrightness = 1.0f;
            dialogpaint.getWindow().setAttributes(layoutParams);
            dialogpaint.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogpaint.show();

        }

        // Only ACTION_UP calls onBackPressed. Returning true for every event, ACTION_DOWN
        // included, is what makes the view receive the later ACTION_UP.
        if (back != null)
            back.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            onBackPressed();
                            break;
                    }
                    return true;
                }
            });

        help = (ImageView) findViewById(R.id.help);
        seekbars_layout = (RelativeLayout) findViewById(R.id.seekbars_layout);
        // Read from this activity's own preferences file through getPreferences, not from
        // MyPreference, and defaults to true.
        tgpref = getPreferences(Context.MODE_PRIVATE).getBoolean("tgpref", true);
        bg_color = (TextView) findViewById(R.id.bg_color);
        more_click = (TextView) findViewById(R.id.more_click);
        close = (ImageView) findViewById(R.id.close);
        layout_visible = (TextView) findViewById(R.id.layout_visible);
        small = (ImageButton) findViewById(R.id.small);
        big = (ImageButton) findViewById(R.id.big);
        pick_color = (LinearLayout) findViewById(R.id.pick_color);
        horizontalPicker = (ColorPickerSeekBar) findViewById(R.id.picker123);
        background_scroll = (RelativeLayout) findViewById(R.id.background_scroll);
        buttons_click = (LinearLayout) findViewById(R.id.buttons_click);
        bg_size = (TextView) findViewById(R.id.bg_size);
        frames = (TextView) findViewById(R.id.frames1);
        fragment_layout = (RelativeLayout) findViewById(R.id.fragment_layout);
        RootView = (RelativeLayout) findViewById(R.id.RootView);
        // Shared animations. slideDown gets the listener below that hides background_scroll when
        // it ends, so any view started with slideDown triggers that handler.
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        slideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        more_btns = (LinearLayout) findViewById(R.id.more_btns);
        con = getApplicationContext();
        main = (RelativeLayout) findViewById(R.id.main_layout);
        bg_view = (RelativeLayout) findViewById(R.id.bg_view);
        this.frames_view = (LinearLayout) findViewById(R.id.frames_view);
        // The layouts strip starts visible, matching currentPage being set to framesPage later in
        // this method.
        if (frames_view != null) {
            frames_view.startAnimation(slideUp);
            frames_view.setVisibility(View.VISIBLE);
        }
        grids_view = (RecyclerView) findViewById(R.id.grids_view);
        grids_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Uses frame_res as set by loadFrames2 above and marks image_position as selected; taps
        // come back through onFrameSelected.
        final BgViewRecyclerAdapter adapter = new BgViewRecyclerAdapter(this, frame_res, ItemType.FRAMES);
        adapter.setPosition(this.image_position);
        grids_view.setAdapter(adapter);

        this.frames.setTextColor(getResources().getColor(
                R.color.blueColorAccent));

        filepath = Environment.getExternalStorageDirectory();

        // Same values as display_width and display_height, which were read at the top.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;

        // Help overlay built like the first-run dialog but with no preference flag, so it opens on
        // every tap and is closed by its close image or by back.
        help.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialogg = new Dialog(HomeActivity.this);
                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogg.setContentView(R.layout.help_grids);
                dialogg.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
                dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                dialogg.setCancelable(true);

                ImageView webview = (ImageView) dialogg.findViewById(R.id.webview);
                AnimationDrawable frameAnimation = (AnimationDrawable) webview.getBackground();
                frameAnimation.start();
                // if button is clicked, close the custom dialog
                ImageView close = (ImageView) dialogg.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        dialogg.dismiss();
                    }
                });

                Window window = dialogg.getWindow();
                window.getAttributes().width = LayoutParams.MATCH_PARENT;
                window.getAttributes().height = LayoutParams.MATCH_PARENT;
                dialogg.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams layoutParams = dialogg.getWindow().getAttributes();
                layoutParams.dimAmount = 0.8f;
                layoutParams.screenBrightness = 1.0f;
                dialogg.getWindow().setAttributes(layoutParams);
                dialogg.show();
            }
        });
        LinearLayout.LayoutParams llp123 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Save button. ACTION_DOWN tints it; ACTION_UP captures the collage and saves it, and
        // every ACTION_UP path ends with the normal colour back.
        saving.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        saving.setTextColor(getResources().getColor(R.color.blueColorAccent));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Text or sticker screens whose text_clk or stkrs_clk is 3 are disabled
                        // before the capture.
                        if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
                            TextActivity.main2.disableanotherall_text();
                        }
                        if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
                            StickersAct.main2.disableanotherall();
                        }
                        // The drawing cache is enabled only around the capture. The captured
                        // bitmap is kept in Constants.img_bitmap as well as being saved.
                        image_layout.setDrawingCacheEnabled(true);

                        Constants.img_bitmap = Bitmap.createBitmap(image_layout.getDrawingCache());
                        image_layout.setDrawingCacheEnabled(false);

                        // On failure the toast shows, the colour resets, and break skips the
                        // success dialog and the fall-through below.
                        if (!saveImageToExternalStorage(HomeActivity.this, Constants.img_bitmap)) {
                            Toast.makeText(HomeActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                            saving.setTextColor(getResources().getColor(R.color.windowBackground));
                            break;
                        }

                        final Dialog dialog = new Dialog(HomeActivity.this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        dialog.setContentView(R.layout.custom_dialog_ok);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();

                        // After 1000 ms the task runs on the Timer's own thread: it dismisses the
                        // confirmation dialog, opens PhotoShare and cancels the timer so that
                        // thread ends.
                        final Timer t = new Timer();
                        t.schedule(new TimerTask() {
                            public void run() {
                                dialog.dismiss(); //when the task active then close the dialog
                                Intent iString = new Intent(getApplicationContext(), PhotoShare.class);
                                startActivity(iString);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                t.cancel(); //also call this to stop the timer thread
                            }
                        }, 1 * 1000); // after 1 second (or 1000 miliseconds), the task will be active.

                        // falls through to reset the text colour
                    case MotionEvent.ACTION_CANCEL:
                        saving.setTextColor(getResources().getColor(R.color.windowBackground));
                        break;

                    default:
                        break;
                }
                return true;
            }

        });
        llp123.leftMargin = 3;
        llp123.rightMargin = 3;
        llp123.topMargin = 3;
        llp123.bottomMargin = 3;
        frame_position = this.initialIndex;
        // Matches the strip shown at start, so a back press from here takes the framesPage branch.
        currentPage = framesPage;

        // Starting position of the collage, above background_scroll. For CLASSIC each side gets a
        // margin of the screen size over 26.6, for example 40 px left and right and 72 px top and
        // bottom on a 1080 x 1920 screen; other types get no margins and lose the small and big
        // buttons.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (frame_type == FrameType.CLASSIC)
            params.setMargins((int) (display_width / 26.6F), (int) (display_height / 26.6F), (int) (display_width / 26.6F), (int) (display_height / 26.6F));
        else {
            small.setVisibility(View.GONE);
            big.setVisibility(View.GONE);
        }

        background_scroll.setVisibility(View.VISIBLE);
        params.addRule(RelativeLayout.ABOVE, R.id.background_scroll);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        image_layout.setLayoutParams(params);

        // Layouts tab. ACTION_DOWN highlights this tab and turns the other three white; ACTION_UP
        // shows the layouts strip and hides the other panels.
        frames.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
                            TextActivity.main2.disableanotherall_text();
                        }
                        if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
                            StickersAct.main2.disableanotherall();
                        }
                        frames.setTextColor(getResources().getColor(R.color.blueColorAccent));
                        bg_color.setTextColor(getResources().getColor(R.color.white));
                        more_click.setTextColor(getResources().getColor(R.color.white));
                        bg_size.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                        // small and big only show for CLASSIC, the only type whose margins they
                        // change.
                        if (frame_type == FrameType.CLASSIC) {
                            small.setVisibility(View.VISIBLE);
                            big.setVisibility(View.VISIBLE);
                        } else {
                            small.setVisibility(View.GONE);
                            big.setVisibility(View.GONE);
                        }
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        llp.leftMargin = 3;
                        llp.rightMargin = 3;
                        llp.topMargin = 3;
                        llp.bottomMargin = 3;
                        grids_view.setVisibility(View.VISIBLE);
                        currentPage = framesPage;
                        frames_view.startAnimation(slideUp);
                        frames_view.setVisibility(View.VISIBLE);
                        background_scroll.setVisibility(View.VISIBLE);
                        seekbars_layout.setVisibility(View.INVISIBLE);
                        pick_color.setVisibility(View.INVISIBLE);
                        bg_view.setVisibility(View.INVISIBLE);
                        more_btns.setVisibility(View.INVISIBLE);
                        break;

                    default:
                        break;
                }
                return true;
            }

        });

        // Close button. It marks closePage and starts slideDown on background_scroll; the listener
        // attached to slideDown below finishes the change when the animation ends.
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentPage = closePage;
                if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
                    TextActivity.main2.disableanotherall_text();
                }
                if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
                    StickersAct.main2.disableanotherall();
                }
                layout_visible.setVisibility(View.VISIBLE);
                background_scroll.startAnimation(slideDown);

            }
        });
        slideDown.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Collapse for the small size: margins of the width over 26.6 at the sides and the
                // height over 6.66 at top and bottom, for example 40 and 288 px on 1080 x 1920,
                // centred without the ABOVE rule because background_scroll is about to be hidden.
                if (sizeclk == 0) {
                    if (frame_type == FrameType.CLASSIC) {
                        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.setMargins((int) (display_width / 26.6F), (int) (display_height / 6.66F), (int) (display_width / 26.6F), (int) (display_height / 6.66F));
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        image_layout.setLayoutParams(params);
                    }
                    background_scroll.setVisibility(View.GONE);
                } else if (sizeclk == 1) {
                    if (frame_type == FrameType.CLASSIC) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.setMargins((int) (display_width / 7.27F), display_height / 40, (int) (display_width / 7.27F), display_height / 8);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        image_layout.setLayoutParams(params);
                    }
                    background_scroll.setVisibility(View.GONE);
                }

            }

        });

        // layout_visible brings the bottom panel back after a close. It restores the margins that
        // the small or big button last chose, with the ABOVE rule, slides background_scroll up and
        // then hides itself.
        layout_visible.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sizeclk == 0) {
                    if (frame_type == FrameType.CLASSIC) {
                        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.setMargins((int) (display_width / 26.6F), (int) (display_height / 26.6F), (int) (display_width / 26.6F), (int) (display_height / 26.6F));
                        params.addRule(RelativeLayout.ABOVE, R.id.background_scroll);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        image_layout.setLayoutParams(params);
                    } else {
                        small.setVisibility(View.GONE);
                        big.setVisibility(View.GONE);
                    }
                    background_scroll.setVisibility(View.VISIBLE);
                    background_scroll.startAnimation(slideUp);

                } else if (sizeclk == 1) {
                    if (frame_type == FrameType.CLASSIC) {
                        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // Big-size margins while the panel shows: 148 px at the sides and 48 px at
                        // top and bottom on 1080 x 1920.
                        params.setMargins((int) (display_width / 7.27F), display_height / 40, (int) (display_width / 7.27F), display_height / 40);
                        params.addRule(RelativeLayout.ABOVE, R.id.background_scroll);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        image_layout.setLayoutParams(params);
                    } else {
                        small.setVisibility(View.GONE);
                        big.setVisibility(View.GONE);
                    }
                    background_scroll.setVisibility(View.VISIBLE);
                    background_scroll.startAnimation(slideUp);
                }

                layout_visible.setVisibility(View.INVISIBLE);

            }
        });

        // small starts tinted because sizeclk starts at 0.
        small.getDrawable().setColorFilter(this.getResources().getColor(R.color.blueColorAccent), PorterDuff.Mode.SRC_ATOP);
        big.getDrawable().clearColorFilter();
        // The size buttons only act for CLASSIC. Each one stores sizeclk, moves the accent tint to
        // its own icon and reapplies the matching margins.
        small.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (frame_type == FrameType.CLASSIC) {
                    sizeclk = 0;
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    small.getDrawable().setColorFilter(getResources().getColor(R.color.blueColorAccent), PorterDuff.Mode.SRC_ATOP);
                    big.getDrawable().clearColorFilter();
                    params.setMargins((int) (display_width / 26.6F), (int) (display_height / 26.6F), (int) (display_width / 26.6F), (int) (display_height / 26.6F));
                    background_scroll.setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.ABOVE, R.id.background_scroll);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    image_layout.setLayoutParams(params);
                }
            }
        });
        big.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (frame_type == FrameType.CLASSIC) {
                    sizeclk = 1;
                    big.getDrawable().setColorFilter(getResources().getColor(R.color.blueColorAccent), PorterDuff.Mode.SRC_ATOP);
                    small.getDrawable().clearColorFilter();

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The width over 7.27 at the sides and the height over 40 at top and bottom,
                    // for example 148 and 48 px on a 1080 x 1920 screen.
                    params.setMargins((int) (display_width / 7.27F), display_height / 40, (int) (display_width / 7.27F), display_height / 40);
                    background_scroll.setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.ABOVE, R.id.background_scroll);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    image_layout.setLayoutParams(params);
                }
            }
        });

        pick_color.setVisibility(View.INVISIBLE);
        // Adjust tab, which opens seekbars_layout. CLASSIC shows the size, corner and zoom bars;
        // other types hide the size and corner bars with their labels and show only the zoom bar.
        bg_size.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bg_size.setTextColor(getResources().getColor(R.color.blueColorAccent));
                        bg_color.setTextColor(getResources().getColor(R.color.white));
                        more_click.setTextColor(getResources().getColor(R.color.white));
                        frames.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
                            TextActivity.main2.disableanotherall_text();
                        }
                        if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
                            StickersAct.main2.disableanotherall();
                        }
                        currentPage = sizePage;
                        bg_view.setVisibility(View.INVISIBLE);
                        frames_view.setVisibility(View.INVISIBLE);
                        small.setVisibility(View.INVISIBLE);
                        big.setVisibility(View.INVISIBLE);
                        pick_color.setVisibility(View.INVISIBLE);
                        more_btns.setVisibility(View.INVISIBLE);
                        background_scroll.setVisibility(View.VISIBLE);
                        seekbars_layout.setVisibility(View.VISIBLE);
                        seekbars_layout.startAnimation(slideUp);
                        if (frame_type == FrameType.CLASSIC) {
                            images_size_bar.setVisibility(View.VISIBLE);
                            images_corner_bar.setVisibility(View.VISIBLE);
                            images_zoom_bar.setVisibility(View.VISIBLE);
                        } else {
                            images_size_bar.setVisibility(View.GONE);
                            images_corner_bar.setVisibility(View.GONE);
                            round_crnr.setVisibility(View.GONE);
                            pading.setVisibility(View.GONE);
                            zoom_lay.setVisibility(View.VISIBLE);
                            images_zoom_bar.setVisibility(View.VISIBLE);
                            // New params place the zoom bar right of its zoom_lay label, filling
                            // the rest of the width.
                            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            llp.addRule(RelativeLayout.RIGHT_OF, R.id.zoom_lay);
                            images_zoom_bar.setLayoutParams(llp);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });

        // Background tab, which shows the colour picker and the bg_view panel. Each ACTION_UP
        // finds the picker by id again and attaches a new colour listener to it.
        bg_color.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        bg_color.setTextColor(getResources().getColor(R.color.blueColorAccent));
                        frames.setTextColor(getResources().getColor(R.color.white));
                        more_click.setTextColor(getResources().getColor(R.color.white));
                        bg_size.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        currentPage = bakgrundsPage;
                        if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
                            TextActivity.main2.disableanotherall_text();
                        }
                        if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
                            StickersAct.main2.disableanotherall();
                        }

                        pick_color.setVisibility(View.VISIBLE);
                        small.setVisibility(View.INVISIBLE);
                        big.setVisibility(View.INVISIBLE);
                        seekbars_layout.setVisibility(View.INVISIBLE);
                        frames_view.setVisibility(View.INVISIBLE);
                        more_btns.setVisibility(View.INVISIBLE);
                        bg_view.startAnimation(slideUp);
                        bg_view.setVisibility(View.VISIBLE);
                        background_scroll.setVisibility(View.VISIBLE);

                        horizontalPicker = (ColorPickerSeekBar) findViewById(R.id.picker123);

                        horizontalPicker
                                .setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onColorChanged(SeekBar seekBar,
                                                               int color, boolean fromUser) {
                                        // A colour choice clears bgFlag and bgFlag1, so the colour
                                        // replaces any image background picked earlier; linny is
                                        // painted again here after updateColor has already painted
                                        // it.
                                        Constants.click = 1;
                                        updateColor(color);
                                        Constants.present_color = color;

                                        Constants.bgFlag = null;
                                        Constants.bgFlag1 = 0;
                                        findViewById(R.id.linny).setBackgroundColor(Constants.present_color);

                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }
                                });

                        // Set as soon as the tab opens, before any colour is picked.
                        Constants.paint = true;

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });

        // More tab. It only shows more_btns and hides the other panels, with currentPage set to
        // morepage.
        more_click.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        more_click.setTextColor(getResources().getColor(R.color.blueColorAccent));
                        bg_color.setTextColor(getResources().getColor(R.color.white));
                        frames.setTextColor(getResources().getColor(R.color.white));
                        bg_size.setTextColor(getResources().getColor(R.color.white));

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        currentPage = morepage;
                        if (TextActivity.text_clk == 3 && TextActivity.main2 != null) {
                            TextActivity.main2.disableanotherall_text();
                        }
                        if (StickersAct.stkrs_clk == 3 && StickersAct.main2 != null) {
                            StickersAct.main2.disableanotherall();
                        }

                        more_btns.setVisibility(View.VISIBLE);
                        pick_color.setVisibility(View.INVISIBLE);
                        small.setVisibility(View.INVISIBLE);
                        big.setVisibility(View.INVISIBLE);
                        seekbars_layout.setVisibility(View.INVISIBLE);
                        frames_view.setVisibility(View.INVISIBLE);
                        bg_view.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });

        images_size_bar = (SeekBar) findViewById(R.id.seekBar_size);
        if (images_size_bar != null) {
            // Range runs from 0 to a tenth of the screen width, 108 on a 1080-pixel-wide screen.
            images_size_bar.setMax(display_width / 10);
            // The listener halves the progress into count_selection, so the bar starts at twice it.
            images_size_bar.setProgress(Constants.count_selection * 2);
        }

        images_corner_bar = (SeekBar) findViewById(R.id.seekBar_corner);
        if (images_corner_bar != null) {
            // Corner radius runs from 0 to a fifth of the screen width, 216 on a 1080-pixel-wide
            // screen, and starts at the current ZoomableRelativeLayout.radius.
            images_corner_bar.setMax(display_width / 5);
            images_corner_bar.setProgress((int) ZoomableRelativeLayout.radius);
        }


        // The bar listeners are attached after the starting progress is set, so the initial values
        // do not call refreshSize or invalidate the cells.
        images_size_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The progress is halved with a floor of 1: 18 gives 9, 7 gives 3, and 0 or 1 give
                // 1.
                Constants.image_size_progress = (seekBar.getProgress());
                Constants.count_selection = (Constants.image_size_progress / 2);

                if (Constants.count_selection <= 1) {
                    Constants.count_selection = 1;
                }

                // listener is the fragment from loadFrames2. It is set whenever frame_type is
                // CLASSIC, and the adjust tab shows this bar only for CLASSIC.
                listener.refreshSize();
            }
        });
        images_corner_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // radius is static on ZoomableRelativeLayout, so one value covers every cell. Each
                // of the nine cell ids found in the current layout is then invalidated so it
                // redraws; ids that are missing from layouts with fewer cells come back null and
                // are skipped.
                ZoomableRelativeLayout.radius = progress;

                ZoomableRelativeLayout ss = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_1);
                ZoomableRelativeLayout ss1 = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_2);
                ZoomableRelativeLayout ss2 = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_3);
                ZoomableRelativeLayout ss3 = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_4);
                ZoomableRelativeLayout ss4 = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_5);
                ZoomableRelativeLayout ss5 = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_6);
                ZoomableRelativeLayout ss6 = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_7);
                ZoomableRelativeLayout ss7 = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_8);
                ZoomableRelativeLayout ss8 = (ZoomableRelativeLayout) findViewById(R.id.image_division2_firstframe_9);

                if (ss != null)
                    ss.invalidate();
                if (ss1 != null)
                    ss1.invalidate();
                if (ss2 != null)
                    ss2.invalidate();
                if (ss3 != null)
                    ss3.invalidate();
                if (ss4 != null)
                    ss4.invalidate();
                if (ss5 != null)
                    ss5.invalidate();
                if (ss6 != null)
                    ss6.invalidate();
                if (ss7 != null)
                    ss7.invalidate();
                if (ss8 != null)
                    ss8.invalidate();
            }
        });
        images_zoom_bar = (SeekBar) findViewById(R.id.seekBar_zoom);

        if (images_zoom_bar != null) {
            // Range 0 to 100, starting at Constants.zoomprogress.
            images_zoom_bar.setMax(100);
        }
        if (images_zoom_bar != null) {
            images_zoom_bar.setProgress(Constants.zoomprogress);
        }

        images_zoom_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps linearly to a scale from 1.0 at 0 down to 0.5 at 100: 10 gives
                // 0.95 and 50 gives 0.75. zoomscale changes for every type, but only CLASSIC
                // applies it to the zoming view.
                zoomscale = 1 - progress / 200f;
                if (frame_type == FrameType.CLASSIC)
                {
                    findViewById(R.id.zoming).setScaleX(zoomscale);
                    findViewById(R.id.zoming).setScaleY(zoomscale);
                }
            }
        });

        // Runs last and on the UI thread: fifteen resource decodes plus one decode per file in
        // folderPath, so images is complete before this method returns.
        setPredefined();
        setIcons();

    }

    /**
     * The static fields, such as images, the view references and progressDialog, are not cleared
     * here, and the gc call is only a request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * Gesture callbacks required by OnGestureListener. No GestureDetector in this class calls
     * them, and each one that returns a value returns false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Layout strip tap. It tints the tapped thumbnail, stores the index in grid_position and
     * image_position, and leaves the fragment swap to showSelectedLayout after its delay.
     */
    @Override
    public void onFrameSelected(int grid_position, ImageView view) {

        this.grid_position = grid_position;
        view.setBackgroundColor(getResources().getColor(R.color.blueColorPrimary));
        image_position = grid_position;
        showSelectedLayout();
    }

    /**
     * Dismisses the shared progress dialog if it is showing; a task still sleeping will call
     * dismiss again in its onPostExecute.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Activity-level SeekBar callbacks are empty; each bar in onCreate has its own listener.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
