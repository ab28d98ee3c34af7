/*
 * Lets the user place one to four photos inside a decorative frame, then move, zoom, rotate and
 * swap them, add stickers, open a text editor and save the framed area as a JPEG. Launch extras
 * choose the slot count and starting frame, and onCreate wires every view and listener. The slot
 * rectangles are computed only in the first global layout pass, because they depend on the
 * measured height of midRelative. Slot bitmaps are read from static Constants.image1 to image4,
 * and matrix snapshots go to static Constants.savedMatrix10 to 13. Later relayouts come from a
 * frame chosen in the thumbnail list or from the end of a long-press drag between slots.
 */
package com.bramevia.photo.editor.photo_frames;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.PhotoShare;
import com.bramevia.photo.editor.Grids_Page.Resources;
import com.bramevia.photo.editor.Grids_Page.SuperFragment;
import com.bramevia.photo.editor.HorizontalListView;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.Touch_Listener_sticker.MainLayout_touch;
import com.bramevia.photo.editor.Touch_Listener_sticker.MultiTouchListener_image_phtfrm;
import com.bramevia.photo.editor.Touch_Listener_sticker.StickerImageView2;
import com.bramevia.photo.editor.collage.TextActivity;
import com.bramevia.photo.editor.custom_galry_multiple.GalleryView;
import com.bramevia.photo.editor.custom_progressbar.ProgDialog;
import com.bramevia.photo.editor.scale_gesturedetector.ScaleGestureDetector;
import com.bramevia.photo.editor.scale_gesturedetector.Vector2D;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements GestureDetector.OnGestureListener so that the four per-slot GestureDetectors report
 * back to this activity. Of those callbacks, only onLongPress does any work: it starts a drag of
 * the slot named by touchedSlot.
 */
public class PhotoFrameActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {
	ImageView frame;
	public static RelativeLayout midRelative;
	/**
	 * Next id handed to an added sticker view. It starts at 0 and goes up by one for each sticker,
	 * so ids run 0, 1, 2 in the order stickers are added.
	 */
	private int count;
	private StickerAdapter sticker_adapter;
	public static HorizontalListView stickers_view;
	public static RelativeLayout stickers_layout;
	RelativeLayout background_scroll;
	/**
	 * Page code that onBackPressed reads. The tab clicks set it to 13 to 16. The frames tab resets
	 * it to 0 at the end of its handler, so after that tab back takes the final branch and simply
	 * finishes.
	 */
	public static int currentPage = 0;
	/**
	 * Fifteen built-in sticker drawables. They take list positions 0 to 14, and downloaded
	 * stickers follow from position 15.
	 */
	private static Integer[] stickers_id = {R.drawable.st1, R.drawable.st2, R.drawable.st3, R.drawable.st4, R.drawable.st5, R.drawable.st6, R.drawable.st7, R.drawable.st8, R.drawable.st9, R.drawable.st10, R.drawable.st11, R.drawable.st12, R.drawable.st13, R.drawable.st14, R.drawable.st15};
	Bundle savedState;
	/**
	 * Values for mode. DRAG is entered on the first finger down and ZOOM on a second finger down.
	 * NONE follows any pointer up and ignores further moves until the next first-finger down.
	 */
	final static int NONE = 0;
	final static int DRAG = 1;
	final static int ZOOM = 2;
	private ArrayList<String> jsonUrlsList;
	ArrayList<String> storageImages;
	/**
	 * Shared by all four slot listeners. Each listener overwrites it on its own down events, so it
	 * always describes the gesture on the slot touched last.
	 */
	int mode = NONE;
	public static float m = 1.0F;
	/**
	 * Angle in degrees of the line between the two fingers, taken when the second finger goes
	 * down. Each move rotates the saved matrix by the current angle minus this one.
	 */
	float prevRotation = 0;

	// main image view
	ImageView img1, img2, img3, img4;

	// top and bottom tool bar's
	LinearLayout toolbar;
	private RelativeLayout img1_lay, img2_lay, img3_lay, img4_lay;
	ImageView image, help, close;

	// gesture detector
	private GestureDetector gestureDetector1, gestureDetector2, gestureDetector3, gestureDetector4;

	// point and float for scale gesture intialize
	PointF start = new PointF();
	/**
	 * Midpoint of the two fingers at the second finger down. It is the pivot for pinch scaling
	 * until the next POINTER_DOWN.
	 */
	PointF mid = new PointF();
	/**
	 * Finger spacing at the second finger down. A move's scale is the current spacing divided by
	 * this value.
	 */
	float oldDist = 1f;
	/**
	 * Non-null only between a second finger down and a pointer up. Rotation is applied only while
	 * it is set, and a first-finger down clears it.
	 */
	float[] lastEvent = null;
	float newRot = 0f;

	// setting Imageview positions based on frame and gallery image
	private DisplayMetrics displayMetrics;
	/**
	 * Display width in pixels. It is the width of every slot container, and horizontal margins are
	 * computed as fractions of it.
	 */
	private int mWidth;
	/**
	 * Starts as the display height and is replaced with midRelative's measured height in the first
	 * layout pass. Vertical margins are therefore fractions of the editing area, not of the
	 * screen.
	 */
	private int mHeight;
	/**
	 * False until the first drag between slots ends, and assigned only true after that. While it
	 * is false, relayout reloads each slot bitmap from Constants. Once it is true, relayout keeps
	 * whatever drawables the slots hold, so swapped photos stay swapped.
	 */
	boolean drag;

	// for scale gesture detector intialize
	private ScaleGestureDetector mScaleGestureDetector;

	// matrices for frame main Imageview's
	private Matrix matrix1 = new Matrix();
	/**
	 * Together with matrix1, these hold each slot's image matrix while the slot is in MATRIX mode.
	 * Each one starts as a copy of the CENTER_CROP matrix on the slot's first touch after a
	 * relayout.
	 */
	private Matrix matrix2 = new Matrix();
	private Matrix matrix3 = new Matrix();
	private Matrix matrix4 = new Matrix();

	// layout params for the image containers
	private RelativeLayout.LayoutParams firstParams, secondParams, thirdParams, fourthParams, imageParams;

	// image_adapter for gallery of frames
	ImageAdapter imageAdapter;
	/**
	 * matrixMode1 to matrixMode4 become true once slot 1 to 4 has been switched to MATRIX mode for manual
	 * moves, and any relayout clears them.
	 */
	private boolean matrixMode1, matrixMode2, matrixMode3, matrixMode4;

	/**
	 * List item views that last received the highlight ring, one for frames and one for stickers.
	 * The next click hides that ring before showing the new one.
	 */
	private View ref, ref_sticker;
	private SuperFragment listener;

	// dialog box
	public static Dialog alert_dialog, dialog;
	public static int clicked_frame_number;
	public static MainLayout_touch main1;
	/**
	 * Number of photo slots taken from the "tell" launch extra, 1 to 4. It selects the frame set
	 * in onCreate and the branch used by both layout methods.
	 */
	int tell;

	// photo frame array list
	private ArrayList<MyImage> images;
	/**
	 * Sticker entries for StickerAdapter: the built-ins first, then files found in the sticker
	 * folder.
	 */
	private ArrayList<MyImage> images_stickers;
	MotionEvent lastTouchEvent;
	/**
	 * Index of the frame chosen in the thumbnail list, or the number parsed from a downloaded
	 * frame's file name. setImageParams picks its margins from it. It stays 0 until a list click.
	 */
	private int frame_position;
	/**
	 * Folder for downloaded frames of the current slot count, relative to the external storage
	 * root. It is also the prefix stripped from a file path when the frame number is parsed.
	 */
	private String folderPath = null;
	/**
	 * Never assigned, so the drag listeners that restore it set a null background, which removes
	 * the drop-target highlight.
	 */
	private Drawable normalShape;
	/**
	 * Six built-in frames for each slot count. onCreate copies one of these arrays into
	 * backgroundId.
	 */
	Integer singleId[] = {R.drawable.single_1, R.drawable.single_2, R.drawable.single_3, R.drawable.single_4, R.drawable.single_5, R.drawable.single_6};
	Integer doubledId[] = {R.drawable.double_1, R.drawable.double_2, R.drawable.double_3, R.drawable.double_4, R.drawable.double_5, R.drawable.double_6};
	Integer tripleId[] = {R.drawable.triple_1, R.drawable.triple_2, R.drawable.triple_3, R.drawable.triple_4, R.drawable.triple_5, R.drawable.triple_6};
	Integer fourId[] = {R.drawable.four_1, R.drawable.four_2, R.drawable.four_3, R.drawable.four_4, R.drawable.four_5, R.drawable.four_6};
	/**
	 * Built-in frames listed first in the thumbnail list. It is assigned only by a matching launch
	 * combination in onCreate, and setPredefined iterates over it.
	 */
	private Integer[] backgroundId;
	/**
	 * Launch position of the chosen frame. The tabs use 0 to 5 for one slot, 20 to 25 for two, 40
	 * to 45 for three and 60 to 65 for four. setImageParams_starting picks its margins from it.
	 */
	private int image_position;
	private int tab_position;
	/**
	 * 0 until a frame is picked from the thumbnail list, then 1. While it is 0, the end of a drag
	 * lays the slots out again from the launch position.
	 */
	private int click;
	public static TextView frames;
	public static TextView stickers;
	public static TextView text;
	public static RelativeLayout frames_view;
	/**
	 * Page codes for the frames, stickers, text and close actions. onBackPressed compares
	 * currentPage against them.
	 */
	private int framespage = 13;
	private int stickerspage = 14;
	private int textpage = 15;
	private int closepage = 16;
	public static View.OnDragListener listenDrag1, listenDrag2, listenDrag3, listenDrag4;
	/**
	 * Index, 0 to 3, of the slot whose touch listener ran last. onLongPress drags that slot's
	 * image.
	 */
	private int touchedSlot;
	TextView saving;
	public final String PREFERENCE_NAME = "MyPreference";
	SharedPreferences pref;
	private Constants.Frames no_of_frames;
	public static Animation slideUp, slideDown;
	private int bgPage = 4;
	private int downloadfnshframe = 8;
	private int pos;
	/**
	 * List position of the ringed sticker. The initial 50 lies past the 15 built-ins, so no
	 * sticker is ringed at start unless at least 36 downloaded stickers exist to fill positions 15
	 * to 50.
	 */
	private int pos_sticker = 50;
	public static ProgDialog progressDialog;
	/**
	 * Decoded by a thumbnail-list click and applied in showSelectedFrame. If it stays null, the
	 * frame and slot layout are left unchanged.
	 */
	Bitmap selectedFrameBitmap;
	private int[] frame_res = Resources.thumbs1;
	private Constants.FrameType frame_type;
	private String frameType;

	/**
	 * One pinch step described as changes relative to the gesture's starting focus.
	 * ScaleGestureListener.onScale fills a new instance for each scale event.
	 */
	private static class TransformInfo {
		public float deltaX; // the distance to translate the view in the x
		public float deltaY; // the distance to translate the view in the y
		/**
		 * Ratio of the current span to the previous one. 1 means no size change, and it is also
		 * the value used when scaling is disabled.
		 */
		public float deltaScale;
		public float deltaAngle; // the change in angle of the view
		public float pivotX; // the X coord of the shared pivot point
		public float pivotY; // the Y coord of the shared pivot point
		/**
		 * Scale limits copied from the listener's minimumScale and maximumScale, which are 0.1 and
		 * 10.
		 */
		public float minimumScale;
		public float maximumScale;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (Constants.image1 != null) {
				img1.setImageBitmap(Constants.image1);
			}
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			if (Constants.image2 != null) {
				img2.setImageBitmap(Constants.image2);
			}
		}
		if (requestCode == 3 && resultCode == RESULT_OK) {
			if (Constants.image3 != null) {
				img3.setImageBitmap(Constants.image3);
			}
		}
		if (requestCode == 4 && resultCode == RESULT_OK) {
			if (Constants.image4 != null) {
				img4.setImageBitmap(Constants.image4);
			}
		}
	}

	/**
	 * Feeds the horizontal frame list. Each row shows a thumbnail, a ring when its position equals
	 * pos, and a corner badge for frames loaded from storage rather than resources.
	 */
	public class ImageAdapter extends BaseAdapter {
		ArrayList<MyImage> frameArrayListThumb;
		Context ctx;

		public ImageAdapter(Context ctx, ArrayList<MyImage> frameArrayList) {
			this.frameArrayListThumb = frameArrayList;
			this.ctx = ctx;
		}

		@Override
		public int getCount() {
			return frameArrayListThumb.size();
		}

		@Override
		public MyImage getItem(int position) {
			return frameArrayListThumb.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			DetailsHolder detailsHolder;
			if (view == null) {
				view = ((Activity) ctx).getLayoutInflater().inflate(R.layout.image_adapter, parent, false);
				detailsHolder = new DetailsHolder();
				detailsHolder.thumb = (ImageView) view.findViewById(R.id.imageView1);
				detailsHolder.corner = (TextView) view.findViewById(R.id.corner);
				view.setTag(detailsHolder);
			} else {
				detailsHolder = (DetailsHolder) view.getTag();
			}
			detailsHolder.thumb.setImageBitmap(frameArrayListThumb.get(position).getThumbNail());
			if (position == pos) {
				ImageView imageView = (ImageView) view.findViewById(R.id.circleshadowid);
				imageView.setVisibility(View.VISIBLE);
			} else {
				ImageView imageView = (ImageView) view.findViewById(R.id.circleshadowid);
				imageView.setVisibility(View.INVISIBLE);
			}
			// A downloaded frame shows the corner badge and a built-in hides it.
			if (!frameArrayListThumb.get(position).isPredefined()) {
				detailsHolder.corner.setVisibility(View.VISIBLE);
			}
			if (frameArrayListThumb.get(position).isPredefined()) {
				detailsHolder.corner.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		class DetailsHolder {
			ImageView thumb;
			TextView corner;
		}
	}

	/**
	 * Feeds the sticker list. Each row decodes its own icon, and tapping a row's image adds that
	 * icon as a movable sticker over the frame.
	 */
	public class StickerAdapter extends BaseAdapter {
		private Context mContext;
		ImageView imageView_stickers;
		ArrayList<MyImage> images_stickers = new ArrayList<MyImage>();

		public StickerAdapter(Context context, ArrayList<MyImage> images) {
			mContext = context;
			images_stickers = images;
		}

		public int getCount() {
			return images_stickers.size();
		}

		public Object getItem(int position) {
			return images_stickers.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * The icon is decoded on every call, from the resource id for a built-in sticker or from
		 * the file path for a downloaded one. The holder's view fields are also looked up again on
		 * every call, whether or not the row was recycled.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.stickers_fragment_item, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.imgView_stickers = (ImageView) convertView.findViewById(R.id.nosefragmentitem);
			viewHolder.newTag = (ImageView) convertView.findViewById(R.id.newtag);
			Bitmap icon = null;
			MyImage sticker = images_stickers.get(position);
			// Built-in stickers hide the "new" tag and downloaded ones show it, so the user can
			// tell where each sticker came from.
			if (sticker.isPredefined()) {
				icon = BitmapFactory.decodeResource(getResources(), sticker.getBackgroundResource());  // sticker set in adapter view
				viewHolder.imgView_stickers.setImageBitmap(icon);
				viewHolder.newTag.setVisibility(View.INVISIBLE);
			} else {
				// Decoding a file can fail. A null result skips the update, and any exception is
				// only printed.
				try {
					icon = BitmapFactory.decodeFile(sticker.getPath());
					if (icon != null) {
						viewHolder.imgView_stickers.setImageBitmap(icon);
						viewHolder.newTag.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Only the row at pos_sticker shows the ring. Every other row hides it, which clears
			// rings left on recycled rows.
			if (position == pos_sticker) {
				ImageView imageView = (ImageView) convertView.findViewById(R.id.circleshadowid);
				imageView.setVisibility(View.VISIBLE);
			} else {
				ImageView imageView = (ImageView) convertView.findViewById(R.id.circleshadowid);
				imageView.setVisibility(View.INVISIBLE);
			}

			// The click handler captures the bitmap this row just decoded, so the added sticker
			// matches the icon the user sees.
			final Bitmap finalIcon = icon;
			viewHolder.imgView_stickers.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each tap creates a new sticker view 350 × 350 pixels, centered in
					// midRelative. Repeated taps stack new stickers on top of one another.
					RelativeLayout.LayoutParams params = null;
					StickerImageView2 stickerView2 = new StickerImageView2(PhotoFrameActivity.this, main1);
					params = new RelativeLayout.LayoutParams(350, 350);
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					stickersadd_stickers(stickerView2, finalIcon, params);
				}
			});
			return convertView;
		}

		/**
		 * Sets the bitmap and size, assigns the next id from count, attaches the multi-touch
		 * listener so the sticker can be moved, and adds it to midRelative. It is added after the
		 * slots and frame, so it draws above them.
		 */
		private void stickersadd_stickers(StickerImageView2 stickerView, Bitmap icon, RelativeLayout.LayoutParams params) {
			stickerView.setImageBitmap(icon);
			stickerView.setLayoutParams(params);
			stickerView.setId(count++);
			stickerView.setOnTouchListener(new MultiTouchListener_image_phtfrm(stickerView));
			midRelative.addView(stickerView);
			midRelative.invalidate();
		}

		public class ViewHolder {
			public ImageView imgView_stickers;
			public ImageView newTag;
		}
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v1) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {
		// touchedSlot names the slot that last received a touch, so the long press drags that
		// slot's image. lastTouchEvent is the latest event seen by any slot listener, and the
		// pointer check keeps a two-finger pinch from starting a drag.
		if (touchedSlot == 0) {
			if (lastTouchEvent.getPointerCount() == 1) {
				ClipData data = ClipData.newPlainText("", "");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(img1);
				img1.startDrag(data, shadowBuilder, img1, 0);
				img1.setVisibility(View.VISIBLE);
			}
		} else if (touchedSlot == 1) {
			if (lastTouchEvent.getPointerCount() == 1) {
				ClipData data = ClipData.newPlainText("", "");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(img2);
				img2.startDrag(data, shadowBuilder, img2, 0);
				img2.setVisibility(View.VISIBLE);
			}
		} else if (touchedSlot == 2) {
			if (lastTouchEvent.getPointerCount() == 1) {
				ClipData data = ClipData.newPlainText("", "");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(img3);
				img3.startDrag(data, shadowBuilder, img3, 0);
				img3.setVisibility(View.VISIBLE);
			}
		} else if (touchedSlot == 3) {
			if (lastTouchEvent.getPointerCount() == 1) {
				ClipData data = ClipData.newPlainText("", "");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(img4);
				img4.startDrag(data, shadowBuilder, img4, 0);
				img4.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v1) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoframe);
		// The list and adapter are created empty. setPredefined fills the list and setIcons tells
		// the adapter it changed.
		images = new ArrayList<MyImage>();
		imageAdapter = new ImageAdapter(this, images);
		final HorizontalListView framesList = (HorizontalListView) findViewById(R.id.gallery);
		if (framesList != null) {
			framesList.setAdapter(imageAdapter);
		}
		// Shown and dismissed by showSelectedFrame around each frame change.
		progressDialog = new ProgDialog(this);
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		help = (ImageView) findViewById(R.id.help);
		background_scroll = (RelativeLayout) findViewById(R.id.background_scroll);
		frames_view = (RelativeLayout) findViewById(R.id.frames_view);
		stickers_layout = (RelativeLayout) findViewById(R.id.stickers_layout);
		stickers_view = (HorizontalListView) findViewById(R.id.stickers_view);
		// Back finishes the activity from the starting page.
		currentPage = framespage;
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		saving = (TextView) findViewById(R.id.saving);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img1_lay = (RelativeLayout) findViewById(R.id.img1_lay);
		img2_lay = (RelativeLayout) findViewById(R.id.img2_lay);
		img3_lay = (RelativeLayout) findViewById(R.id.img3_lay);
		img4_lay = (RelativeLayout) findViewById(R.id.img4_lay);
		frames = (TextView) findViewById(R.id.frames);
		stickers = (TextView) findViewById(R.id.stickers);
		text = (TextView) findViewById(R.id.text);
		close = (ImageView) findViewById(R.id.close);
		midRelative = (RelativeLayout) findViewById(R.id.midRelative);
		frame = (ImageView) findViewById(R.id.frame);
		TextView showFrames = (TextView) findViewById(R.id.layout_visible);
		main1 = new MainLayout_touch(this, midRelative);
		frames.setTextColor(getResources().getColor(R.color.blueColorAccent));
		pref = getSharedPreferences(PREFERENCE_NAME,
				MODE_PRIVATE);
		// The key defaults to true, so the hint shows on every launch until the user dismisses it
		// once.
		boolean show = pref.getBoolean("dialogstart_phtfrm", true);
		if (show) {
			final Dialog hintDialog = new Dialog(this);
			hintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			hintDialog.setContentView(R.layout.start_layout_lngprs);
			hintDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
			hintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			hintDialog.setCancelable(true);
			ImageView loading_image = (ImageView) hintDialog.findViewById(R.id.webview);
			// The hint image's background must be an AnimationDrawable for this cast to work.
			// start() plays its frames.
			AnimationDrawable frameAnimation = (AnimationDrawable) loading_image.getBackground();
			frameAnimation.start();
			ImageView closeButton = (ImageView) hintDialog.findViewById(R.id.close);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing by the button or by tapping the backdrop stores false, so the hint
					// is not shown again. commit() writes the preference synchronously.
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("dialogstart_phtfrm", false);
					editor.commit();
					hintDialog.dismiss();
				}
			});
			RelativeLayout main = (RelativeLayout) hintDialog.findViewById(R.id.linear_main);
			main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("dialogstart_phtfrm", false);
					editor.commit();
					hintDialog.dismiss();
				}
			});
			// The hint fills the window and dims whatever is behind it to 80 percent.
			hintDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
			hintDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
			hintDialog.getWindow().setGravity(Gravity.CENTER);
			WindowManager.LayoutParams params = hintDialog.getWindow().getAttributes();
			params.dimAmount = 0.80f;
			params.screenBrightness = 1.0f;
			hintDialog.getWindow().setAttributes(params);
			hintDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			hintDialog.show();
		}
		click = 0;
		// The single entry names the downloaded-sticker folder, relative to the external storage
		// root. setPredefined_stickers reads entry 0.
		storageImages = new ArrayList<String>();
		jsonUrlsList = new ArrayList<String>();
		jsonUrlsList.add("sticker");
		storageImages.add("/Pic collage photo frame editor/.sticker");
		images_stickers = new ArrayList<MyImage>();
		sticker_adapter = new StickerAdapter(getApplicationContext(), images_stickers);
		if (stickers_view != null) {
			stickers_view.setAdapter(sticker_adapter);
		}
		// Built-ins are added before the folder scan, so they keep positions 0 to 14 whatever
		// files are found.
		setPredefined_stickers();
		setIcons_stickers();
		// Touching empty editing space hides the frame panel and clears the sticker and text
		// selection. Returning false leaves the event unconsumed.
		midRelative.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				background_scroll.setVisibility(View.INVISIBLE);
				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				return false;
			}
		});

		// The frame overlay gets the same deselect-and-hide handling, because touches on it do not
		// reach midRelative's own listener.
		frame.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				background_scroll.setVisibility(View.INVISIBLE);
				return false;
			}
		});

		// Builds a fresh full-screen help dialog on each tap, with the same looping animation and
		// a close button.
		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Dialog dialog1 = new Dialog(PhotoFrameActivity.this);
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.help_frames);
				dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationfade;
				dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog1.setCancelable(true);
				ImageView loading_image = (ImageView) dialog1.findViewById(R.id.webview);
				AnimationDrawable frameAnimation = (AnimationDrawable) loading_image.getBackground();
				frameAnimation.start();
				ImageView closeButton = (ImageView) dialog1.findViewById(R.id.close);

				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
				dialog1.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
				dialog1.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
				dialog1.getWindow().setGravity(Gravity.CENTER);
				WindowManager.LayoutParams params = dialog1.getWindow().getAttributes();
				params.dimAmount = 0.80f;
				params.screenBrightness = 1.0f;
				dialog1.getWindow().setAttributes(params);
				dialog1.show();
			}
		});

		// Deselects stickers and text, marks the text tab active and opens TextActivity with a
		// fade.
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentPage = textpage;
				TextActivity.textclksave = 1;
				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				frames.setTextColor(getResources().getColor(R.color.white));
				stickers.setTextColor(getResources().getColor(R.color.white));
				text.setTextColor(getResources().getColor(R.color.blueColorAccent));
				Intent intent = new Intent(getApplicationContext(), TextActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});

		// Hides the frame panel and slides the sticker panel up. slideUp is assigned further down
		// in onCreate, which is early enough because a click can only arrive after onCreate
		// returns.
		stickers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentPage = stickerspage;
				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}

				frames_view.setVisibility(View.INVISIBLE);
				frames.setTextColor(getResources().getColor(R.color.white));
				stickers.setTextColor(getResources().getColor(R.color.blueColorAccent));
				text.setTextColor(getResources().getColor(R.color.white));
				stickers_layout.startAnimation(slideUp);
                stickers_view.setVisibility(View.VISIBLE);
				stickers_layout.setVisibility(View.VISIBLE);
			}
		});

		slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		// Extras that are missing take the defaults: position 0 and tab 1.
		Bundle bundle = getIntent().getExtras();
		image_position = bundle.getInt("key_image_pos", 0);
		tab_position = bundle.getInt("key_tab_pos", 1);
		// pos is a list position: launch numbering counts 20 per tab, the list 0 to 5 per type.
		pos = image_position % 20;
		// Each (tell, tab, position) triple selects one frame drawable, the built-in list, the
		// download folder and a type name. For example, tell 3 with tab 2 and position 42 gives
		// triple_3 and tripleId. A triple that matches nothing, including tell 0, leaves the frame
		// image as in the layout and backgroundId and folderPath null.
		tell = bundle.getInt("tell");
		if (tell != 0) {
			if (tell != 1) {
				if (tell == 2) {
					if (tell == 2 && image_position == 20 && tab_position == 1) {
						frame.setImageResource(R.drawable.double_1);
						backgroundId = doubledId;
						folderPath = "/Pic collage photo frame editor/.double";
						frameType = "double";
					}

					if (tell == 2 && image_position == 21 && tab_position == 1) {
						frame.setImageResource(R.drawable.double_2);
						backgroundId = doubledId;
						folderPath = "/Pic collage photo frame editor/.double";
						frameType = "double";
					}

					if (tell == 2 && image_position == 22 && tab_position == 1) {
						frame.setImageResource(R.drawable.double_3);
						backgroundId = doubledId;
						folderPath = "/Pic collage photo frame editor/.double";
						frameType = "double";
					}

					if (tell == 2 && image_position == 23 && tab_position == 1) {
						frame.setImageResource(R.drawable.double_4);
						backgroundId = doubledId;
						folderPath = "/Pic collage photo frame editor/.double";
						frameType = "double";
					}

					if (tell == 2 && image_position == 24 && tab_position == 1) {
						frame.setImageResource(R.drawable.double_5);
						backgroundId = doubledId;
						folderPath = "/Pic collage photo frame editor/.double";
						frameType = "double";
					}

					if (tell == 2 && image_position == 25 && tab_position == 1) {
						frame.setImageResource(R.drawable.double_6);
						backgroundId = doubledId;
						folderPath = "/Pic collage photo frame editor/.double";
						frameType = "double";
					}

				} else if (tell == 3) {
					if (tell == 3 && image_position == 40 && tab_position == 2) {
						frame.setImageResource(R.drawable.triple_1);
						backgroundId = tripleId;
						folderPath = "/Pic collage photo frame editor/.triple";
						frameType = "triple";
					}
					if (tell == 3 && image_position == 41 && tab_position == 2) {
						frame.setImageResource(R.drawable.triple_2);
						backgroundId = tripleId;
						folderPath = "/Pic collage photo frame editor/.triple";
						frameType = "triple";
					}
					if (tell == 3 && image_position == 42 && tab_position == 2) {
						frame.setImageResource(R.drawable.triple_3);
						backgroundId = tripleId;
						folderPath = "/Pic collage photo frame editor/.triple";
						frameType = "triple";
					}
					if (tell == 3 && image_position == 43 && tab_position == 2) {
						frame.setImageResource(R.drawable.triple_4);
						backgroundId = tripleId;
						folderPath = "/Pic collage photo frame editor/.triple";
						frameType = "triple";
					}
					if (tell == 3 && image_position == 44 && tab_position == 2) {
						frame.setImageResource(R.drawable.triple_5);
						backgroundId = tripleId;
						folderPath = "/Pic collage photo frame editor/.triple";
						frameType = "triple";
					}
					if (tell == 3 && image_position == 45 && tab_position == 2) {
						frame.setImageResource(R.drawable.triple_6);
						backgroundId = tripleId;
						folderPath = "/Pic collage photo frame editor/.triple";
						frameType = "triple";
					}
				} else {

					if (tell == 4) {
						if (tell == 4 && image_position == 60 && tab_position == 3) {
							frame.setImageResource(R.drawable.four_1);
							backgroundId = fourId;
							folderPath = "/Pic collage photo frame editor/.four";
							frameType = "four";
						}
						if (tell == 4 && image_position == 61 && tab_position == 3) {
							frame.setImageResource(R.drawable.four_2);
							backgroundId = fourId;
							folderPath = "/Pic collage photo frame editor/.four";
							frameType = "four";
						}
						if (tell == 4 && image_position == 62 && tab_position == 3) {
							frame.setImageResource(R.drawable.four_3);
							backgroundId = fourId;
							folderPath = "/Pic collage photo frame editor/.four";
							frameType = "four";
						}
						if (tell == 4 && image_position == 63 && tab_position == 3) {
							frame.setImageResource(R.drawable.four_4);
							backgroundId = fourId;
							folderPath = "/Pic collage photo frame editor/.four";
							frameType = "four";
						}
						if (tell == 4 && image_position == 64 && tab_position == 3) {
							frame.setImageResource(R.drawable.four_5);
							backgroundId = fourId;
							folderPath = "/Pic collage photo frame editor/.four";
							frameType = "four";
						}
						if (tell == 4 && image_position == 65 && tab_position == 3) {
							frame.setImageResource(R.drawable.four_6);
							backgroundId = fourId;
							folderPath = "/Pic collage photo frame editor/.four";
							frameType = "four";
						}
					}
				}
			} else {
				if (tell == 1 && image_position == 0 && tab_position == 0) {
					frame.setImageResource(R.drawable.single_1);
					backgroundId = singleId;
					folderPath = "/Pic collage photo frame editor/.single";
					frameType = "single";
				}

				if (tell == 1 && image_position == 1 && tab_position == 0) {
					frame.setImageResource(R.drawable.single_2);
					backgroundId = singleId;
					folderPath = "/Pic collage photo frame editor/.single";
					frameType = "single";
				}

				if (tell == 1 && image_position == 2 && tab_position == 0) {
					frame.setImageResource(R.drawable.single_3);
					backgroundId = singleId;
					folderPath = "/Pic collage photo frame editor/.single";
					frameType = "single";
				}

				if (tell == 1 && image_position == 3 && tab_position == 0) {
					frame.setImageResource(R.drawable.single_4);
					backgroundId = singleId;
					folderPath = "/Pic collage photo frame editor/.single";
					frameType = "single";
				}

				if (tell == 1 && image_position == 4 && tab_position == 0) {
					frame.setImageResource(R.drawable.single_5);
					backgroundId = singleId;
					folderPath = "/Pic collage photo frame editor/.single";
					frameType = "single";
				}

				if (tell == 1 && image_position == 5 && tab_position == 0) {
					frame.setImageResource(R.drawable.single_6);
					backgroundId = singleId;
					folderPath = "/Pic collage photo frame editor/.single";
					frameType = "single";
				}
			}
		}
		GalleryView.mani = 10;
		// mHeight here is only the screen height. The layout listener below replaces it with the
		// editing area's height.
		displayMetrics = getResources().getDisplayMetrics();
		mWidth = displayMetrics.widthPixels;
		mHeight = displayMetrics.heightPixels;
		// Runs once, after the first layout, when midRelative has a measured height. It builds the
		// four container params at mWidth × mHeight, and setImageParams_starting then sets their
		// margins. setImageParams and the drag listeners rely on these params existing, so they
		// need this pass to have run.
		midRelative.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mHeight = midRelative.getMeasuredHeight();
				firstParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
				secondParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
				thirdParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
				fourthParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
				// Each image gets a copy: RelativeLayout keeps a child's edges in its LayoutParams,
				// so one shared object would lay every image out in the box of another slot.
				imageParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				setImageParams_starting(tell);
				// removeOnGlobalLayoutListener exists only from Jelly Bean, so older releases use
				// the earlier name. Removing the listener keeps later layouts from resetting the
				// slots.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					midRelative.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					midRelative.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
		// Only reopens the frame panel with a slide and returns currentPage to the frames page.
		if (showFrames != null) {
			showFrames.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					currentPage = framespage;
					background_scroll.setVisibility(View.VISIBLE);
					background_scroll.startAnimation(slideUp);
				}
			});
		}

		// Slides the frame panel down. The slideDown listener hides the panel when the slide
		// finishes.
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentPage = closepage;
				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				background_scroll.startAnimation(slideDown);
			}
		});

		// Setting GONE only when the animation ends lets the slide play before the panel
		// disappears.
		slideDown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				background_scroll.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		// Fills the thumbnail list from backgroundId and folderPath, so it must run after the
		// launch branches. setIcons then notifies the adapter.
		setPredefined();
		setIcons();
        // Moves the ring to the tapped sticker. Adding the sticker itself happens in the row's
        // image click handler inside the adapter.
        stickers_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {// click listener on sticker list
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sticker_adapter.notifyDataSetChanged();

                pos_sticker = i;
                if (ref_sticker != null) {
                    ImageView imageView = (ImageView) ref_sticker.findViewById(R.id.circleshadowid);
                    imageView.setVisibility(View.INVISIBLE);
                }
                ref_sticker = sticker_adapter.getView(i, view, stickers_view);
                ImageView imageView = (ImageView) ref_sticker.findViewById(R.id.circleshadowid);
                imageView.setVisibility(View.VISIBLE);
            }

        });
		if (framesList != null) {
			// Moves the ring to the tapped frame, decodes the frame bitmap and hands it to
			// showSelectedFrame, which swaps the overlay and lays the slots out for the new frame.
			framesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
					imageAdapter.notifyDataSetChanged();
					pos = i;
					if (ref != null) {
						ImageView imageView = (ImageView) ref.findViewById(R.id.circleshadowid);
						imageView.setVisibility(View.INVISIBLE);
					}
					ref = imageAdapter.getView(i, view, framesList);
					ImageView imageView = (ImageView) ref.findViewById(R.id.circleshadowid);
					imageView.setVisibility(View.VISIBLE);
					// Starts as the list index. For a downloaded frame it is replaced below by the
					// number in the file name.
					frame_position = i;
					MyImage frame1 = images.get(i);
					selectedFrameBitmap = null;
					if (frame1.isPredefined()) {
						selectedFrameBitmap = BitmapFactory.decodeResource(getResources(), frame1.getBackgroundResource());
					} else {
						try {
							// A path ending in .double/7.png splits to 7.png and then to 7, so
							// frame_position becomes 7, which matches no 0 to 5 branch in
							// setImageParams and keeps the previous margins. A name that is not a
							// number before .png throws inside the try, so selectedFrameBitmap
							// stays null and showSelectedFrame changes nothing.
							String[] t = images.get(i).path.split(folderPath + "/");
							t = t[1].split(".png");
							frame_position = Integer.parseInt(t[0]);
							selectedFrameBitmap = BitmapFactory.decodeFile(frame1.getPath());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// From now on, the end of a drag lays out by frame_position only and no longer
					// reapplies the launch layout.
					click = 1;
					showSelectedFrame();
				}
			});
		}


		// Deselects stickers and text, shows the frame panel and hides the sticker panel.
		// currentPage ends as 0, not framespage, so a later back takes onBackPressed's final
		// branch.
		frames.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentPage = framespage;
				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				frames.setTextColor(getResources().getColor(R.color.blueColorAccent));
				stickers.setTextColor(getResources().getColor(R.color.white));
				text.setTextColor(getResources().getColor(R.color.white));
				background_scroll.setVisibility(View.VISIBLE);
				frames_view.startAnimation(slideUp);
				frames_view.setVisibility(View.VISIBLE);
				stickers_layout.setVisibility(View.INVISIBLE);
				currentPage = 0;
			}
		});

		// A single scale detector serves all four slots. Each slot listener passes its own view in
		// with the event.
		mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());
		// This constructor takes only the listener. The activity's onLongPress then uses
		// touchedSlot to know which slot fired.
		gestureDetector1 = new GestureDetector(this);
		gestureDetector2 = new GestureDetector(this);
		gestureDetector3 = new GestureDetector(this);
		gestureDetector4 = new GestureDetector(this);

		// Drives slot 1's image matrix by hand: one finger drags and two fingers scale and rotate.
		// It also records touchedSlot and lastTouchEvent so a long press can start a drag of this
		// slot. The scale detector sees the event first, and the gesture detector runs only when
		// no scale gesture is in progress, so a pinch is not also taken as a long press.
		img1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				touchedSlot = 0;
				ImageView imageView = (ImageView) view;
				boolean result = true;
				lastTouchEvent = motionEvent;
				mScaleGestureDetector.onTouchEvent(imageView, motionEvent);
				result = mScaleGestureDetector.isInProgress();
				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				if (!result) {
					result = gestureDetector1.onTouchEvent(motionEvent);
				}
				// Masking the action makes the second finger's down and up match POINTER_DOWN and
				// POINTER_UP, whatever pointer index is packed into the action.
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						// The toolbar goes transparent while slot 1 is held and is restored on
						// ACTION_UP.
						toolbar.setBackgroundColor(getResources().getColor(R.color.Transparent1));
						// The first touch since the last relayout copies the matrix CENTER_CROP
						// produced and switches to MATRIX, so the image does not jump when moving
						// starts. The matrixMode1 flag is cleared whenever the slot is laid out again.
						if (!matrixMode1) {
							Matrix matrix = img1.getImageMatrix();
							matrix1.set(matrix);
							img1.setScaleType(ScaleType.MATRIX);
							matrixMode1 = true;
						}
						// Snapshot of the matrix at first-finger down. Every drag move restarts
						// from it, so deltas never accumulate.
						Constants.savedMatrix10.set(matrix1);
						start.set(motionEvent.getX(), motionEvent.getY());
						mode = DRAG;
						lastEvent = null;
						break;

					// The second finger switches to ZOOM. It takes a new snapshot and records the
					// spacing, midpoint and angle that all later moves are measured against.
					case MotionEvent.ACTION_POINTER_DOWN:
						oldDist = spacing(motionEvent);
						Constants.savedMatrix10.set(matrix1);
						midPoint(mid, motionEvent);
						mode = ZOOM;
						lastEvent = new float[4];
						lastEvent[0] = motionEvent.getX(0);
						lastEvent[1] = motionEvent.getX(1);
						lastEvent[2] = motionEvent.getY(0);
						lastEvent[3] = motionEvent.getY(1);
						prevRotation = rotation(motionEvent);
						break;

					case MotionEvent.ACTION_UP:
						toolbar.setBackgroundResource(R.drawable.actionbar_icon);
						break;

					// Lifting either finger ends the gesture. Moves are then ignored until a new
					// first-finger down starts a fresh DRAG.
					case MotionEvent.ACTION_POINTER_UP:
						mode = NONE;
						lastEvent = null;
						break;

					// Example: ACTION_DOWN at (100, 200) and a move to (130, 190) give the saved
					// matrix a translation of (30, -10).
					case MotionEvent.ACTION_MOVE:
						if (mode == DRAG) {
							matrix1.set(Constants.savedMatrix10);
							matrix1.postTranslate(motionEvent.getX() - start.x, motionEvent.getY() - start.y);
						} else if (mode == ZOOM && motionEvent.getPointerCount() == 2) {
							float newDist = spacing(motionEvent);
							matrix1.set(Constants.savedMatrix10);
							if (newDist > 10f) {
								float scale = newDist / oldDist;
								matrix1.postScale(scale, scale, mid.x, mid.y);
							}
							// Rotates by the change in finger angle about the view's center. For
							// example, 45° at the start and 75° now, in a 960 × 800 view, rotate
							// 30° about (480, 400).
							if (lastEvent != null) {
								newRot = rotation(motionEvent);
								float r = newRot - prevRotation;
								matrix1.postRotate(r, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
							}
						}
						break;
				}
				// The matrix is applied on every event. It takes effect once the first ACTION_DOWN
				// has switched the slot to MATRIX.
				imageView.setImageMatrix(matrix1);
				// If neither detector claimed the event, it is passed to the scale detector again,
				// and that call's answer is returned.
				if (!result) {
					result = mScaleGestureDetector.onTouchEvent(imageView, motionEvent);
				}
				return result;
			}
		});

		// Same matrix handling as slot 1, using matrix2, Constants.savedMatrix11 and
		// gestureDetector2. It also hides the frame panel on every event and does not change the
		// toolbar.
		img2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				touchedSlot = 1;
				ImageView imageView = (ImageView) view;
				boolean result = true;
				lastTouchEvent = motionEvent;
				mScaleGestureDetector.onTouchEvent(imageView, motionEvent);
				result = mScaleGestureDetector.isInProgress();
				if (!result) {
					result = gestureDetector2.onTouchEvent(motionEvent);
				}
				background_scroll.setVisibility(View.INVISIBLE);

				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						if (!matrixMode2) {
							Matrix matrix = img2.getImageMatrix();
							matrix2.set(matrix);
							img2.setScaleType(ScaleType.MATRIX);
							matrixMode2 = true;
						}
						Constants.savedMatrix11.set(matrix2);
						start.set(motionEvent.getX(), motionEvent.getY());
						mode = DRAG;
						lastEvent = null;
						break;

					case MotionEvent.ACTION_POINTER_DOWN:
						oldDist = spacing(motionEvent);
						Constants.savedMatrix11.set(matrix2);
						midPoint(mid, motionEvent);
						mode = ZOOM;
						lastEvent = new float[4];
						lastEvent[0] = motionEvent.getX(0);
						lastEvent[1] = motionEvent.getX(1);
						lastEvent[2] = motionEvent.getY(0);
						lastEvent[3] = motionEvent.getY(1);
						prevRotation = rotation(motionEvent);
						break;

					case MotionEvent.ACTION_UP:
						break;

					case MotionEvent.ACTION_POINTER_UP:
						mode = NONE;
						lastEvent = null;
						break;

					case MotionEvent.ACTION_MOVE:
						if (mode == DRAG) {
							matrix2.set(Constants.savedMatrix11);
							matrix2.postTranslate(motionEvent.getX() - start.x, motionEvent.getY() - start.y);
						} else if (mode == ZOOM && motionEvent.getPointerCount() == 2) {
							float newDist = spacing(motionEvent);
							matrix2.set(Constants.savedMatrix11);
							if (newDist > 10f) {
								float scale = newDist / oldDist;
								matrix2.postScale(scale, scale, mid.x, mid.y);
							}
							if (lastEvent != null) {
								newRot = rotation(motionEvent);
								float r = newRot - prevRotation;
								matrix2.postRotate(r, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
							}
						}
						break;
				}
				imageView.setImageMatrix(matrix2);
				if (!result) {
					result = mScaleGestureDetector.onTouchEvent(imageView, motionEvent);
				}
				return result;
			}
		});

		// Same matrix handling as slot 1, using matrix3, Constants.savedMatrix12 and
		// gestureDetector3. It hides the frame panel on every event.
		img3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				touchedSlot = 2;
				ImageView imageView = (ImageView) view;
				boolean result = true;
				lastTouchEvent = event;
				mScaleGestureDetector.onTouchEvent(imageView, event);
				result = mScaleGestureDetector.isInProgress();
				if (!result) {
					result = gestureDetector3.onTouchEvent(event);
				}
				background_scroll.setVisibility(View.INVISIBLE);

				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						if (!matrixMode3) {
							Matrix matrix = img3.getImageMatrix();
							matrix3.set(matrix);
							img3.setScaleType(ScaleType.MATRIX);
							matrixMode3 = true;
						}
						Constants.savedMatrix12.set(matrix3);
						start.set(event.getX(), event.getY());
						mode = DRAG;
						lastEvent = null;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						oldDist = spacing(event);
						Constants.savedMatrix12.set(matrix3);
						midPoint(mid, event);
						mode = ZOOM;
						lastEvent = new float[4];
						lastEvent[0] = event.getX(0);
						lastEvent[1] = event.getX(1);
						lastEvent[2] = event.getY(0);
						lastEvent[3] = event.getY(1);
						prevRotation = rotation(event);
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_POINTER_UP:
						mode = NONE;
						lastEvent = null;
						break;
					case MotionEvent.ACTION_MOVE:
						if (mode == DRAG) {
							matrix3.set(Constants.savedMatrix12);
							matrix3.postTranslate(event.getX() - start.x, event.getY() - start.y);
						} else if (mode == ZOOM && event.getPointerCount() == 2) {
							float newDist = spacing(event);
							matrix3.set(Constants.savedMatrix12);
							if (newDist > 10f) {
								float scale = newDist / oldDist;
								matrix3.postScale(scale, scale, mid.x, mid.y);
							}
							if (lastEvent != null) {
								newRot = rotation(event);
								float r = newRot - prevRotation;
								matrix3.postRotate(r, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
							}
						}
						break;
				}
				imageView.setImageMatrix(matrix3);
				if (!result) {
					result = mScaleGestureDetector.onTouchEvent(imageView, event);
				}
				return result;
			}
		});

		// Same matrix handling as slot 1, using matrix4, Constants.savedMatrix13 and
		// gestureDetector4. It hides the frame panel on every event.
		img4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				touchedSlot = 3;
				ImageView imageView = (ImageView) view;
				boolean result = true;
				lastTouchEvent = event;
				mScaleGestureDetector.onTouchEvent(imageView, event);
				result = mScaleGestureDetector.isInProgress();
				if (!result) {
					result = gestureDetector4.onTouchEvent(event);
				}
				background_scroll.setVisibility(View.INVISIBLE);

				if (StickerImageView2.main != null) {
					StickerImageView2.main.disableallsticker();
				}
				if (TextActivity.text_clk == 1) {
					if (TextActivity.main1 != null) {
						TextActivity.main1.disableanotherall_text();
					}
				}
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						if (!matrixMode4) {
							Matrix matrix = img4.getImageMatrix();
							matrix4.set(matrix);
							img4.setScaleType(ScaleType.MATRIX);
							matrixMode4 = true;
						}
						Constants.savedMatrix13.set(matrix4);
						start.set(event.getX(), event.getY());
						mode = DRAG;
						lastEvent = null;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						oldDist = spacing(event);
						Constants.savedMatrix13.set(matrix4);
						midPoint(mid, event);
						mode = ZOOM;
						lastEvent = new float[4];
						lastEvent[0] = event.getX(0);
						lastEvent[1] = event.getX(1);
						lastEvent[2] = event.getY(0);
						lastEvent[3] = event.getY(1);
						prevRotation = rotation(event);
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_POINTER_UP:
						mode = NONE;
						lastEvent = null;
						break;
					case MotionEvent.ACTION_MOVE:
						if (mode == DRAG) {
							matrix4.set(Constants.savedMatrix13);
							matrix4.postTranslate(event.getX() - start.x, event.getY() - start.y);
						} else if (mode == ZOOM && event.getPointerCount() == 2) {
							float newDist = spacing(event);
							matrix4.set(Constants.savedMatrix13);
							if (newDist > 10f) {
								float scale = newDist / oldDist;
								matrix4.postScale(scale, scale, mid.x, mid.y);
							}
							if (lastEvent != null) {
								newRot = rotation(event);
								float r = newRot - prevRotation;
								matrix4.postRotate(r, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
							}
						}
						break;
				}
				imageView.setImageMatrix(matrix4);
				if (!result) {
					result = mScaleGestureDetector.onTouchEvent(imageView, event);
				}
				return result;
			}
		});

		// main image drag listener start
		listenDrag1 = new View.OnDragListener() {
			// Swaps drawables when a dragged slot is dropped on slot 1 and highlights the slot
			// while a drag hovers over it. When any drag ends, it resets slot 1 and lays all slots
			// out again.
			@Override
			public boolean onDrag(View view, DragEvent event) {
				final int action = event.getAction();
				// Loaded on every drag event and used only for ACTION_DRAG_ENTERED.
				final Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
				switch (action) {
					// The local state is the ImageView passed to startDrag in onLongPress.
					// Exchanging the two drawables swaps the photos. Dropping a slot on itself
					// sets each drawable back to itself, so nothing changes.
					case DragEvent.ACTION_DROP: {
						ImageView targetView = img1;
						ImageView sourceView = (ImageView) event.getLocalState();
						Drawable targetImg = targetView.getDrawable();
						Drawable sourceImg = sourceView.getDrawable();
						sourceView.setImageDrawable(targetImg);
						targetView.setImageDrawable(sourceImg);
					}
					break;
					case DragEvent.ACTION_DRAG_ENTERED:
						view.setBackgroundDrawable(enterShape);
						break;
					// ACTION_DRAG_ENDED reaches every slot that accepted the drag, so each one
					// resets its own scale type and matrixMode flag, and the relayout runs once per
					// slot.
					case DragEvent.ACTION_DRAG_ENDED:
						view.setBackgroundDrawable(normalShape);
						img1.setScaleType(ScaleType.CENTER_CROP);
						toolbar.setBackgroundResource(R.drawable.actionbar_icon);
						matrixMode1 = false;
						drag = true;
						setImageParams(tell);
						// Before any frame is picked from the list, the launch layout is applied
						// again after setImageParams. Without it, frame_position, still 0, would
						// decide the margins.
						if (click == 0) {
							setImageParams_starting(tell);
						}
						break;
					case DragEvent.ACTION_DRAG_EXITED:
						view.setBackgroundDrawable(normalShape);
						break;
				}
				// Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
				// receiving the rest of the drag's events.
				return true;
			}
		};

		// Same swap and highlight handling, for slot 2. When a drag ends, it resets slot 2's scale
		// type and matrix flag and lays all slots out again.
		listenDrag2 = new View.OnDragListener() {
			@Override
			public boolean onDrag(View view, DragEvent event) {
				final int action = event.getAction();
				final Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
				switch (action) {
					case DragEvent.ACTION_DROP: {
						ImageView targetView = img2;
						ImageView sourceView = (ImageView) event.getLocalState();
						Drawable targetImg = targetView.getDrawable();
						Drawable sourceImg = sourceView.getDrawable();
						sourceView.setImageDrawable(targetImg);
						targetView.setImageDrawable(sourceImg);
					}
					break;
					case DragEvent.ACTION_DRAG_ENTERED:
						view.setBackgroundDrawable(enterShape);
						break;
					case DragEvent.ACTION_DRAG_ENDED:
						view.setBackgroundDrawable(normalShape);
						img2.setScaleType(ScaleType.CENTER_CROP);
						matrixMode2 = false;
						drag = true;
						setImageParams(tell);
						if (click == 0) {
							setImageParams_starting(tell);
						}
						break;
					case DragEvent.ACTION_DRAG_EXITED:
						view.setBackgroundDrawable(normalShape);
						break;
				}
				return true;
			}
		};

		// Same swap and highlight handling, for slot 3.
		listenDrag3 = new View.OnDragListener() {
			@Override
			public boolean onDrag(View view, DragEvent event) {
				final int action = event.getAction();
				final Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
				switch (action) {
					case DragEvent.ACTION_DROP: {
						ImageView targetView = img3;
						ImageView sourceView = (ImageView) event.getLocalState();
						Drawable targetImg = targetView.getDrawable();
						Drawable sourceImg = sourceView.getDrawable();
						sourceView.setImageDrawable(targetImg);
						targetView.setImageDrawable(sourceImg);
					}
					break;
					case DragEvent.ACTION_DRAG_ENTERED:
						view.setBackgroundDrawable(enterShape);
						break;
					case DragEvent.ACTION_DRAG_ENDED:
						view.setBackgroundDrawable(normalShape);
						img3.setScaleType(ScaleType.CENTER_CROP);
						matrixMode3 = false;
						drag = true;
						setImageParams(tell);
						if (click == 0) {
							setImageParams_starting(tell);
						}
						break;
					case DragEvent.ACTION_DRAG_EXITED:
						view.setBackgroundDrawable(normalShape);
						break;
				}
				return true;
			}
		};

		// Same swap and highlight handling, for slot 4. It sets drag before clearing the flag and
		// scale type, an order that makes no difference because all three happen before the
		// relayout.
		listenDrag4 = new View.OnDragListener() {
			@Override
			public boolean onDrag(View view, DragEvent event) {
				final int action = event.getAction();
				final Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
				switch (action) {
					case DragEvent.ACTION_DROP: {
						ImageView targetView = img4;
						ImageView sourceView = (ImageView) event.getLocalState();
						Drawable targetImg = targetView.getDrawable();
						Drawable sourceImg = sourceView.getDrawable();
						sourceView.setImageDrawable(targetImg);
						targetView.setImageDrawable(sourceImg);
					}
					break;
					case DragEvent.ACTION_DRAG_ENTERED:
						view.setBackgroundDrawable(enterShape);
						break;
					case DragEvent.ACTION_DRAG_ENDED:
						view.setBackgroundDrawable(normalShape);
						drag = true;
						matrixMode4 = false;
						img4.setScaleType(ScaleType.CENTER_CROP);
						setImageParams(tell);
						if (click == 0) {
							setImageParams_starting(tell);
						}
						break;
					case DragEvent.ACTION_DRAG_EXITED:
						view.setBackgroundDrawable(normalShape);
						break;
				}
				return true;
			}
		};

		// Every slot is a drop target, so a photo can be dragged from any slot to any other.
		img1.setOnDragListener(listenDrag1);
		img2.setOnDragListener(listenDrag2);
		img3.setOnDragListener(listenDrag3);
		img4.setOnDragListener(listenDrag4);

		if (back != null) {
			// Acts on the finger lifting. Returning true for every action keeps ACTION_UP coming
			// to this view.
			back.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_UP:
							onBackPressed();
							break;
					}
					return true;
				}
			});
		}

		// Press colours the label. Release deselects stickers and text so their selection handles
		// are not captured, then captures midRelative twice: once into a static field on Constants
		// and once for the JPEG on disk. A failed save shows a toast and skips the confirmation.
		saving.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						saving.setTextColor(getResources().getColor(R.color.blueColorAccent));
						break;
					case MotionEvent.ACTION_UP:
						if (StickerImageView2.main != null) {
							StickerImageView2.main.disableallsticker();
						}
						if (TextActivity.text_clk == 1) {
							if (TextActivity.main1 != null) {
								TextActivity.main1.disableanotherall_text();
							}
						}
						// The capture draws midRelative with all its children: slot photos, frame,
						// stickers and text views.
						Constants.phtfrm_bitmap = captureScreen(midRelative);
						if (!saveImageToExternalStorage(captureScreen(midRelative))) {
							Toast.makeText(PhotoFrameActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
							saving.setTextColor(getResources().getColor(R.color.windowBackground));
							break;
						}

						final Dialog dialog = new Dialog(PhotoFrameActivity.this);
						dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
						dialog.setContentView(R.layout.custom_dialog_ok);
						dialog.setCancelable(false);
						dialog.getWindow()
								.setBackgroundDrawable(
										new ColorDrawable(
												android.graphics.Color.TRANSPARENT));
						dialog.show();
						// After 1000 ms on the Timer's own thread, the task closes the
						// confirmation, opens PhotoShare and cancels the timer so its thread ends.
						final Timer t = new Timer();
						t.schedule(new TimerTask() {
							@Override
							public void run() {
								dialog.dismiss();
								Intent intent = new Intent(
										getApplicationContext(),
										PhotoShare.class);
								startActivity(intent);
								overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								t.cancel();
							}
						}, 1000L);
						// falls through to reset the text colour
					case MotionEvent.ACTION_CANCEL:
						saving.setTextColor(getResources().getColor(R.color.windowBackground));
						break;
				}
				return true;
			}
		});

		image = (ImageView) findViewById(R.id.image);
	}

	/**
	 * Turns scale-detector callbacks into TransformInfo deltas relative to where the gesture
	 * began. The enable flags replace a disabled part with its neutral value.
	 */
	private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private float mPivotX;
		private float mPivotY;
		private Vector2D mPrevSpanVector = new Vector2D();
		public boolean isRotateEnabled = true;
		public boolean isTranslateEnabled = true;
		public boolean isScaleEnabled = true;
		public float minimumScale = 0.1f;
		public float maximumScale = 10.0f;

		@Override
		public boolean onScaleBegin(View view, ScaleGestureDetector scaleGestureDetector) {
			mPivotX = scaleGestureDetector.getFocusX();
			mPivotY = scaleGestureDetector.getFocusY();
			mPrevSpanVector.set(scaleGestureDetector.getCurrentSpanVector());
			return true;
		}

		@Override
		public boolean onScale(View view, ScaleGestureDetector scaleGestureDetector) {
			TransformInfo info = new TransformInfo();
			info.deltaScale = isScaleEnabled ? scaleGestureDetector.getScaleFactor() : 1.0f;
			info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(mPrevSpanVector, scaleGestureDetector.getCurrentSpanVector()) : 0.0f;
			info.deltaX = isTranslateEnabled ? scaleGestureDetector.getFocusX() - mPivotX : 0.0f;
			info.deltaY = isTranslateEnabled ? scaleGestureDetector.getFocusY() - mPivotY : 0.0f;
			info.pivotX = mPivotX;
			info.pivotY = mPivotY;
			info.minimumScale = minimumScale;
			info.maximumScale = maximumScale;
			return false;
		}
	}

	/**
	 * Appends one non-built-in entry per image file in folder_path, relative to the external
	 * storage root, with a thumbnail decoded at the given size.
	 */
	public static void selectImagesFromSdcard(ArrayList<MyImage> images, String folder_path, int size) {
		// A missing or unreadable folder makes listFiles return null, and an empty folder returns
		// an empty array. Either way the list is left unchanged. The extension test is
		// case-sensitive, so a name ending in .JPG is skipped. listFiles gives no particular
		// order.
		File folder = new File(Environment.getExternalStorageDirectory().toString() + folder_path);
		File[] listOfFiles = folder.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
			}
		});
		if (listOfFiles == null || listOfFiles.length == 0) {
			return;
		}
		for (File file : listOfFiles) {
			Bitmap thumb = null;
			try {
				// Each file becomes a non-built-in entry holding its absolute path and a small
				// thumbnail. If the thumbnail decode fails, the entry is still added, with a null
				// thumbnail.
				MyImage frame = new MyImage();
				thumb = decodeFile(file, size);
				frame.setThumbNail(thumb);
				frame.setPredefined(false, file.getAbsolutePath());
				images.add(frame);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes a file scaled down by a power of two. size picks the target: 0 for list thumbnails (at
	 * least 100 × 150), 1 for larger images (at least 512 × 800). Any other value returns null.
	 */
	public static Bitmap decodeFile(File file, int size) {
		// Reads the image bounds first without allocating pixels, then doubles the sample factor
		// while one more halving would still leave at least the target size. Example for size 0
		// with a 1600 × 2400 image: the scale goes 1, 2, 4, 8, 16, and at 16 the next halving
		// would give 50 × 75, so the loop stops at 16 and the decode is 100 × 150.
		Bitmap b = null;
		int scale = 1;
		if (size == 0) {
			try {
				//Decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				InputStream inputStream;
				inputStream = new FileInputStream(file);
				BitmapFactory.decodeStream(inputStream, null, o);
				inputStream.close();
				//Find the correct scale value. It should be the power of 2.
				int REQUIRED_SIZE = 100;
				int REQUIRED_SIZE1 = 150;
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				scale = 1;
				while (true) {
					if (width_tmp / scale / 2 < REQUIRED_SIZE || height_tmp / scale / 2 < REQUIRED_SIZE1)
						break;
					scale *= 2;
				}
				//Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				// inSampleSize keeps one pixel out of each scale × scale block, so the second
				// decode allocates only the reduced bitmap.
				o2.inSampleSize = scale;
				InputStream inputStream1 = new FileInputStream(file);
				b = BitmapFactory.decodeStream(inputStream1, null, o2);
				inputStream1.close();
			} catch (OutOfMemoryError | Exception e) {
				e.printStackTrace();
			}
		} else if (size == 1) {
			try {
				//Decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				InputStream inputStream;
				inputStream = new FileInputStream(file);
				BitmapFactory.decodeStream(inputStream, null, o);
				inputStream.close();
				//Find the correct scale value. It should be the power of 2.
				int REQUIRED_SIZE = 512;
				int REQUIRED_SIZE1 = 800;
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				while (true) {
					if (width_tmp / scale / 2 < REQUIRED_SIZE || height_tmp / scale / 2 < REQUIRED_SIZE1)
						break;
					scale *= 2;
				}
				//Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				InputStream inputStream1 = new FileInputStream(file);
				b = BitmapFactory.decodeStream(inputStream1, null, o2);
				inputStream1.close();
			} catch (OutOfMemoryError | Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Tells the thumbnail list to redraw after setPredefined has filled it.
	 */
	private void setIcons() {
		imageAdapter.notifyDataSetChanged();
	}

	private void setIcons_stickers() {
		sticker_adapter.notifyDataSetChanged();
	}

	/**
	 * The built-in frames go first, in backgroundId order, so list positions 0 to 5 match the
	 * built-in order and setImageParams's frame_position branches. Each thumbnail is decoded
	 * reduced through optionsize with size 0.
	 */
	private void setPredefined() {
		for (int id : backgroundId) {
			try {
				MyImage frame1 = new MyImage();
				// set path or id and is Predefined or not
				frame1.setPredefined(true, id);
				Bitmap bmp = optionsize(id, 0);
				frame1.setThumbNail(bmp);
				images.add(frame1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Frames stored on disk follow, with thumbnails decoded at the small size (size 0).
		selectImagesFromSdcard(images, folderPath, 0);
	}

	/**
	 * Adds only the path of each image file, with no thumbnail. StickerAdapter decodes the full
	 * file each time the row is drawn. The extension filter and the missing-folder handling are
	 * the same as for frames.
	 */
	public void selectImagesFromSdcard_stickers(String folder_path) {
		File folder = new File(Environment.getExternalStorageDirectory().toString() + folder_path);
		File[] listOfFiles = folder.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
			}
		});
		if (listOfFiles == null || listOfFiles.length == 0) {
			return;
		}
		for (File file : listOfFiles) {
			try {
				MyImage sticker = new MyImage();
				sticker.setPredefined(false, file.getAbsolutePath());
				images_stickers.add(sticker);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the 15 built-ins and then the files in storageImages' first folder.
	 */
	private void setPredefined_stickers() {
		for (int id : stickers_id) {
			try {
				MyImage sticker = new MyImage();
				sticker.setPredefined(true, id);
				images_stickers.add(sticker);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		selectImagesFromSdcard_stickers(storageImages.get(0));
	}


	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		// Example: fingers at (0, 0) and (30, 40) are 50 pixels apart.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		// Example: fingers at (0, 0) and (30, 40) give the midpoint (15, 20).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** Calculate the degree to be rotated by. */
	private float rotation(MotionEvent event) {
		// Angle of the vector from the second finger to the first, from atan2 in the range -180°
		// to 180°. Example: the first finger at (100, 100) and the second at (0, 0) give 45°.
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Positions the slot containers for the frame at frame_position and resets each slot to
	 * CENTER_CROP with its matrix flag cleared. Each setMargins call takes left, top, right and
	 * bottom in pixels, as fractions of mWidth and mHeight. The drag branch keeps the current
	 * drawables, and the other branch reloads them from the Constants fields. It needs the params
	 * built in the first layout pass.
	 */
	public void setImageParams(int tell) {
		if (tell == 1) {
			if (drag == true) {
				// Example with mWidth 1080 and mHeight 1600, position 0: the margins are 93, 200,
				// 360 and 695. The top margin uses integer division, so 1600 / 8 is exactly 200.
				if (frame_position == 0) {
					firstParams
							.setMargins((int) (mWidth / 11.5f),
									(mHeight / 8), (int) (mWidth / 3.0f),
									(int) (mHeight / 2.3f));
				} else if (frame_position == 1) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				} else if (frame_position == 2) {
					firstParams
							.setMargins((int) (mWidth / 11.8f),
									(mHeight / 7), (int) (mWidth / 5.98f),
									(int) (mHeight / 2.7f));
				} else if (frame_position == 3) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				} else if (frame_position == 4) {
					firstParams.setMargins((int) (mWidth / 12.8f),
							(int) (mHeight / 10.0f),
							(int) (mWidth / 15.5f),
							(int) (mHeight / 10.0f));
				} else if (frame_position == 5) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				}
				// Giving the container new params requests a layout. CENTER_CROP then discards any
				// manual move, and clearing the flag lets the next touch copy the fresh
				// CENTER_CROP matrix.
				img1_lay.setLayoutParams(firstParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				midRelative.invalidate();
				// Asks the VM to collect garbage after relayout, when replaced bitmaps may have
				// lost their last reference.
				System.gc();
			} else {
				// Without a drag, each slot shows its original Constants bitmap again, so earlier
				// swaps and manual moves are undone.
				if (frame_position == 0) {
					firstParams
							.setMargins((int) (mWidth / 11.5f),
									(mHeight / 8), (int) (mWidth / 3.0f),
									(int) (mHeight / 2.3f));
				} else if (frame_position == 1) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				} else if (frame_position == 2) {
					firstParams
							.setMargins((int) (mWidth / 11.8f),
									(mHeight / 7), (int) (mWidth / 5.98f),
									(int) (mHeight / 2.7f));
				} else if (frame_position == 3) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				} else if (frame_position == 4) {
					firstParams.setMargins((int) (mWidth / 12.8f),
							(int) (mHeight / 10.0f),
							(int) (mWidth / 15.5f),
							(int) (mHeight / 10.0f));
				} else if (frame_position == 5) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				img1.setImageBitmap(Constants.image1);
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			}
		} else if (tell == 2) {
			// Two slots stacked vertically. Example with mWidth 1080 and mHeight 1600, position 0:
			// slot 1 gets 74, 66, 45 and 800, and slot 2 gets 78, 800, 90 and 80, so slot 1's
			// bottom margin and slot 2's top margin are both half the height.
			if (drag == true) {
				if (frame_position == 0) {
					firstParams.setMargins((int) (mWidth / 14.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 1) {
					firstParams.setMargins((int) (mWidth / 14.2f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 2) {
					firstParams.setMargins((int) (mWidth / 23.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 3) {
					firstParams.setMargins((int) (mWidth / 9.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 4) {
					firstParams.setMargins((int) (mWidth / 9.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 5) {
					firstParams.setMargins((int) (mWidth / 25.9f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 24.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				}
				img1_lay.setLayoutParams(firstParams);
				img2_lay.setLayoutParams(secondParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				img2.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				matrixMode2 = false;
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				img2.setOnClickListener(null);
				img2.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img2_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			} else {
				if (frame_position == 0) {
					firstParams.setMargins((int) (mWidth / 14.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 1) {
					firstParams.setMargins((int) (mWidth / 14.2f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 2) {
					firstParams.setMargins((int) (mWidth / 23.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 3) {
					firstParams.setMargins((int) (mWidth / 9.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 4) {
					firstParams.setMargins((int) (mWidth / 9.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (frame_position == 5) {
					firstParams.setMargins((int) (mWidth / 25.9f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 24.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setImageBitmap(Constants.image1);
				img1.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				img2_lay.setLayoutParams(secondParams);
				img2.setImageBitmap(Constants.image2);
				img2.setScaleType(ScaleType.CENTER_CROP);
				matrixMode2 = false;
				img2.setOnClickListener(null);
				img2.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img2_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			}
		} else if (tell == 3) {
			// Three slots. For this slot count the drag branch sets only the container params, the
			// scale types and the flags. Example with mWidth 1080 and mHeight 1600, position 0:
			// slot 1 gets 72, 0, 72 and 1000, slot 2 gets 67, 592, 0 and 533, and slot 3 gets 0,
			// 1066, 54 and 0.
			if (drag == true) {
				if (frame_position == 0) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 16.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.5f),
							(int) (mWidth / 20f), 0);
				} else if (frame_position == 1) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 11.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.44f),
							(int) (mWidth / 20f), 0);
				} else if (frame_position == 2) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.55f));
					secondParams
							.setMargins((int) (mWidth / 30.0f),
									(int) (mHeight / 2.9f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				} else if (frame_position == 3) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.95f));
					secondParams
							.setMargins(0, (int) (mHeight / 2.15f),
									(int) (mWidth / 2.15f),
									(int) (mHeight / 4.75f));
					thirdParams.setMargins((int) (mWidth / 1.9f),
							(int) (mHeight / 1.49f), 0, 0);
				} else if (frame_position == 4) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.55f));
					secondParams
							.setMargins((int) (mWidth / 30.0f),
									(int) (mHeight / 2.9f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				} else if (frame_position == 5) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 20.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				img2_lay.setLayoutParams(secondParams);
				img2.setScaleType(ScaleType.CENTER_CROP);
				img3_lay.setLayoutParams(thirdParams);
				img3.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				matrixMode2 = false;
				matrixMode3 = false;
			} else {
				if (frame_position == 0) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 16.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.5f),
							(int) (mWidth / 20f), 0);
				} else if (frame_position == 1) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 11.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.44f),
							(int) (mWidth / 20f), 0);
				} else if (frame_position == 2) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.55f));
					secondParams
							.setMargins((int) (mWidth / 30.0f),
									(int) (mHeight / 2.9f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				} else if (frame_position == 3) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.95f));
					secondParams
							.setMargins(0, (int) (mHeight / 2.15f),
									(int) (mWidth / 2.15f),
									(int) (mHeight / 4.75f));
					thirdParams.setMargins((int) (mWidth / 1.9f),
							(int) (mHeight / 1.49f), 0, 0);
				} else if (frame_position == 4) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.55f));
					secondParams
							.setMargins((int) (mWidth / 30.0f),
									(int) (mHeight / 2.9f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				} else if (frame_position == 5) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 20.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setImageBitmap(Constants.image1);
				img1.setScaleType(ScaleType.CENTER_CROP);
				img1.setOnClickListener(null);
				matrixMode1 = false;
				matrixMode2 = false;
				matrixMode3 = false;
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				img2_lay.setLayoutParams(secondParams);
				img2.setImageBitmap(Constants.image2);
				img2.setScaleType(ScaleType.CENTER_CROP);
				img2.setOnClickListener(null);
				img2.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img2_lay.invalidate();
				img3_lay.setLayoutParams(thirdParams);
				img3.setImageBitmap(Constants.image3);
				img3.setScaleType(ScaleType.CENTER_CROP);
				img3.setOnClickListener(null);
				img3.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img3_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			}
		} else if (tell == 4) {
			// Four slots. The drag branch again sets only the container params, the scale types
			// and the flags. Example with mWidth 1080 and mHeight 1600, position 0: slot 1 gets 0,
			// 0, 373 and 1081, slot 2 gets 551, 490, 0 and 613, slot 3 gets 0, 864, 540 and 306,
			// and slot 4 gets 540, 1066, 0 and 0.
			if (drag == true) {
				if (frame_position == 0) {
					firstParams.setMargins(0, 0,
							(int) (mWidth / 2.89f),
							(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.26f), 0,
									(int) (mHeight / 2.61f));
					thirdParams.setMargins(0,
							(int) (mHeight / 1.85f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 5.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.0f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (frame_position == 1) {
					firstParams.setMargins(
							(int) (mWidth / 2.2f),
							0,
							0,
							(int) (mHeight / 1.48f));
					secondParams.setMargins(0,
							(int) (mHeight / 3.29f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.36f));
					thirdParams
							.setMargins((int) (mWidth / 2.0f),
									(int) (mHeight / 3.5f), 0,
									(int) (mHeight / 7.0f));
					fourthParams.setMargins(0,
							(int) (mHeight / 1.65f),
							(int) (mWidth / 2.0f), 0);
				} else if (frame_position == 2) {
					firstParams.setMargins(0, 0,
							(int) (mWidth / 2.0f),
							(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.46f), 0,
									(int) (mHeight / 2.11f));
					thirdParams.setMargins(0,
							(int) (mHeight / 2.25f),
							(int) (mWidth / 1.96f),
							(int) (mHeight / 3.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.36f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (frame_position == 3) {
					firstParams.setMargins(0, 0, 0,
							(int) (mHeight / 1.45f));
					secondParams
							.setMargins(0,
									(int) (mHeight / 3.0f),
									(int) (mWidth / 2.0f),
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.0f), 0,
							(int) (mHeight / 3.0f));
					fourthParams.setMargins(
							(int) (mWidth / 2.56f),
							(int) (mHeight / 1.45f), 0, 0);
				} else if (frame_position == 4) {
					firstParams
							.setMargins(
									0,
									0,
									(int) (mWidth / 2.89f),
									(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.26f), 0,
									(int) (mHeight / 2.61f));
					thirdParams.setMargins(0,
							(int) (mHeight / 2.25f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.36f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (frame_position == 5) {
					firstParams.setMargins(
							(int) (mWidth / 2.2f),
							(int) (mHeight / 12.0f),
							(int) (mWidth / 17.9f),
							(int) (mHeight / 1.8f));
					secondParams.setMargins(0,
							(int) (mHeight / 10.7f),
							(int) (mWidth / 2.2f),
							(int) (mHeight / 2.4f));
					thirdParams.setMargins(
							(int) (mWidth / 2.0f),
							(int) (mHeight / 2.0f), 0, 0);
					fourthParams.setMargins(0,
							(int) (mHeight / 1.65f),
							(int) (mWidth / 1.95f), 0);
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				img2_lay.setLayoutParams(secondParams);
				img2.setScaleType(ScaleType.CENTER_CROP);
				img3_lay.setLayoutParams(thirdParams);
				img4_lay.setLayoutParams(fourthParams);
				img3.setScaleType(ScaleType.CENTER_CROP);
				img4.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				matrixMode2 = false;
				matrixMode3 = false;
				matrixMode4 = false;
			} else {
				if (frame_position == 0) {
					firstParams.setMargins(0, 0,
							(int) (mWidth / 2.89f),
							(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.26f), 0,
									(int) (mHeight / 2.61f));
					thirdParams.setMargins(0,
							(int) (mHeight / 1.85f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 5.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.0f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (frame_position == 1) {
					firstParams.setMargins(
							(int) (mWidth / 2.2f),
							0,
							0,
							(int) (mHeight / 1.48f));
					secondParams.setMargins(0,
							(int) (mHeight / 3.29f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.36f));
					thirdParams
							.setMargins((int) (mWidth / 2.0f),
									(int) (mHeight / 3.5f), 0,
									(int) (mHeight / 7.0f));
					fourthParams.setMargins(0,
							(int) (mHeight / 1.65f),
							(int) (mWidth / 2.0f), 0);
				} else if (frame_position == 2) {
					firstParams.setMargins(0, 0,
							(int) (mWidth / 2.0f),
							(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.46f), 0,
									(int) (mHeight / 2.11f));
					thirdParams.setMargins(0,
							(int) (mHeight / 2.25f),
							(int) (mWidth / 1.96f),
							(int) (mHeight / 3.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.36f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (frame_position == 3) {
					firstParams.setMargins(0, 0, 0,
							(int) (mHeight / 1.45f));
					secondParams
							.setMargins(0,
									(int) (mHeight / 3.0f),
									(int) (mWidth / 2.0f),
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.0f), 0,
							(int) (mHeight / 3.0f));
					fourthParams.setMargins(
							(int) (mWidth / 2.56f),
							(int) (mHeight / 1.45f), 0, 0);
				} else if (frame_position == 4) {
					firstParams
							.setMargins(
									0,
									0,
									(int) (mWidth / 2.89f),
									(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.26f), 0,
									(int) (mHeight / 2.61f));
					thirdParams.setMargins(0,
							(int) (mHeight / 2.25f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.36f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (frame_position == 5) {
					firstParams.setMargins(
							(int) (mWidth / 2.2f),
							(int) (mHeight / 12.0f),
							(int) (mWidth / 17.9f),
							(int) (mHeight / 1.8f));
					secondParams.setMargins(0,
							(int) (mHeight / 10.7f),
							(int) (mWidth / 2.2f),
							(int) (mHeight / 2.4f));
					thirdParams.setMargins(
							(int) (mWidth / 2.0f),
							(int) (mHeight / 2.0f), 0, 0);
					fourthParams.setMargins(0,
							(int) (mHeight / 1.65f),
							(int) (mWidth / 1.95f), 0);
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setImageBitmap(Constants.image1);
				img1.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				img2_lay.setLayoutParams(secondParams);
				img2.setImageBitmap(Constants.image2);
				img2.setScaleType(ScaleType.CENTER_CROP);
				matrixMode2 = false;
				img2.setOnClickListener(null);
				img2.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img2_lay.invalidate();
				img3_lay.setLayoutParams(thirdParams);
				img3.setImageBitmap(Constants.image3);
				img3.setScaleType(ScaleType.CENTER_CROP);
				img3.setOnClickListener(null);
				matrixMode3 = false;
				img3.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img3_lay.invalidate();
				img4_lay.setLayoutParams(fourthParams);
				img4.setImageBitmap(Constants.image4);
				img4.setScaleType(ScaleType.CENTER_CROP);
				img4.setOnClickListener(null);
				matrixMode4 = false;
				img4.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img4_lay.invalidate();
				midRelative.invalidate();
			}
		}
	}

	/**
	 * Same structure as setImageParams, but keyed by the launch position instead of the list
	 * index: 0 to 5, 20 to 25, 40 to 45 and 60 to 65 for one to four slots. A position outside the
	 * current slot count's range matches no branch and keeps the previous margins.
	 */
	public void setImageParams_starting(int tell) {
		if (tell == 1) {
			if (drag == true) {
				if (image_position == 0) {
					firstParams
							.setMargins((int) (mWidth / 11.5f),
									(mHeight / 8), (int) (mWidth / 3.0f),
									(int) (mHeight / 2.3f));
				} else if (image_position == 1) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				} else if (image_position == 2) {
					firstParams
							.setMargins((int) (mWidth / 11.8f),
									(mHeight / 7), (int) (mWidth / 5.98f),
									(int) (mHeight / 2.7f));
				} else if (image_position == 3) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				} else if (image_position == 4) {
					firstParams.setMargins((int) (mWidth / 12.8f),
							(int) (mHeight / 10.0f),
							(int) (mWidth / 15.5f),
							(int) (mHeight / 10.0f));
				} else if (image_position == 5) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			} else {
				if (image_position == 0) {
					firstParams
							.setMargins((int) (mWidth / 11.5f),
									(mHeight / 8), (int) (mWidth / 3.0f),
									(int) (mHeight / 2.3f));
				} else if (image_position == 1) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				} else if (image_position == 2) {
					firstParams
							.setMargins((int) (mWidth / 11.8f),
									(mHeight / 7), (int) (mWidth / 5.98f),
									(int) (mHeight / 2.7f));
				} else if (image_position == 3) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				} else if (image_position == 4) {
					firstParams.setMargins((int) (mWidth / 12.8f),
							(int) (mHeight / 10.0f),
							(int) (mWidth / 15.5f),
							(int) (mHeight / 10.0f));
				} else if (image_position == 5) {
					firstParams
							.setMargins((int) (mWidth / 12.8f),
									(mHeight / 7), (int) (mWidth / 15.5f),
									(int) (mHeight / 6.5f));
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				img1.setImageBitmap(Constants.image1);
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			}
		} else if (tell == 2) {
			if (drag == true) {
				// Example with mWidth 1080 and mHeight 1600, position 20: slot 1 gets 74, 66, 45
				// and 800. For position 24 its left margin is 1080 / 11.9, about 90.76, which
				// truncates to 90.
				if (image_position == 20) {
					firstParams.setMargins((int) (mWidth / 14.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 21) {
					firstParams.setMargins((int) (mWidth / 14.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 22) {
					firstParams.setMargins((int) (mWidth / 23.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 23) {
					firstParams.setMargins((int) (mWidth / 9.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 24) {
					firstParams.setMargins(
							(int) (mWidth / 11.9f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 25) {
					firstParams.setMargins((int) (mWidth / 25.9f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 24.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				}
				img1_lay.setLayoutParams(firstParams);
				img2_lay.setLayoutParams(secondParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				img2.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				matrixMode2 = false;
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				img2.setOnClickListener(null);
				img2.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img2_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			} else {
				if (image_position == 20) {
					firstParams.setMargins((int) (mWidth / 14.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 21) {
					firstParams.setMargins((int) (mWidth / 14.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 22) {
					firstParams.setMargins((int) (mWidth / 23.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 23) {
					firstParams.setMargins((int) (mWidth / 9.5f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 24) {
					firstParams.setMargins(
							(int) (mWidth / 11.9f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 13.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				} else if (image_position == 25) {
					firstParams.setMargins((int) (mWidth / 25.9f),
							(int) (mHeight / 24.0f), (int) (mWidth / 24.0f),
							(int) (mHeight / 2.0f));
					secondParams.setMargins((int) (mWidth / 24.8f),
							(int) (mHeight / 2.0f), (int) (mWidth / 12.0f),
							(int) (mHeight / 20.0f));
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setImageBitmap(Constants.image1);
				img1.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				img2_lay.setLayoutParams(secondParams);
				img2.setImageBitmap(Constants.image2);
				img2.setScaleType(ScaleType.CENTER_CROP);
				matrixMode2 = false;
				img2.setOnClickListener(null);
				img2.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img2_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			}
		} else if (tell == 3) {
			// The drag branch for three slots sets only the container params, the scale types and
			// the flags, like the one in setImageParams.
			if (drag == true) {
				if (image_position == 40) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 16.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.5f),
							(int) (mWidth / 20f), 0);
				} else if (image_position == 41) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 11.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.44f),
							(int) (mWidth / 20f), 0);
				} else if (image_position == 42) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.55f));
					secondParams
							.setMargins((int) (mWidth / 30.0f),
									(int) (mHeight / 2.9f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				} else if (image_position == 43) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.95f));
					secondParams.setMargins(0, (int) (mHeight / 2.15f),
							(int) (mWidth / 2.15f),
							(int) (mHeight / 4.75f));
					thirdParams.setMargins((int) (mWidth / 1.9f),
							(int) (mHeight / 1.49f), 0, 0);
				} else if (image_position == 44) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.55f));
					secondParams
							.setMargins((int) (mWidth / 30.0f),
									(int) (mHeight / 2.9f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				} else if (image_position == 45) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 20.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				img2_lay.setLayoutParams(secondParams);
				img2.setScaleType(ScaleType.CENTER_CROP);
				img3_lay.setLayoutParams(thirdParams);
				img3.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				matrixMode2 = false;
				matrixMode3 = false;
			} else {
				if (image_position == 40) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 16.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.5f),
							(int) (mWidth / 20f), 0);
				} else if (image_position == 41) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 11.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.44f),
							(int) (mWidth / 20f), 0);
				} else if (image_position == 42) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.55f));
					secondParams
							.setMargins((int) (mWidth / 30.0f),
									(int) (mHeight / 2.9f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				} else if (image_position == 43) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.95f));
					secondParams.setMargins(0, (int) (mHeight / 2.15f),
							(int) (mWidth / 2.15f),
							(int) (mHeight / 4.75f));
					thirdParams.setMargins((int) (mWidth / 1.9f),
							(int) (mHeight / 1.49f), 0, 0);
				} else if (image_position == 44) {
					firstParams.setMargins(0, 0, 0, (int) (mHeight / 1.55f));
					secondParams
							.setMargins((int) (mWidth / 30.0f),
									(int) (mHeight / 2.9f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				} else if (image_position == 45) {
					firstParams.setMargins((int) (mWidth / 15.0f), 0,
							(int) (mWidth / 15.0f), (int) (mHeight / 1.6f));
					secondParams
							.setMargins((int) (mWidth / 20.0f),
									(int) (mHeight / 2.7f), 0,
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(0, (int) (mHeight / 1.55f),
							(int) (mWidth / 20f), 0);
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setImageBitmap(Constants.image1);
				img1.setScaleType(ScaleType.CENTER_CROP);
				img1.setOnClickListener(null);
				matrixMode1 = false;
				matrixMode2 = false;
				matrixMode3 = false;
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				img2_lay.setLayoutParams(secondParams);
				img2.setImageBitmap(Constants.image2);
				img2.setScaleType(ScaleType.CENTER_CROP);
				img2.setOnClickListener(null);
				img2.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img2_lay.invalidate();
				img3_lay.setLayoutParams(thirdParams);
				img3.setImageBitmap(Constants.image3);
				img3.setScaleType(ScaleType.CENTER_CROP);
				img3.setOnClickListener(null);
				img3.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img3_lay.invalidate();
				midRelative.invalidate();
				System.gc();
			}
		} else if (tell == 4) {
			// The drag branch for four slots sets only the container params, the scale types and
			// the flags, like the one in setImageParams.
			if (drag == true) {
				if (image_position == 60) {
					firstParams.setMargins(0, 0,
							(int) (mWidth / 2.89f),
							(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.26f), 0,
									(int) (mHeight / 2.61f));
					thirdParams.setMargins(0,
							(int) (mHeight / 1.85f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 5.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.0f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (image_position == 61) {
					firstParams.setMargins(
							(int) (mWidth / 2.2f),
							0,
							0,
							(int) (mHeight / 1.48f));
					secondParams.setMargins(0,
							(int) (mHeight / 3.29f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.36f));
					thirdParams
							.setMargins((int) (mWidth / 2.0f),
									(int) (mHeight / 3.5f), 0,
									(int) (mHeight / 7.0f));
					fourthParams.setMargins(0,
							(int) (mHeight / 1.65f),
							(int) (mWidth / 2.0f), 0);
				} else if (image_position == 62) {
					firstParams.setMargins(0, 0,
							(int) (mWidth / 2.0f),
							(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.46f), 0,
									(int) (mHeight / 2.11f));
					thirdParams.setMargins(0,
							(int) (mHeight / 2.25f),
							(int) (mWidth / 1.96f),
							(int) (mHeight / 3.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.36f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (image_position == 63) {
					firstParams.setMargins(0, 0, 0,
							(int) (mHeight / 1.45f));
					secondParams
							.setMargins(0,
									(int) (mHeight / 3.0f),
									(int) (mWidth / 2.0f),
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.0f), 0,
							(int) (mHeight / 3.0f));
					fourthParams.setMargins(
							(int) (mWidth / 2.56f),
							(int) (mHeight / 1.45f), 0, 0);
				} else if (image_position == 64) {
					firstParams
							.setMargins(
									0,
									0,
									(int) (mWidth / 2.89f),
									(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.26f), 0,
									(int) (mHeight / 2.61f));
					thirdParams.setMargins(0,
							(int) (mHeight / 2.25f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.36f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (image_position == 65) {
					firstParams.setMargins(
							(int) (mWidth / 2.2f),
							(int) (mHeight / 12.0f),
							(int) (mWidth / 17.9f),
							(int) (mHeight / 1.8f));
					secondParams.setMargins(0,
							(int) (mHeight / 10.7f),
							(int) (mWidth / 2.2f),
							(int) (mHeight / 2.4f));
					thirdParams.setMargins(
							(int) (mWidth / 2.0f),
							(int) (mHeight / 2.0f), 0, 0);
					fourthParams.setMargins(0,
							(int) (mHeight / 1.65f),
							(int) (mWidth / 1.95f), 0);
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setScaleType(ScaleType.CENTER_CROP);
				img2_lay.setLayoutParams(secondParams);
				img2.setScaleType(ScaleType.CENTER_CROP);
				img3_lay.setLayoutParams(thirdParams);
				img4_lay.setLayoutParams(fourthParams);
				img3.setScaleType(ScaleType.CENTER_CROP);
				img4.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				matrixMode2 = false;
				matrixMode3 = false;
				matrixMode4 = false;
			} else {
				if (image_position == 60) {
					firstParams.setMargins(0, 0,
							(int) (mWidth / 2.89f),
							(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.26f), 0,
									(int) (mHeight / 2.61f));
					thirdParams.setMargins(0,
							(int) (mHeight / 1.85f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 5.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.0f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (image_position == 61) {
					firstParams.setMargins(
							(int) (mWidth / 2.2f),
							0,
							0,
							(int) (mHeight / 1.48f));
					secondParams.setMargins(0,
							(int) (mHeight / 3.29f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.36f));
					thirdParams
							.setMargins((int) (mWidth / 2.0f),
									(int) (mHeight / 3.5f), 0,
									(int) (mHeight / 7.0f));
					fourthParams.setMargins(0,
							(int) (mHeight / 1.65f),
							(int) (mWidth / 2.0f), 0);
				} else if (image_position == 62) {
					firstParams.setMargins(0, 0,
							(int) (mWidth / 2.0f),
							(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.46f), 0,
									(int) (mHeight / 2.11f));
					thirdParams.setMargins(0,
							(int) (mHeight / 2.25f),
							(int) (mWidth / 1.96f),
							(int) (mHeight / 3.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.36f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (image_position == 63) {
					firstParams.setMargins(0, 0, 0,
							(int) (mHeight / 1.45f));
					secondParams
							.setMargins(0,
									(int) (mHeight / 3.0f),
									(int) (mWidth / 2.0f),
									(int) (mHeight / 3.0f));
					thirdParams.setMargins(
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.0f), 0,
							(int) (mHeight / 3.0f));
					fourthParams.setMargins(
							(int) (mWidth / 2.56f),
							(int) (mHeight / 1.45f), 0, 0);
				} else if (image_position == 64) {
					firstParams
							.setMargins(
									0,
									0,
									(int) (mWidth / 2.89f),
									(int) (mHeight / 1.48f));
					secondParams
							.setMargins((int) (mWidth / 1.96f),
									(int) (mHeight / 3.26f), 0,
									(int) (mHeight / 2.61f));
					thirdParams.setMargins(0,
							(int) (mHeight / 2.25f),
							(int) (mWidth / 2.0f),
							(int) (mHeight / 3.22f));
					fourthParams
							.setMargins((int) (mWidth / 2.36f),
									(int) (mHeight / 1.5f), 0, 0);
				} else if (image_position == 65) {
					firstParams.setMargins(
							(int) (mWidth / 2.2f),
							(int) (mHeight / 12.0f),
							(int) (mWidth / 17.9f),
							(int) (mHeight / 1.8f));
					secondParams.setMargins(0,
							(int) (mHeight / 10.7f),
							(int) (mWidth / 2.2f),
							(int) (mHeight / 2.4f));
					thirdParams.setMargins(
							(int) (mWidth / 2.0f),
							(int) (mHeight / 2.0f), 0, 0);
					fourthParams.setMargins(0,
							(int) (mHeight / 1.65f),
							(int) (mWidth / 1.95f), 0);
				}
				img1_lay.setLayoutParams(firstParams);
				img1.setImageBitmap(Constants.image1);
				img1.setScaleType(ScaleType.CENTER_CROP);
				matrixMode1 = false;
				img1.setOnClickListener(null);
				img1.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img1_lay.invalidate();
				img2_lay.setLayoutParams(secondParams);
				img2.setImageBitmap(Constants.image2);
				img2.setScaleType(ScaleType.CENTER_CROP);
				matrixMode2 = false;
				img2.setOnClickListener(null);
				img2.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img2_lay.invalidate();
				img3_lay.setLayoutParams(thirdParams);
				img3.setImageBitmap(Constants.image3);
				img3.setScaleType(ScaleType.CENTER_CROP);
				img3.setOnClickListener(null);
				matrixMode3 = false;
				img3.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img3_lay.invalidate();
				img4_lay.setLayoutParams(fourthParams);
				img4.setImageBitmap(Constants.image4);
				img4.setScaleType(ScaleType.CENTER_CROP);
				img4.setOnClickListener(null);
				matrixMode4 = false;
				img4.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
				img4_lay.invalidate();
				midRelative.invalidate();
			}
		}
	}

	@Override
	public void onBackPressed() {
			if (currentPage == framespage) {
			    finish();
				overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
			} else if (currentPage == stickerspage) {
				finish();
				overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
			} else if (currentPage == textpage) {
			    finish();
				overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
			} else if (currentPage == bgPage) {
				if ((progressDialog != null) && (progressDialog.isShowing())) {
					progressDialog.dismiss();
				}
				background_scroll.setVisibility(View.VISIBLE);
				background_scroll.startAnimation(slideUp);
				currentPage = 0;
			} else if (currentPage == closepage) {
			    finish();
				overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
			} else if (currentPage == downloadfnshframe) {
			    finish();
				overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
			} else {
				finish();
			}
		overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
	}


	/**
	 * Writes the bitmap as a JPEG into the app's folder at the external storage root, creating the
	 * folder if needed. Returns whether the file was written.
	 */
	private boolean saveImageToExternalStorage(Bitmap image) {
		File mediafolder = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Pic collage photo frame editor/");
		// The result of mkdirs is not checked. If the folder already exists, the file is written
		// there as usual.
		mediafolder.mkdirs();
		Random gen = new Random();
		int n = gen.nextInt(10000);
		// Names run from Image-0.jpg to Image-9999.jpg. A name already taken is drawn again, so
		// no saved picture is replaced.
		String fotoname = "Image-" + n + ".jpg";
		File file = new File(mediafolder, fotoname);
		while (file.exists())
			file = new File(mediafolder, "Image-" + gen.nextInt(10000) + ".jpg");
		boolean saved;
		// try-with-resources closes the stream even if compress throws. compress returns false if
		// the bitmap could not be encoded, and a null bitmap throws inside the try and also
		// reports false. The JPEG quality is 90.
		try (FileOutputStream out = new FileOutputStream(file)) {
			saved = image.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
			saved = false;
		}
		// Asks the media scanner to index the new file so gallery apps can list it. The completion
		// callback does nothing.
		MediaScannerConnection.scanFile(PhotoFrameActivity.this,
				new String[]{file.toString()}, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
		return saved;
	}

	/**
	 * Renders the view into a new ARGB_8888 bitmap of the view's current size. A null view returns
	 * null. A view that has not been laid out has zero size, so createBitmap throws, the exception
	 * is swallowed and the result is null.
	 */
	public Bitmap captureScreen(View v) {
		Bitmap screenshot = null;
		try {
			if (v != null) {
				screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshot);
				v.draw(canvas);
			}
		} catch (Exception e) {
		}
		System.gc();
		return screenshot;
	}

	/**
	 * The first decode only fills outWidth and outHeight. The second decodes the resource at the
	 * sample factor chosen by calculate.
	 */
	private Bitmap optionsize(int photoId, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), photoId,
				options);
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		int photoScaleFactor = calculate(outWidth, outHeight, size);
		// Decode the image file into a Bitmap sized to fill the view
		options.inJustDecodeBounds = false;
		options.inSampleSize = photoScaleFactor;
		return BitmapFactory.decodeResource(getResources(), photoId,
				options);
	}


	/**
	 * size 0 targets 100 × 150, and anything else targets 512 × 800. A failed bounds decode reports
	 * -1 dimensions, which skip the loop and give 1.
	 */
	private int calculate(int outWidth, int outHeight, int size) {
		// Each halving of both sides adds one to the factor, so the result is one plus the number
		// of halvings. Example for size 0 with 400 × 600: it becomes 200 × 300 with factor 2, then
		// 100 × 150 with factor 3, which no longer exceeds 100 × 150, so the result is 3.
		int photoScaleFactor = 1;
		int targetW = 0;
		int targetH = 0;
		if (size==0) {
			targetW = 100;
			targetH = 150;
			while ((outWidth > targetW) || (outHeight > targetH)) {
				outHeight /= 2;
				outWidth /= 2;
				photoScaleFactor++;
			}
		    }
		    else {
			    targetW = 512;
			    targetH = 800;
			    while ((outWidth > targetW) || (outHeight > targetH)) {
				    outHeight /= 2;
				    outWidth /= 2;
				    photoScaleFactor++;
			    }
			}
		return photoScaleFactor;
	}

	/**
	 * Shows the progress dialog, waits one second on a background thread, then on the UI thread
	 * sets the chosen frame bitmap and lays the slots out for frame_position. If the bitmap is
	 * null, only the dialog is dismissed.
	 */
	private void showSelectedFrame() {
	new AsyncTask<String, Void, String>() {
		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (selectedFrameBitmap != null) {
				frame.setImageBitmap(selectedFrameBitmap);
				setImageParams(tell);
			}
			progressDialog.dismiss();
		}
	}.execute();
}
}
