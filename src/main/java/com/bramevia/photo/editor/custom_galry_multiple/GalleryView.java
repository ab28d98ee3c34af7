/*
 * Presents an image picker inside the layouts handed to the constructor. It reads the MediaStore
 * image table into one Album per bucket display name, lists those albums, and shows the chosen
 * album's non-empty image files in a grid. Picked paths go into a horizontal strip whose adapter
 * list is the current selection: grid taps append a path while the count stays under a per-layout
 * limit read from static GalleryActivity fields, and tapping a strip cell removes it. Pressing the
 * done image plays an animation, then an AsyncTask holds a progress dialog for two seconds and
 * checks that the selection size equals GalleryActivity.tab_pos plus one. On a match it decodes
 * each selected file at reduced size into the static Constants.image1..image9 bitmaps in selection
 * order and starts HomeActivity or PhotoFrameActivity, while the inner classes share imageUrls,
 * mAdapter and loadAlbumImages.
 */
package com.bramevia.photo.editor.custom_galry_multiple;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.Editor;
import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.custom_progressbar.ProgDialog;
import com.bramevia.photo.editor.hlistview.widget.HListView;
import com.bramevia.photo.editor.photo_frames.PhotoFrameActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Not a View itself: it finds views inside the layouts it is given and attaches adapters and
 * listeners to them, and its own onClick does nothing.
 */
public class GalleryView implements View.OnClickListener
{
	/**
	 * Root layout holding the album list, the grid and the empty-state text; its context is also
	 * used for every query, intent, toast and dialog in this class.
	 */
	public LinearLayout		mView;
	private LinearLayout	mLinearBottom;
	private HListView		mViewBottom;
	private AlbumAdapter	albumAdapter;
	private ListView		listView;
	private DisplayImageOptions		options;
	protected ImageLoader			imageLoader;
	private GridView			mGridView;
	private TextView			textViewEmpty;
	private ArrayList<String>	mArrayUrl;
	/**
	 * Paths shown in the grid for the current album; fillGallery replaces it with a new list each
	 * time, and GridItemClickListener indexes it by the tapped grid position, so it must be the
	 * same list the current GridAdapter was built with.
	 */
	private ArrayList<String>	imageUrls;
	private GridAdapter			gridAdapter;
	/**
	 * Adapter of the bottom strip; its mList is the ordered selection, and the done task decodes
	 * mList.get(0) into Constants.image1, mList.get(1) into Constants.image2, and so on.
	 */
	private SubAlbumAdapter		mAdapter;
	private GalleryActivity		galleryActivity;
	private boolean				isAlbumView;
	/**
	 * One entry per distinct bucket display name, sorted by name; AlbumAdapter holds this same
	 * list object, so selection flags set here appear on the next redraw without copying.
	 */
	private ArrayList<Album>	mAlbumsList;
	public static int mani;
	public static ArrayList<String> selectedPhotos;
	/**
	 * Starts at 5 but the constructor overwrites it with maxImage; it caps addElements and
	 * addElements_two independently of the per-layout limits in GridItemClickListener.
	 */
	private int mMaxPhotoSelection=5;
	/**
	 * Static so the inner AsyncTask can reach it; it is assigned in onAnimationEnd just before the
	 * task runs, because onPreExecute shows it and onPostExecute dismisses it.
	 */
	public static ProgDialog progressDialog;
	/**
	 * The context is cast to GalleryActivity, so it must be one. Views are looked up before
	 * fillAlbums runs because fillAlbums leads through fillAlbumFirst into fillGallery, which
	 * writes textViewEmpty and mGridView and posts to listView.
	 */
	public GalleryView(Context context, LinearLayout view, HListView viewBottom, LinearLayout viewFirst, int maxImage)
	{
		mMaxPhotoSelection = maxImage;
		mView = view;
		mViewBottom = viewBottom;
		galleryActivity = (GalleryActivity) context;

		imageLoader = ImageLoader.getInstance();
		listView = (ListView) mView.findViewById(R.id.listViewImage);
		textViewEmpty = (TextView) mView.findViewById(R.id.textview_no_gallery_image);
		// Grid, album and strip cells all share these options: the stock gallery icon stands in
		// while loading and for an empty URI, and decoded thumbnails are kept in the memory cache.
		options = new DisplayImageOptions.Builder().showImageOnLoading(android.R.drawable.ic_menu_gallery).showImageForEmptyUri(android.R.drawable.ic_menu_gallery).cacheInMemory(true).build();
		HListView listViewBottom = (HListView) mViewBottom.findViewById(R.id.hListView1);
		listViewBottom.setHeaderDividersEnabled(true);
		listViewBottom.setFooterDividersEnabled(true);
		mGridView = (GridView) mView.findViewById(R.id.gridGallery);
		mLinearBottom = (LinearLayout) mViewBottom.findViewById(R.id.linearBottom);
		ImageView imgDone=(ImageView)viewFirst.findViewById(R.id.imageDone1);
		// Runs before AlbumAdapter is built, so the adapter wraps a list that is already filled
		// and sorted and already has the default album flagged as selected.
		fillAlbums();
		albumAdapter = new AlbumAdapter(mView.getContext(), mAlbumsList);
		// The selection starts as an empty list; the grid click listener, which adds to this
		// adapter, is registered only after it exists.
		mAdapter = new SubAlbumAdapter(context, new ArrayList<String>());
		listViewBottom.setAdapter(mAdapter);
		listView.setAdapter(albumAdapter);
		listView.setOnItemClickListener(new AlbumItemClickListener());
		listView.setOnScrollListener(new ListScrollListener());
		mGridView.setOnItemClickListener(new GridItemClickListener(context));

		
		// Loaded once and reused by every press of the done image.
		final Animation scaleAnimation = AnimationUtils.loadAnimation(mView.getContext(), R.anim.scale);
		imgDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				v.startAnimation(scaleAnimation);
				// Set right after startAnimation, which only schedules the animation, so the end
				// callback is still delivered; each click installs a fresh listener that replaces
				// the last, so one finished animation starts one task.
				scaleAnimation.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						 					// A new dialog is created for each done press and
						 					// stored in the static field before execute, since
						 					// onPreExecute reads that field.
						 					progressDialog=new ProgDialog(context);
						 					 new MyCustomAsyncTask().execute();
		
					}
				});
				
				
			}
		});
	}
	
	
	 /**
	  * onPreExecute shows the dialog on the main thread, doInBackground only pauses off the main
	  * thread, and onPostExecute does the counting, decoding and navigation back on the main
	  * thread while the dialog is still visible.
	  */
	 public class MyCustomAsyncTask extends AsyncTask<Void, Void, Void> {
		  
		   @Override
		   protected void onPreExecute() {
		    progressDialog.show();
		    
		   }

		 
		  
		   @Override
		   protected Void doInBackground(Void... params) {
		     
		    try {
		     // Fixed 2000 ms pause; the task produces no result, so null is returned.
		     Thread.sleep(2000);
		    } catch (InterruptedException e) {
		     e.printStackTrace();
		    }
		    return null;
		   }

		   @Override
		   protected void onPostExecute(Void result) {
		    super.onPostExecute(result);
		   
			   try {
				   // donePressed is set to 1 as soon as anything is selected, before the count is
				   // checked, so it is set even when the count does not match the layout.
				   if (mAdapter.mList.size() > 0) {
					   GalleryActivity.donePressed = 1;
					   String errorMsg = null;
					   // Only CLASSIC and PHOTOFRAMES are handled; for any other frame type
					   // nothing is launched, no message is shown, and the dialog is simply
					   // dismissed.
					   switch (GalleryActivity.frame_type) {
					   case CLASSIC:
						   // tab_pos k requires exactly k + 1 selected images. For example, with
						   // tab_pos 2 and two images selected, errorMsg becomes "please select 3
						   // images"; with three, all three are decoded and HomeActivity starts.
						   // For tab_pos 0, or a value outside 0..8, a mismatch leaves errorMsg
						   // null, so nothing is shown.
						   switch (GalleryActivity.tab_pos) {
						   case 0:
							   if (mAdapter.mList.size() == 1) {
								   // decodeFile runs synchronously on the main thread, so
								   // Constants.image1 is already assigned, or left as it was on
								   // failure, by the time the intent is sent.
								   decodeFile(0, mAdapter.mList.get(0));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type", GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home", GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos", GalleryActivity.image_pos);
								   // The two flags are distinct single-bit constants, so adding
								   // them equals OR-ing them; CLEAR_TOP closes activities above an
								   // existing HomeActivity in the task rather than stacking a new
								   // one on top.
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
							   }
							   break;
						   case 1:
							   if (mAdapter.mList.size() == 2) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
								   Editor.ok_value = false;
							   }
							   else {
								   errorMsg = "please select 2 images";
							   }
							   break;
						   case 2:
							   if (mAdapter.mList.size() == 3) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
								   Editor.ok_value = false;
							   }
							   else {
								   errorMsg = "please select 3 images";
							   }
							   break;
						   case 3:
							   if (mAdapter.mList.size() == 4) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   decodeFile(3, mAdapter.mList.get(3));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
								   Editor.ok_value = false;
							   }
							   else {
								   errorMsg = "please select 4 images";
							   }
							   break;
						   case 4:
							   if (mAdapter.mList.size() == 5) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   decodeFile(3, mAdapter.mList.get(3));
								   decodeFile(4, mAdapter.mList.get(4));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
								   Editor.ok_value = false;
							   }
							   else {
								   errorMsg = "please select 5 images";
							   }
							   break;
						   case 5:
							   if (mAdapter.mList.size() == 6) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   decodeFile(3, mAdapter.mList.get(3));
								   decodeFile(4, mAdapter.mList.get(4));
								   decodeFile(5, mAdapter.mList.get(5));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
							   }
							   else {
								   errorMsg = "please select 6 images";
							   }
							   break;
						   case 6:
							   if (mAdapter.mList.size() == 7) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   decodeFile(3, mAdapter.mList.get(3));
								   decodeFile(4, mAdapter.mList.get(4));
								   decodeFile(5, mAdapter.mList.get(5));
								   decodeFile(6, mAdapter.mList.get(6));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
							   }
							   else {
								   errorMsg = "please select 7 images";
							   }
							   break;
						   case 7:
							   if (mAdapter.mList.size() == 8) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   decodeFile(3, mAdapter.mList.get(3));
								   decodeFile(4, mAdapter.mList.get(4));
								   decodeFile(5, mAdapter.mList.get(5));
								   decodeFile(6, mAdapter.mList.get(6));
								   decodeFile(7, mAdapter.mList.get(7));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
							   }
							   else {
								   errorMsg = "please select 8 images";
							   }
							   break;
						   case 8:
							   if (mAdapter.mList.size() == 9) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   decodeFile(3, mAdapter.mList.get(3));
								   decodeFile(4, mAdapter.mList.get(4));
								   decodeFile(5, mAdapter.mList.get(5));
								   decodeFile(6, mAdapter.mList.get(6));
								   decodeFile(7, mAdapter.mList.get(7));
								   decodeFile(8, mAdapter.mList.get(8));
								   Intent intent = new Intent(mView.getContext(), HomeActivity.class);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
							   }
							   else {
								   errorMsg = "please select 9 images";
							   }
							   break;
						   }
						   break;

					   case PHOTOFRAMES:
						   // The photo-frame layouts follow the same rule with tab_pos 0..3
						   // needing one to four images; any other tab_pos does nothing.
						   switch (GalleryActivity.tab_pos) {
						   case 0:
							   if (mAdapter.mList.size() == 1) {
								   decodeFile(0, mAdapter.mList.get(0));
								   Intent intent = new Intent(mView.getContext(), PhotoFrameActivity.class);
								   // "tell" carries the number of selected images, which is
								   // tab_pos + 1 in every branch, e.g. 3 for tab_pos 2.
								   intent.putExtra("tell", 1);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
							   }
							   break;
						   case 1:
							   if (mAdapter.mList.size() == 2) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   Intent intent = new Intent(mView.getContext(), PhotoFrameActivity.class);
								   intent.putExtra("tell", 2);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
								   Editor.ok_value = false;
							   }
							   else {
								   errorMsg = "please select 2 images";
							   }
							   break;
						   case 2:
							   if (mAdapter.mList.size() == 3) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   Intent intent = new Intent(mView.getContext(), PhotoFrameActivity.class);
								   intent.putExtra("tell", 3);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
								   Editor.ok_value = false;
							   }
							   else {
								   errorMsg = "please select 3 images";
							   }
							   break;
						   case 3:
							   if (mAdapter.mList.size() == 4) {
								   decodeFile(0, mAdapter.mList.get(0));
								   decodeFile(1, mAdapter.mList.get(1));
								   decodeFile(2, mAdapter.mList.get(2));
								   decodeFile(3, mAdapter.mList.get(3));
								   Intent intent = new Intent(mView.getContext(), PhotoFrameActivity.class);
								   intent.putExtra("tell", 4);
								   intent.putExtra("key_frame_type",
										   GalleryActivity.frame_type);
								   intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
								   intent.putExtra("home",
										   GalleryActivity.is_from_home);
								   intent.putExtra("no_of_frames",
										   GalleryActivity.no_of_frames);
								   intent.putExtra("key_image_pos",
										   GalleryActivity.image_pos);
								   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
								   mView.getContext().startActivity(intent);
								   Editor.ok_value = false;
							   }
							   else {
								   errorMsg = "please select 4 images";
							   }
							   break;
						   }
						   break;
					   }

					   // At most one mismatch message can be set per press, so this shows a single
					   // toast.
					   if (errorMsg != null) {
						   Toast.makeText(mView.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
					   }
				   }
				   else if (mAdapter.mList.size() == 0) {
					   // An empty selection gets a short popup instead of a toast.
					   final Dialog dialog = new Dialog(mView.getContext());
					   // requestFeature has to come before setContentView, or the window rejects
					   // it.
					   dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					   dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							   WindowManager.LayoutParams.FLAG_FULLSCREEN);
					   dialog.setContentView(R.layout.custom_dialog_please);
					   // Not cancelable, so the user cannot close it and only the timer dismisses
					   // it.
					   dialog.setCancelable(false);
					   dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					   dialog.show();
					   // After 1000 ms the timer task dismisses the popup and cancels the timer,
					   // so its thread ends.
					   final Timer timer = new Timer();
					   timer.schedule(new TimerTask() {
						   @Override
						   public void run() {
							   dialog.dismiss();
							   timer.cancel();
						   }
					   }, 1000);
				   }

			   }
			   catch (Exception e) {
			   }
			   // The empty catch swallows any Exception from the branches above, so this line is
			   // still reached and the progress dialog does not stay on screen.
			   progressDialog.dismiss();
		   }
	 
	    
		  			
		}

	 
	 /**
	  * Clears mArrayUrl if it exists and removes every child view from mLinearBottom; the
	  * selection in mAdapter is not touched.
	  */
	 public void refresh() {
			if (mArrayUrl != null)
				mArrayUrl.clear();
			if (mLinearBottom != null)
				mLinearBottom.removeAllViews();

		}
	
	public void setMultiSelection(boolean multiSelection) {

	}

	/**
	 * GONE rather than INVISIBLE, so the hidden picker takes no space in its parent.
	 */
	public void setVisibility(boolean isVisible) {
		if (isVisible) {
			mView.setVisibility(View.VISIBLE);
		}
		else {
			mView.setVisibility(View.GONE);
			
		}
	}

	/**
	 * Picks the album to open first. The first album named "camera", ignoring case, wins outright
	 * and stops the loop; otherwise the album with the most images so far wins. With sorted albums
	 * A(10), B(30), Camera(5), B is chosen at i=1 and then replaced by Camera at i=2.
	 */
	private void fillAlbumFirst() {
		int tempid = -1;
		int maxCount = 0;
		if (mAlbumsList != null) {
			for (int i = 0; i < mAlbumsList.size(); i++) {
				if (mAlbumsList.get(i).getAlbumName().equalsIgnoreCase("camera")) {
					tempid = i;
					break;
				}
				// Each improvement runs the count query twice. A null cursor yields -1 and an
				// empty album yields 0, and neither can beat maxCount, which starts at 0, so empty
				// albums are chosen only when named "camera".
				if (getAlbumImageCount(mAlbumsList.get(i).albumId) > maxCount) {
					tempid = i;
					maxCount = getAlbumImageCount(mAlbumsList.get(i).albumId);
				}
			}
		}
		// With no albums, or only empty ones and no camera album, nothing is selected and the grid
		// is never filled here.
		if (tempid != -1 && listView != null) {
			mAlbumsList.get(tempid).setSelected(true);
			fillGallery(mAlbumsList.get(tempid).albumId);
			// Posted so the scroll runs after the list has been laid out; the album adapter is
			// attached only later in the constructor.
			listView.post(new AlbumScrollRunnable(tempid));
		}

	}

	/**
	 * Rows come newest first by DATE_TAKEN, and only the first row for each display name is kept,
	 * so each album's cover path and bucket id come from its newest image. Two buckets that share
	 * a display name merge into one entry that points at the bucket holding the newer image.
	 */
	private void fillAlbums() {
		isAlbumView = true;
		mAlbumsList = new ArrayList<Album>();
		String[] PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
									MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID };
		Cursor cursor = mView.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
						null, MediaStore.Images.Media.DATE_TAKEN + " DESC ");
		HashSet<String> set = new HashSet<String>();
		for (int i = 0; i < cursor.getCount(); i++) {
			Album album = new Album();
			cursor.moveToPosition(i);
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			int albumName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int albumId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			cursor.getColumnIndex(MediaStore.Images.Media._ID);
			String aname = cursor.getString(albumName);
			album.setAlbumName(aname);
			album.setImageUrl(cursor.getString(dataColumn));
			album.albumId = cursor.getString(albumId);
			if (set.add(aname)) {
				mAlbumsList.add(album);
			}

		}
		cursor.close();
		// Sorted case-insensitively by name after deduplication, so the list order no longer
		// follows DATE_TAKEN.
		if (mAlbumsList.size() > 0)
			Collections.sort(mAlbumsList, new AlbumNameComparator());
		fillAlbumFirst();
	}

	/**
	 * Queries only the given bucket, newest first, and builds a new list and a new GridAdapter
	 * each time, so toggle states from a previously viewed album are not carried over.
	 */
	private void fillGallery(String bucketId) {
		String[] PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		Cursor cursor = mView.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
				MediaStore.Images.Media.BUCKET_ID + "=?", new String[] { bucketId }, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		imageUrls = new ArrayList<String>();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			checkCorruptImages(cursor, dataColumn);
		}
		cursor.close();
		// The grid is shown first and hidden again when the album has no usable file; INVISIBLE
		// keeps its space in the layout while the empty text shows.
		textViewEmpty.setVisibility(View.GONE);
		mGridView.setVisibility(View.VISIBLE);
		gridAdapter = new GridAdapter(mView.getContext(), imageUrls);
		mGridView.setAdapter(gridAdapter);
		if (imageUrls == null || imageUrls.size() <= 0) {
			textViewEmpty.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Runs a full bucket query just to read its row count, and returns -1 when the resolver
	 * returns no cursor; callers compare the result against a maximum that starts at 0.
	 */
	private int getAlbumImageCount(String bucketId) {
		String[] PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		Cursor cursor = mView.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
						MediaStore.Images.Media.BUCKET_ID + "=?", new String[] { bucketId }, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if(cursor == null)
			return -1;
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Appends the tapped path to the selection, with a cap chosen from frame_type and
	 * no_of_frames; the same path can be added more than once because nothing here compares it
	 * with paths already in the list.
	 */
	class GridItemClickListener implements OnItemClickListener {
		private final Context	context;

		GridItemClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String path = null;
			// Incremented on every tap, including rejected ones; on rejection it is overwritten
			// with the layout's limit so the toast can print that number.
			GalleryActivity.count = GalleryActivity.count + 1;
			switch (GalleryActivity.frame_type) {
			case CLASSIC:
				switch (GalleryActivity.no_of_frames) {
				case TWOFRAMES:
					// "size <= N - 1" accepts while fewer than N are selected. For TWOFRAMES, taps
					// at sizes 0 and 1 add, and a third tap at size 2 shows "Maximum 2 images
					// only".
					if (mAdapter.mList.size() <= 1) {
						path = imageUrls.get(position);
						// addElementstwo applies a second cap of mMaxPhotoSelection, so the real
						// limit is the smaller of the two. For NINEFRAMES with maxImage 5, the
						// sixth tap passes this check but the adapter rejects it, and
						// onPhotoSelection then reports the unchanged count of 5.
						addElementstwo(path);
						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 2;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();

					}
					break;
				case THREEFRAMES:
					if (mAdapter.mList.size() <= 2) {
						path = imageUrls.get(position);
						addElementstwo(path);


						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 3;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
					}
					break;

				case FOURFRAMES:
					if (mAdapter.mList.size() <= 3) {
						path = imageUrls.get(position);
						addElementstwo(path);


						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 4;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
					}
					break;
				case FIVEFRAMES:
					if (mAdapter.mList.size() <= 4) {
						path = imageUrls.get(position);
						addElementstwo(path);

						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 5;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
					}
					break;
				case SIXFRAMES:
					if (mAdapter.mList.size() <= 5) {
						path = imageUrls.get(position);
						addElementstwo(path);
						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 6;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
					}
					break;
				case SEVENFRAMES:
					if (mAdapter.mList.size() <= 6) {
						path = imageUrls.get(position);
						addElementstwo(path);
						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 7;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
					}
					break;
				case EIGHTFRAMES:
					if (mAdapter.mList.size() <= 7) {
						path = imageUrls.get(position);
						addElementstwo(path);
						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 8;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
					}
					break;
				case NINEFRAMES:
					if (mAdapter.mList.size() <= 8) {
						path = imageUrls.get(position);
						addElementstwo(path);
						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 9;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					// any other layout takes a single image
					if (mAdapter.mList.size() <= 0) {
						path = imageUrls.get(position);
						addElementstwo(path);
						{
							((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
						}
						Editor.ok_value = false;
					}
					else{
						GalleryActivity.count = 1;
						Toast.makeText(context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				break;
				case PHOTOFRAMES:
					// Holds the frame's image limit so the photo-frame branches share one
					// comparison and one message; for example, TRIPLE_PHT accepts taps at sizes 0,
					// 1 and 2.
					int maxPhotos;
					switch (GalleryActivity.no_of_frames) {
					case DOUBLE_PHT:
						maxPhotos = 2;
						if (mAdapter.mList.size() <= maxPhotos - 1) {
							path = imageUrls.get(position);
							addElementstwo(path);
							{
								((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
							}
							Editor.ok_value = false;
						}
						else {
							GalleryActivity.count = maxPhotos;
							Toast.makeText(this.context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
						}
						break;
					case TRIPLE_PHT:
						maxPhotos = 3;
						if (mAdapter.mList.size() <= maxPhotos - 1) {
							path = imageUrls.get(position);
							addElementstwo(path);
							{
								((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
							}
							Editor.ok_value = false;
						}
						else {
							GalleryActivity.count = maxPhotos;
							Toast.makeText(this.context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
						}
						break;

					case FOUR_PHT:
						maxPhotos = 4;
						if (mAdapter.mList.size() <= maxPhotos - 1) {
							path = imageUrls.get(position);
							addElementstwo(path);
							{
								((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
							}
							Editor.ok_value = false;
						}
						else {
							GalleryActivity.count = maxPhotos;
							Toast.makeText(this.context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						// any other frame takes a single image
						maxPhotos = 1;
						if (mAdapter.mList.size() <= maxPhotos - 1) {
							path = imageUrls.get(position);
							addElementstwo(path);
							{
								((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
							}
							Editor.ok_value = false;
						}
						else {
							GalleryActivity.count = maxPhotos;
							Toast.makeText(this.context, "Maximum " + GalleryActivity.count + " images only", Toast.LENGTH_SHORT).show();
						}
						break;
					}
					break;
			}
		}
	}

	/**
	 * Album taps are honoured while isAlbumView is true; fillAlbums and onBackPressed both set it.
	 */
	class AlbumItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (isAlbumView) {
				refreshAlbumListSelection(position);
				fillGallery(mAlbumsList.get(position).albumId);
				// Cleared after the selection refresh so rows re-bound by that refresh keep the
				// thumbnail their view already shows instead of reloading it; a scroll state
				// change or a newly inflated row sets it back to true.
				loadAlbumImages = false;
			}

		}
	}

	/**
	 * Clears every flag and then sets one, so exactly one row is highlighted; position must be a
	 * valid index into mAlbumsList.
	 */
	private void refreshAlbumListSelection(int position) {
		if (mAlbumsList != null && mAlbumsList.size() > 0) {
			for (int i = 0; i < mAlbumsList.size(); i++) {
				mAlbumsList.get(i).setSelected(false);
			}
			mAlbumsList.get(position).setSelected(true);
			if (albumAdapter != null) {
				albumAdapter.notifyDataSetChanged();
				listView.post(new SelectionScrollRunnable(position));
			}
		}
	}

	/**
	 * While true, AlbumAdapter.getView loads each row's cover image; album clicks clear it, and
	 * scrolling or inflating a new row sets it again.
	 */
	boolean	loadAlbumImages	= true;

	class ListScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll state change, such as the posted smooth scroll or a user fling, lets the
			// next rows bound load their covers again.
			loadAlbumImages = true;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

	}

	/**
	 * The empty list created on construction is replaced at once by the argument, so this adapter
	 * reads the same list object as mAlbumsList.
	 */
	public class AlbumAdapter extends BaseAdapter {
		Context	mContext;
		LayoutInflater mInflater;
		ArrayList<Album> mList = new ArrayList<Album>();
		public AlbumAdapter(Context mContext, ArrayList<Album> mList) {
			this.mContext = mContext;
			mInflater = LayoutInflater.from(this.mContext);
			this.mList = new ArrayList<Album>();
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Album getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_collage_row_album_item, null);
				// A freshly inflated row has no image yet, so loading is forced back on for it.
				loadAlbumImages = true;
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			TextView textView = (TextView) convertView.findViewById(R.id.albumName);
			// Both branches are needed because a recycled row keeps the background it had for its
			// previous album.
			if (mList.get(position).isSelected())
				convertView.setBackgroundResource(R.drawable.bg_key);
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

			// When the flag is false, a recycled row keeps whatever cover it showed before.
			if (loadAlbumImages)
				imageLoader.displayImage("file://" + mList.get(position).imageUrl, imageView, options, new AlbumImageLoadListener());
			textView.setText(mList.get(position).albumName);

			return convertView;
		}
		class AlbumImageLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}
	}
	/**
	 * Case-insensitive comparison, so "camera" and "Camera" sort together.
	 */
	class AlbumNameComparator implements Comparator<Album> {
		@Override
		public int compare(Album object1, Album object2) {
			return object1.getAlbumName().compareToIgnoreCase(object2.getAlbumName());
		}
	}



	/**
	 * Backs the horizontal strip; mList is the ordered selection that the grid listener fills and
	 * the done task decodes.
	 */
	public class SubAlbumAdapter extends BaseAdapter {
		Context	mContext;
		LayoutInflater mInflater;
		ArrayList<String> mList = new ArrayList<String>();
		public SubAlbumAdapter(Context mContext, ArrayList<String> mList) {
			this.mContext = mContext;
			mInflater = LayoutInflater.from(this.mContext);
			this.mList = new ArrayList<String>();
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public String getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_collage_test_item_1, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.image);

			imageLoader.displayImage("file://" + mList.get(position), imageView, options, new SubAlbumImageLoadListener());

			// A new listener is attached on every bind, so a tap removes the position the row
			// holds now, not the one it held when first inflated.
			convertView.setOnClickListener(new RemoveClickListener(position));
			return convertView;
		}
		class SubAlbumImageLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}
		class RemoveClickListener implements OnClickListener {
			private final int	position;

			RemoveClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				removeElements(position);
			}
		}
		/**
		 * Later items shift one place left; notifyDataSetChanged rebinds the rows, which gives
		 * them listeners with the new positions.
		 */
		private void remove(int position) {
			mList.remove(position);
			this.notifyDataSetChanged();
		}
		private void addElements(String path) {
			// Adds while fewer than mMaxPhotoSelection paths are held; otherwise it shows a styled
			// toast that names that limit.
			if (mList.size() < mMaxPhotoSelection) {
				mList.add(path);
				this.notifyDataSetChanged();
			}
			else {
				Toast toast = Toast.makeText(mContext, "Maximum " + mMaxPhotoSelection + " photos can be selected.", Toast.LENGTH_SHORT);
				View view = toast.getView();
				// Pads the toast's view by 30 px on each side and swaps in the custom_toast
				// background before showing it.
				view.setPadding(30, 30, 30, 30);
				view.setBackgroundResource(R.drawable.custom_toast);
				toast.show();
			}
		}


		private void addElements2(String path) {
			// Same as addElements but with a fixed limit of 4.
			if (mList.size() < 4) {
				mList.add(path);
				this.notifyDataSetChanged();
			}
			else {
				Toast toast = Toast.makeText(mContext, "Maximum 4 photo can be selected.", Toast.LENGTH_SHORT);
				View view = toast.getView();
				view.setPadding(30, 30, 30, 30);
				view.setBackgroundResource(R.drawable.custom_toast);
				toast.show();
			}
		}




		private void addElements_two(String path) {
			// Reached from grid taps through addElementstwo, and capped by mMaxPhotoSelection; a
			// rejected path leaves the list unchanged.
			if (mList.size() < mMaxPhotoSelection) {
				mList.add(path);
				this.notifyDataSetChanged();
			}
			else {
				Toast toast = Toast.makeText(mContext, "Maximum 2 photos can be selected.", Toast.LENGTH_SHORT);
				View view = toast.getView();
				view.setPadding(30, 30, 30, 30);
				view.setBackgroundResource(R.drawable.custom_toast);
				toast.show();
			}
		}
	}

	/**
	 * The adapter's remove already notifies, and the count is then reported so GalleryActivity can
	 * update its selection display.
	 */
	private void removeElements(int position) {
		mAdapter.remove(position);
		mAdapter.notifyDataSetChanged();
		galleryActivity.onPhotoSelection(mAdapter.getCount());
	}

	private void addElements(String url) {
		mAdapter.addElements(url);
	}

	private void addElements2(String url) {
		mAdapter.addElements2(url);
	}

	/**
	 * The add path used by every grid tap in GridItemClickListener.
	 */
	private void addElementstwo(String url) {
		mAdapter.addElements_two(url);
	}

	/**
	 * Posted from fillAlbumFirst so the initial smooth scroll waits until the list has been laid
	 * out.
	 */
	class AlbumScrollRunnable implements Runnable {
		private final int	position;

		AlbumScrollRunnable(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			listView.smoothScrollToPosition(position);
		}
	}

	/**
	 * Posted after an album click so the scroll to the newly selected row runs after the pending
	 * redraw.
	 */
	class SelectionScrollRunnable implements Runnable {
		private final int	position;

		SelectionScrollRunnable(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			listView.smoothScrollToPosition(position);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/*
         * Adds the image path only if the file is not empty.
         */
	private void checkCorruptImages(Cursor cursor, int dataColumn) {
		// File.length also returns 0 when the file does not exist, so rows whose path points at a
		// missing file are skipped as well.
		File file = new File(cursor.getString(dataColumn));
		if (file.length() != 0)
			imageUrls.add(cursor.getString(dataColumn));
	}
	/**
	 * Decodes the image at path at reduced size into the Constants slot for index, from image1 for
	 * 0 up to image9 for 8; an IOException or OutOfMemoryError is printed and the slot keeps its
	 * previous value.
	 */
	private void decodeFile(int index, String path)
	{
		try
		{
			// Target pixel size for the longer side; the actual result ranges from about this size
			// up to twice it, depending on the sample size chosen.
			final int REQUIRED_SIZE = 500;
			  // decode image size
	       BitmapFactory.Options o = new BitmapFactory.Options();
	       // The first pass reads only the header, filling outWidth and outHeight without
	       // allocating any pixel memory.
	       o.inJustDecodeBounds = true;
	       FileInputStream in = new FileInputStream(path);
	       BitmapFactory.decodeStream(in, null, o);
	       in.close();

	       // Sample size so that the larger side ends up around REQUIRED_SIZE.
	       int scale = 1;
	       if (Math.max(o.outWidth, o.outHeight) > REQUIRED_SIZE) {
	           // Integer division gives the sample size: 4000x3000 gives 4000 / 500 = 8, decoded
	           // at 500x375, and 1200x800 gives 2, decoded at 600x400. An image whose longer side
	           // is 500 or less keeps scale 1.
	           scale = Math.max(o.outWidth, o.outHeight) / REQUIRED_SIZE;
	       }
			
			o.inJustDecodeBounds = false;
			// BitmapFactory rounds a non-power-of-two sample size down, so 1600x1200 gives 1600 /
			// 500 = 3, which acts as 2 and decodes at 800x600.
			o.inSampleSize =scale;

			// A fresh FileInputStream is opened because the bounds pass has already consumed the
			// first stream; each is closed once read.
			in = new FileInputStream(path);
			// An index above 8 still opens and closes the stream but assigns nothing.
			if (index == 0)
				Constants.image1 = BitmapFactory.decodeStream(in, null, o);
			else if (index == 1)
				Constants.image2 = BitmapFactory.decodeStream(in, null, o);
			else if (index == 2)
				Constants.image3 = BitmapFactory.decodeStream(in, null, o);
			else if (index == 3)
				Constants.image4 = BitmapFactory.decodeStream(in, null, o);
			else if (index == 4)
				Constants.image5 = BitmapFactory.decodeStream(in, null, o);
			else if (index == 5)
				Constants.image6 = BitmapFactory.decodeStream(in, null, o);
			else if (index == 6)
				Constants.image7 = BitmapFactory.decodeStream(in, null, o);
			else if (index == 7)
				Constants.image8 = BitmapFactory.decodeStream(in, null, o);
			else if (index == 8)
				Constants.image9 = BitmapFactory.decodeStream(in, null, o);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}


	/**
	 * Grid of the current album's images, with a toggle per cell whose state is kept per position
	 * in mSparseBooleanArray.
	 */
	public class GridAdapter extends BaseAdapter {
		Context	mContext;
		LayoutInflater mInflater;
		ArrayList<String> mList = new ArrayList<String>();
		SparseBooleanArray mSparseBooleanArray;

		public GridAdapter(Context mContext, ArrayList<String> mList) {
			this.mContext = mContext;
			this.mInflater = LayoutInflater.from(this.mContext);
			mSparseBooleanArray = new SparseBooleanArray();
			this.mList = new ArrayList<String>();
			this.mList = mList;
		}

		/**
		 * Returns the checked paths in grid order; positions never toggled read as false.
		 */
		public ArrayList<String> getCheckedItems() {
			ArrayList<String> mTempArry = new ArrayList<String>();

			for (int i = 0; i < mList.size(); i++) {
				if (mSparseBooleanArray.get(i)) {
					mTempArry.add(mList.get(i));
				}
			}

			return mTempArry;
		}

		@Override
		public int getCount() {
			// Reads imageUrls, which fillGallery passes in as mList, so both names refer to the
			// same list.
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_collage_row_multiphoto_item, null);
			}

			ToggleButton mToggleButton = (ToggleButton) convertView.findViewById(R.id.toggleButton1);
			imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
			imageLoader.displayImage("file://" + imageUrls.get(position), (ImageView) convertView.findViewById(R.id.imageView1), options, new GridImageLoadListener());
			// The tag is set before setChecked because a recycled button still has the shared
			// listener attached; that callback then writes the restored value into this row's own
			// position rather than the row's previous one.
			mToggleButton.setTag(position);
			// Restores this position's toggle state, since a recycled button shows whatever state
			// it had for its previous image.
			mToggleButton.setChecked(mSparseBooleanArray.get(position));
			mToggleButton.setOnCheckedChangeListener(mCheckedChangeListener);
			return convertView;
		}

		OnCheckedChangeListener	mCheckedChangeListener	= new GridCheckedChangeListener();

		class GridCheckedChangeListener implements OnCheckedChangeListener {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keys the stored state by the position tag set in getView.
				mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
			}
		}

		class GridImageLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}

	}

	/**
	 * One album row: albumId is the MediaStore bucket id used for the grid query, imageUrl is the
	 * newest image's file path used as the cover, and selected drives the row highlight.
	 */
	public class Album {

		public String	albumId;
		private String	albumName, imageUrl;
		private boolean	selected;

		public Album() {

		}

		public String getAlbumName() {
			return albumName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setAlbumName(String albumName) {
			this.albumName = albumName;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

	}

	/**
	 * Puts the album adapter back on the list and applies the left-in, right-out window transition
	 * to the GalleryActivity.
	 */
	public void onBackPressed() {
		isAlbumView = true;
		listView.setAdapter(albumAdapter);
		galleryActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

}
