/*
 * Runs a live wallpaper that paints a stretched background image with a second bitmap centred on
 * it, then animates one of four particle kinds (rain, snow, rising bubbles or balloons) chosen by
 * a preference. A Handler drives the render loop: each DRAW_MSG calls drawPaper, which spawns
 * particles on a frame counter, locks the canvas, draws, posts and queues the next message 1 ms
 * later. Preferences are read once in the engine's onCreate and then kept current by a change
 * listener. Touches pass through a GestureDetector so that particles near a press are flagged and
 * follow their own touch movement. The loop starts in onSurfaceCreated, restarts when the
 * wallpaper becomes visible, and stops when it is hidden, its surface is destroyed or the engine
 * is destroyed.
 */
package com.bramevia.photo.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.service.Balloons;
import com.bramevia.photo.editor.service.Bubble_to_up;
import com.bramevia.photo.editor.service.Collage_Photo_Editor_Settings_Activity;
import com.bramevia.photo.editor.service.PhotoRain;
import com.bramevia.photo.editor.service.Snow_Particles;

import java.util.ArrayList;
import java.util.Random;

public class Collage_Photo_Editor_Service extends WallpaperService {
	/**
	 * Static, so every engine shares it; decoded only when still null in the engine's onCreate and
	 * drawn centred over the background each frame.
	 */
	public static Bitmap bgBitmap;
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Decoded again in every engine constructor into this outer field, so the most recently
	 * created engine's copy is the one all engines draw.
	 */
	private Bitmap background_image;
	private SharedPreferences shared;

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	private class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener,
			GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
		private final int mDisplayHeight;
		private final int mDisplayWidth;
		Bubble_to_up tb2 = null;
		private Random rand = new Random();
		private GestureDetector detector;
		private Paint paint;
		private int heightOfCanvas;
		private int widthOfCanvas;
		private String colorFlag;
		/**
		 * Frame counter that sets the spawn cadence; it starts at -1 and wraps back to 0 once it
		 * reaches 10000.
		 */
		private int count;
		private static final int DRAW_MSG = 0;
		private DisplayMetrics metrics1;
		int xVelocity1 = 3;
		int yVelocity1 = 5;
		private int xVelocity2 = 7;
		private int yVelocity2 = 5;
		private int xVelocity3 = -4;
		private int yVelocity3 = 5;
		private int xVelocity4 = 3;
		private int yVelocity4 = 7;
		private int xVelocity5 = 2;
		private int yVelocity5 = 9;

		boolean symbolheart;

		/**
		 * Picks which particle list is animated: 0 rain, 1 snow, 2 rising bubbles, 3 balloons; any
		 * other value draws only the background.
		 */
		private int birdsdir;
		private boolean visible;
		private String birdsdirection;
		private PhotoRain m_photo_rain;
		private ArrayList<Balloons> loveList;
		private ArrayList<Bubble_to_up> tleafList2;
		private ArrayList<Snow_Particles> myleafList1;
		private ArrayList<PhotoRain> myleafList;
		int height;
		int width;
		private Balloons m_bubble;
		private Bitmap bubble1;
		private Snow_Particles m_snow_particle;
		private Bubble_to_up m_botton_top2;
		private float x1 = -2;
		private float x2 = -2;
		private float y1 = -3;
		private float y2 = 3;
		private float x3 = 4;
		private float y3 = 4;
		private float x4 = 5;
		private float y4 = 5;
		private float x5 = 6;
		private float y5 = 6;
		/**
		 * Position of the last press, -1 before any touch; passed on every frame to each flagged
		 * particle's handleTouched.
		 */
		private float touchX;
		private float touchY;
		boolean double1;
		private int m_size;

		/**
		 * The whole render loop runs through this handler; the only message is DRAW_MSG, and each
		 * one draws a single frame.
		 */
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DRAW_MSG:
					// drawPaper queues the next frame only after a successful post, so an
					// exception reaching here ends the loop until onSurfaceCreated or
					// onVisibilityChanged starts it again.
					try {
						drawPaper();
					} catch (NullPointerException e) {
					}
					break;
				}
			}
		};

		/**
		 * Display size is read once here and fixed for the engine's lifetime; drawBackground
		 * scales to it.
		 */
		WallpaperEngine() {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			mDisplayWidth = dm.widthPixels;
			mDisplayHeight = dm.heightPixels;
			background_image = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg_view);
		}

		/**
		 * Run when the "bubblenumber" preference changes; calls setCount on every existing
		 * particle in all four lists.
		 */
		private void bubbleCount() {
			for (Balloons leaf : loveList) {
				leaf.setCount();
			}
			for (Bubble_to_up leaf2 : tleafList2) {
				leaf2.setCount();
			}
			for (PhotoRain leaf5 : myleafList) {
				leaf5.setCount();
			}
			for (Snow_Particles leaf4 : myleafList1) {
				leaf4.setCount();
			}
		}

		/**
		 * Two display sizes get the background stretched taller, e.g. 720x1184 scales to
		 * (int)(1184*1.09)=1290 pixels high and 540x888 to (int)(888*1.08)=959; any other size is
		 * scaled exactly to the display. A new scaled bitmap is created on every frame.
		 */
		private void drawBackground(Canvas c) {
			int w1 = bgBitmap.getWidth();
			int h1 = bgBitmap.getHeight();

			if (mDisplayWidth == 720 && mDisplayHeight == 1184) {
				c.drawBitmap(Bitmap.createScaledBitmap(background_image,
						mDisplayWidth, (int) (mDisplayHeight * 1.09), true),
						0, 0, paint);
			} else if (mDisplayWidth == 540 && mDisplayHeight == 888) {
				c.drawBitmap(Bitmap.createScaledBitmap(background_image,
						mDisplayWidth, (int) (mDisplayHeight * 1.08), true),
						0, 0, paint);
			} else {

				c.drawBitmap(Bitmap.createScaledBitmap(background_image,
						mDisplayWidth, mDisplayHeight, true), 0, 0, paint);
			}

			// Centres bgBitmap with integer division, e.g. a 600-wide bitmap on a 720-wide display
			// starts at x=60; a bitmap larger than the display gets a negative offset.
			c.drawBitmap(bgBitmap,
					((mDisplayWidth - w1) / 2),
					((mDisplayHeight - h1) / 2), null);
		}

		private void drawPaper() {
			// Because count starts at -1, the first frame uses 0, which passes both the %2 and the
			// %5 tests, so one particle of each kind is spawned at once.
			count++;
			if (count >= 10000) {
				count = 0;
			}

			if (symbolheart) {
				Bitmap b = null;
				// Balloons are added on even frames until the list reaches bubblecount1. ballon_5
				// is the default image; with colorFlag "0", rand.nextInt(4)+1 yields 1 to 4 and
				// picks one of four images.
				if (count % 2 == 0 && loveList.size() < Collage_Photo_Editor_Settings_Activity.bubblecount1) {
					b = BitmapFactory.decodeResource(getResources(),
							R.drawable.ballon_5);
					if (colorFlag.equals("0")) {
						int r = rand.nextInt(4) + 1;
						switch (r) {
						case 1:
							b = BitmapFactory.decodeResource(getResources(),
									R.drawable.ballon_5);
							break;
						case 2:
							b = BitmapFactory.decodeResource(getResources(),
									R.drawable.ballon_2);
							break;
						case 3:
							b = BitmapFactory.decodeResource(getResources(),
									R.drawable.ballon_1);
							break;
						case 4:
							b = BitmapFactory.decodeResource(getResources(),
									R.drawable.ballon_4);
							break;
						}
					}
					// Balloons, Bubble_to_up and Snow_Particles receive height before width, while
					// PhotoRain below receives width first.
					Balloons leaf = new Balloons(b, heightOfCanvas,
							widthOfCanvas);
					loveList.add(leaf);
				}

				// The other three lists grow every fifth frame, and all four fill whatever
				// birdsdir is; only the chosen list is drawn.
				if (count % 5 == 0 && tleafList2.size() < Collage_Photo_Editor_Settings_Activity.bubblecount1) {
					// Every rising bubble shares the single bubble1 bitmap decoded in onCreate.
					b = bubble1;
					tb2 = new Bubble_to_up(b, heightOfCanvas, widthOfCanvas);
					tleafList2.add(tb2);
				}
				if (count % 5 == 0 && myleafList1.size() < Collage_Photo_Editor_Settings_Activity.bubblecount1) {
					b = BitmapFactory.decodeResource(getResources(),
							R.drawable.snowflake0);
					Snow_Particles leaf4 = new Snow_Particles(b,
							heightOfCanvas, widthOfCanvas);
					myleafList1.add(leaf4);
				}

				if (count % 5 == 0 && myleafList.size() < Collage_Photo_Editor_Settings_Activity.bubblecount1) {
					b = BitmapFactory.decodeResource(getResources(),
							R.drawable.rainbig);
					PhotoRain leaf5 = new PhotoRain(b, widthOfCanvas,
							heightOfCanvas);
					myleafList.add(leaf5);
				}
			}

			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				holder = getSurfaceHolder();
				// If lockCanvas yields null, the drawRGB call throws and the catch swallows it; c
				// stays null, so nothing is posted and no next frame is queued.
				c = holder.lockCanvas();
				c.drawRGB(0, 0, 0);

				drawBackground(c);

				// Rain and snow call handleFalling(true), while bubbles and balloons call
				// handleFalling(false).
				if (symbolheart) {
					switch (birdsdir) {

					// 0 Photo_rain
					case 0:
						// Limiting to bubblecount1 means that if the cap is lowered below the list
						// size, the extra particles stay in the list but are not drawn or moved.
						m_size = Math.min(Collage_Photo_Editor_Settings_Activity.bubblecount1, myleafList.size());

						for (int i = 0; i < m_size; i++) {
							m_photo_rain = myleafList.get(i);
							if (m_photo_rain.isTouched()) {
								m_photo_rain.handleTouched(touchX, touchY);
							} else {
								m_photo_rain.handleFalling(true);
							}

							m_photo_rain.drawLeaf(c, paint);
						}
						break;
					// 1 Snow Particles
					case 1:
						m_size = Math
								.min(Collage_Photo_Editor_Settings_Activity.bubblecount1, myleafList1.size());

						for (int i = 0; i < m_size; i++) {
							m_snow_particle = myleafList1.get(i);
							if (m_snow_particle.isTouched()) {
								m_snow_particle.handleTouched(touchX, touchY);
							} else {
								m_snow_particle.handleFalling(true);
							}

							m_snow_particle.drawLeaf(c, paint);
						}
						break;
					// 2 Bottom_To_Up
					case 2:
						m_size = Math
								.min(Collage_Photo_Editor_Settings_Activity.bubblecount1, tleafList2.size());

						for (int i = 0; i < m_size; i++) {
							m_botton_top2 = tleafList2.get(i);
							if (m_botton_top2.isTouched()) {
								m_botton_top2.handleTouched(touchX, touchY);
							} else {
								m_botton_top2.handleFalling(false);
							}

							m_botton_top2.drawLeaf(c, paint);
						}
						break;
					// 3 Balloons
					case 3:
						m_size = Math.min(Collage_Photo_Editor_Settings_Activity.bubblecount1, loveList.size());

						for (int i = 0; i < m_size; i++) {
							m_bubble = loveList.get(i);
							if (m_bubble.isTouched()) {
								m_bubble.handleTouched(touchX, touchY);
							} else {
								m_bubble.handleFalling(false);
							}

							m_bubble.drawLeaf(c, paint);
						}
						break;

					}

				}
			} catch (Exception e) {
				// the canvas is still released and the next frame scheduled below
			} finally {
				// The next frame is queued only after a successful post, so at most one DRAW_MSG
				// chain runs per successful frame.
				if (c != null) {

					try {

						holder.unlockCanvasAndPost(c);
						mHandler.sendEmptyMessageDelayed(DRAW_MSG, 1);
					} catch (IllegalArgumentException iae) {
						iae.printStackTrace();
					}

				}
			}
		}

		/**
		 * Drops the pending frame only when the screen is off; with the screen on, nothing
		 * changes.
		 */
		private void stopDrawingIfScreenOff() {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			if (!pm.isScreenOn()) {
				mHandler.removeMessages(DRAW_MSG);
			}
		}

		/**
		 * The particle lists are created here, and until then drawPaper and onDown would find them
		 * null. Preference defaults are double tap off, colour "0", particles on and direction
		 * "0"; a non-numeric direction makes parseInt throw.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			loveList = new ArrayList<Balloons>();
			tleafList2 = new ArrayList<Bubble_to_up>();
			myleafList1 = new ArrayList<Snow_Particles>();
			myleafList = new ArrayList<PhotoRain>();
			metrics1 = getResources().getDisplayMetrics();

			width = metrics1.widthPixels;
			height = metrics1.heightPixels;
			if (bgBitmap == null) {
				bgBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_view);
			}

			paint = new Paint();
			paint.setAntiAlias(true);
			// Set to -1 so the first drawPaper increments it to 0.
			count = -1;
			detector = new GestureDetector(this);
			touchX = -1;
			touchY = -1;
			bubble1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.waterbubble_2);
			SharedPreferences mPrefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			double1 = mPrefs.getBoolean("double_tap", false);
			colorFlag = mPrefs.getString("wq", "0");
			symbolheart = mPrefs.getBoolean("symbolheart", true);

			birdsdirection = mPrefs.getString("Heart_direction", "0");
			birdsdir = Integer.parseInt(birdsdirection);

		}

		/**
		 * Stops the loop before the listener is unregistered, so no queued frame runs after
		 * destruction.
		 */
		@Override
		public void onDestroy() {
			mHandler.removeMessages(DRAW_MSG);
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			prefs.unregisterOnSharedPreferenceChangeListener(this);

			super.onDestroy();
		}

		/**
		 * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
		 * rather than an activity.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			if (double1) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent arg0) {
			return false;
		}

		/**
		 * Flags balloons, bubbles and snow whose bitmap centre lies within 80 pixels of the press
		 * on both axes; rain particles are never flagged here. For example, a balloon at (100,200)
		 * with a 60x80 bitmap has its centre at (130,240): a press at (190,300) is 60 away on each
		 * axis and flags it, while a press at (211,300) does not.
		 */
		@Override
		public boolean onDown(MotionEvent arg0) {

			touchX = arg0.getX();
			touchY = arg0.getY();

			int size = Math.min(Collage_Photo_Editor_Settings_Activity.bubblecount1, loveList.size());

			for (int i = 0; i < size; i++) {
				Balloons leaf1 = loveList.get(i);
				float x = leaf1.getX() + (leaf1.getBitmap().getWidth() / 2.0f);
				float y = leaf1.getY() + (leaf1.getBitmap().getHeight() / 2.0f);
				if (!leaf1.isTouched() && Math.abs(x - touchX) <= 80
						&& Math.abs(y - touchY) <= 80) {
					// A press whose x equals the centre exactly does not flag the particle.
					if (x != touchX) {
						leaf1.setTouched(true);
					}
				}
			}

			size = Math.min(Collage_Photo_Editor_Settings_Activity.bubblecount1, tleafList2.size());

			for (int i = 0; i < size; i++) {
				Bubble_to_up leaf1 = tleafList2.get(i);

				float x = leaf1.getX() + (leaf1.getBitmap().getWidth() / 2.0f);
				float y = leaf1.getY() + (leaf1.getBitmap().getHeight() / 2.0f);
				if (!leaf1.isTouched() && Math.abs(x - touchX) <= 80
						&& Math.abs(y - touchY) <= 80) {
					if (x != touchX) {
						leaf1.setTouched(true);
					}
				}
			}

			size = Math.min(Collage_Photo_Editor_Settings_Activity.bubblecount1, myleafList1.size());

			for (int i = 0; i < size; i++) {
				Snow_Particles leaf1 = myleafList1.get(i);

				float x = leaf1.getX() + (leaf1.getBitmap().getWidth() / 2.0f);
				float y = leaf1.getY() + (leaf1.getBitmap().getHeight() / 2.0f);
				if (!leaf1.isTouched() && Math.abs(x - touchX) <= 80
						&& Math.abs(y - touchY) <= 80) {
					if (x != touchX) {
						leaf1.setTouched(true);
					}
				}
			}

			return true;
		}

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {
			return false;
		}

		@SuppressLint("NewApi")
		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			// Each key updates only its own field; the next drawPaper picks up the change with no
			// restart.
			switch (key) {

			case "double_tap":
				double1 = sharedPreferences.getBoolean(key, true);
				break;
			case "wq":
				colorFlag = sharedPreferences.getString(key, "0");
				break;
			case "symbolheart":
				symbolheart = sharedPreferences.getBoolean(key, true);
				// Switching particles off empties all four lists; switching back on refills them
				// from empty at the normal spawn cadence.
				if (symbolheart == false) {
					loveList.removeAll(loveList);
					tleafList2.removeAll(tleafList2);
					myleafList.removeAll(myleafList);
					myleafList1.removeAll(myleafList1);
				}
				break;

			case "bubblenumber":

				bubbleCount();

				break;

			case "Heart_direction":
				birdsdirection = sharedPreferences.getString(key, "0");
				birdsdir = Integer.parseInt(birdsdirection);
				break;
			}

		}

		@Override
		public void onShowPress(MotionEvent arg0) {

		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		/**
		 * Locks the canvas once just to learn its size, which is passed to every new particle as
		 * its bounds, then starts the loop with an immediate message. If any step throws, the loop
		 * does not start here.
		 */
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			try {
				Canvas canvas = holder.lockCanvas();
				heightOfCanvas = canvas.getHeight();
				widthOfCanvas = canvas.getWidth();
				holder.unlockCanvasAndPost(canvas);
				mHandler.sendEmptyMessage(DRAW_MSG);
			} catch (Exception e) {

			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			visible = false;
			// Without this, the queued frame would try to lock a surface that no longer exists.
			mHandler.removeMessages(DRAW_MSG);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// Forwarding to the detector is what triggers onDown and onDoubleTap.
			detector.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			if (visible) {

				stopDrawingIfScreenOff();

				// Draws straight away and reschedules, restarting the loop after it was stopped
				// while hidden. A frame still pending (from onSurfaceCreated) is dropped first, so
				// only one loop runs.
				mHandler.removeMessages(DRAW_MSG);
				drawPaper();
			} else {
				// Hiding stops the loop by dropping the pending frame; the screen-state check
				// before it changes nothing, because the removal follows in any case.
				stopDrawingIfScreenOff();

				mHandler.removeMessages(DRAW_MSG);

			}
		}
	}

}
