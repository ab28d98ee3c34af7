/*
 * Lets the user type a caption, choose one of eight asset fonts from a grid and a colour from a
 * seek bar, and shows the result live in a preview. Tapping the custom OK image builds a
 * StickerTextView and adds it to the editing container of the screen that MainActivity.valueclik
 * selects: 1 for the photo frame, 0 for the grid home, or 3 for the mirror screen. The selected
 * font lives in `font` (1 to 8), and the colour lives in the static textColors. The text watcher,
 * the grid clicks and the OK handler all read both of these. Back and OK both use textclksave to
 * restore the calling screen's tab views, reaching into other activities' static fields.
 */
package com.bramevia.photo.editor.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.editor.ColorPickerSeekBar;
import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.R;
import com.bramevia.photo.editor.StartScreen.MainActivity;
import com.bramevia.photo.editor.Touch_Listener_sticker.MainLayout_touch;
import com.bramevia.photo.editor.Touch_Listener_text.MultiTouchListener_image_text_phtfrm;
import com.bramevia.photo.editor.Touch_Listener_text.MultiTouchListener_image_text_phtgrids;
import com.bramevia.photo.editor.Touch_Listener_text.MultiTouchListener_image_text_phtmirror;
import com.bramevia.photo.editor.Photo_editor.text.StickerTextView;
import com.bramevia.photo.editor.activity.MultiTouchListener2;
import com.bramevia.photo.editor.mirror_pht_editor.DisplayMirrorImage;
import com.bramevia.photo.editor.photo_frames.PhotoFrameActivity;

/**
 * Shares state with the editor screens through public static fields in both directions, so the
 * containers it reads must already exist when onCreate runs.
 */
public class TextActivity extends AppCompatActivity {

	/**
	 * Set only on a successful OK, and the mapping is not one to one: valueclik 1 gives 1,
	 * valueclik 0 gives 3, and valueclik 3 gives 2.
	 */
	public static int text_clk;
	public static TextView textview, textimage;
	static ImageView ibItem2;
	static String sometext = "";
	/**
	 * Only read in this class: 1 restores the photo frame screen's frames tab, 3 restores the
	 * mirror screen's main layout and tab colours, and any other value leaves both alone.
	 */
	public static int textclksave;
	/**
	 * Each wraps one editor container and is passed to the StickerTextView created for that
	 * screen; the container touch listeners below use main2 and main3 to deselect text stickers.
	 */
	public static MainLayout_touch main1;
	public static MainLayout_touch main2;
	public static MainLayout_touch main3;
	String[] fontValues;
	Typeface mFont;
	/**
	 * This is static, so the last picked colour carries over to the next opening of this activity.
	 * Before any pick it is opaque white.
	 */
	static int textColors = 0xFFFFFFFF;
	private TextView preview1;
	/**
	 * Font number N loads fonts/fontN.ttf, and grid position p corresponds to N = p + 1.
	 */
	private int font = 1;

	RelativeLayout.LayoutParams lParams;
	private EditText text_enter;
	/**
	 * Lets the global layout listener highlight grid cell 0 just once, after the grid first has
	 * children.
	 */
	private boolean firstItemInGridSelected = true;
	/**
	 * Index of the currently highlighted grid cell, so the next click can return it to DodgerBlue
	 * before highlighting the new one.
	 */
	public int lastPos = 0;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		hideSoftKeyboard();

		if (textclksave == 1) {
			PhotoFrameActivity.frames_view.setVisibility(View.VISIBLE);
			PhotoFrameActivity.stickers_view.setVisibility(View.INVISIBLE);
			PhotoFrameActivity.stickers_layout.setVisibility(View.INVISIBLE);
			PhotoFrameActivity.frames.setTextColor(getResources().getColor(
					R.color.blueColorAccent));
			PhotoFrameActivity.text.setTextColor(getResources().getColor(
					R.color.white));

		}
		if (textclksave == 3) {
			DisplayMirrorImage.rel_main.setVisibility(View.VISIBLE);
			DisplayMirrorImage.mirroricon.setTextColor(getResources().getColor(
					R.color.blueColorAccent));
			DisplayMirrorImage.text.setTextColor(getResources().getColor(
					R.color.white));
			DisplayMirrorImage.stickers.setTextColor(getResources().getColor(
					R.color.white));
			DisplayMirrorImage.shapeicon.setTextColor(getResources().getColor(
					R.color.white));

		}
		overridePendingTransition(R.anim.fade_out_rev, R.anim.fade_in_rev);
	}

	/**
	 * Source of sticker view ids; each stickersadd call takes the current value and then
	 * increments it, per activity instance.
	 */
	private int count;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cus_text1);
		// Installs the Toolbar as the support action bar, which the getSupportActionBar calls
		// below depend on; without it those calls would have no action bar to work on.
		setToolbar();

		setTitle("Enter Text");
		lParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// One label per font; the adapter sizes the grid from this array, so its length must stay
		// in step with the eight font cases.
		fontValues = new String[] { "ABC", "ABC", "ABC", "ABC", "ABC", "ABC",
				"ABC", "ABC" };
		firstItemInGridSelected = true;
		font = 1;

		text_enter = (EditText) findViewById(R.id.text_enter);
		preview1 = (TextView) findViewById(R.id.preview);
		// Gives the preview the typeface of grid cell 0, which is the cell shown as selected at
		// start.
		if (font == 1) {
			mFont = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
			preview1.setTypeface(mFont);
		}
		final ColorPickerSeekBar colorPickerSeekBar = (ColorPickerSeekBar) findViewById(R.id.picker123);
		if (colorPickerSeekBar != null) {
			colorPickerSeekBar
					.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
						@Override
						public void onColorChanged(SeekBar seekBar,
								int colors, boolean fromUser) {
							// Stored in the static field so that the text watcher and the OK
							// handler apply the latest pick, not just the preview.
							textColors = colors;
							preview1.setTextColor(textColors);
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}
					});
		}

		text_enter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Rebuilds the preview from the whole field on every edit and reapplies the
				// typeface and colour from `font` and textColors, so the preview matches whatever
				// was chosen before typing.
				TextActivity.this.preview1.setText("");

				preview1.setText(text_enter.getText().toString());
				if (font == 1) {

					mFont = Typeface
							.createFromAsset(getAssets(), "fonts/font1.ttf");
					preview1.setTypeface(mFont);

				} else if (font == 2) {

					mFont = Typeface
							.createFromAsset(getAssets(), "fonts/font2.ttf");
					preview1.setTypeface(mFont);
				} else if (font == 3) {
					mFont = Typeface
							.createFromAsset(getAssets(), "fonts/font3.ttf");
					preview1.setTypeface(mFont);
				} else if (font == 4) {
					mFont = Typeface
							.createFromAsset(getAssets(), "fonts/font4.ttf");
					preview1.setTypeface(mFont);
				} else if (font == 5) {
					mFont = Typeface
							.createFromAsset(getAssets(), "fonts/font5.ttf");
					preview1.setTypeface(mFont);
				} else if (font == 6) {
					mFont = Typeface
							.createFromAsset(getAssets(), "fonts/font6.ttf");
					preview1.setTypeface(mFont);
				} else if (font == 7) {
					mFont = Typeface
							.createFromAsset(getAssets(), "fonts/font7.ttf");
					preview1.setTypeface(mFont);
				} else if (font == 8) {
					mFont = Typeface
							.createFromAsset(getAssets(), "fonts/font8.ttf");
					preview1.setTypeface(mFont);
				}

				preview1.setTextColor(textColors);

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Setting the sample text fires the watcher just attached, so the preview appears filled
		// in font1 and the current colour; the cursor is then placed after the last character.
		text_enter.setText("BrameVia");
		text_enter.setSelection(text_enter.getText().length());

		final GridView spinner_text_style = (GridView) findViewById(R.id.gridView);
		if (spinner_text_style != null) {

			spinner_text_style.setAdapter(new MyAdapter_For_Font_Style(
					getApplicationContext(), R.layout.custom_spinner,
					fontValues));
			spinner_text_style.setSelected(true);
			// Grid children exist only after layout, so cell 0 is highlighted in the first global
			// layout callback; the flag stops later layouts from repainting it, although the
			// listener stays registered.
			spinner_text_style.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (firstItemInGridSelected) {
								lastPos = 0;
								spinner_text_style
										.getChildAt(0)
										.setBackgroundColor(
												getResources()
														.getColor(
																R.color.bg_screen1));

								firstItemInGridSelected = false;
							}
						}
					});
			spinner_text_style
					.setOnItemClickListener(new GridView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> _av, View _v,

						int _index, long id) {

							// getChildAt counts visible children, so these indices match adapter
							// positions only while the first cell is on screen.
							spinner_text_style.getChildAt(lastPos)
									.setBackgroundColor(
											getResources().getColor(
													R.color.DodgerBlue));
							lastPos = _index;
							spinner_text_style.getChildAt(_index)
									.setBackgroundColor(
											getResources()
													.getColor(
															R.color.bg_screen1));

							// Position p loads fonts/font(p+1).ttf and stores p+1; for example,
							// tapping position 2 loads font3.ttf and sets font to 3, which later
							// edits and OK reload.
							if (_index == 0) {

								mFont = Typeface.createFromAsset(getAssets(),
										"fonts/font1.ttf");
								preview1.setTypeface(mFont);
								font = 1;

							} else if (_index == 1) {
								mFont = Typeface.createFromAsset(getAssets(),
										"fonts/font2.ttf");
								preview1.setTypeface(mFont);
								font = 2;
							} else if (_index == 2) {
								mFont = Typeface.createFromAsset(getAssets(),
										"fonts/font3.ttf");
								preview1.setTypeface(mFont);
								font = 3;

							} else if (_index == 3) {
								mFont = Typeface.createFromAsset(getAssets(),
										"fonts/font4.ttf");
								preview1.setTypeface(mFont);
								font = 4;

							} else if (_index == 4) {
								mFont = Typeface.createFromAsset(getAssets(),
										"fonts/font5.ttf");
								preview1.setTypeface(mFont);
								font = 5;

							} else if (_index == 5) {
								mFont = Typeface.createFromAsset(getAssets(),
										"fonts/font6.ttf");
								preview1.setTypeface(mFont);
								font = 6;

							} else if (_index == 6) {
								mFont = Typeface.createFromAsset(getAssets(),
										"fonts/font7.ttf");
								preview1.setTypeface(mFont);
								font = 7;

							} else if (_index == 7) {
								mFont = Typeface.createFromAsset(getAssets(),
										"fonts/font8.ttf");
								preview1.setTypeface(mFont);
								font = 8;

							}

							preview1.setTextColor(textColors);

							preview1.invalidate();

						}
					});
		}
		// Forces the soft keyboard up so the user can type into the field straight away.
		showKeyboard();
		// The constructors receive the other screens' static containers as they stand now; a
		// screen that has not set its container passes whatever that field currently holds.
		main1 = new MainLayout_touch(this, PhotoFrameActivity.midRelative);
		main2 = new MainLayout_touch(this, HomeActivity.image_layout);
		main3 = new MainLayout_touch(this, DisplayMirrorImage.relativemain);

		LayoutInflater inflator = LayoutInflater.from(this);
		// Inflates the custom action bar view whose OK image commits the text.
		View v = inflator.inflate(R.layout.cust_action, null);
		getSupportActionBar().setCustomView(v);

		getSupportActionBar().setDisplayShowCustomEnabled(true);

		ibItem2 = (ImageView) v.findViewById(R.id.oktextn);

		// On DOWN the icon is darkened with a translucent black SRC_ATOP filter and true is
		// returned so that UP and CANCEL are delivered; both of those clear the filter.
		ibItem2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					ibItem2.getDrawable().setColorFilter(0x77000000,
							PorterDuff.Mode.SRC_ATOP);
					return true;
				}

				case MotionEvent.ACTION_UP: {
					hideSoftKeyboard();

					if (textclksave == 1) {
						PhotoFrameActivity.frames_view.setVisibility(View.VISIBLE);
						PhotoFrameActivity.stickers_view
								.setVisibility(View.INVISIBLE);
						PhotoFrameActivity.stickers_layout
								.setVisibility(View.INVISIBLE);
						PhotoFrameActivity.frames.setTextColor(getResources()
								.getColor(R.color.blueColorAccent));
						PhotoFrameActivity.text.setTextColor(getResources()
								.getColor(R.color.white));

					}

					if (textclksave == 3) {
						DisplayMirrorImage.rel_main.setVisibility(View.VISIBLE);
						DisplayMirrorImage.mirroricon
								.setTextColor(getResources().getColor(
										R.color.blueColorAccent));
						DisplayMirrorImage.text
								.setTextColor(getResources().getColor(
										R.color.white));
						DisplayMirrorImage.stickers
								.setTextColor(getResources().getColor(
										R.color.white));
						DisplayMirrorImage.shapeicon
								.setTextColor(getResources().getColor(
										R.color.white));

					}
					// Empty text shows a toast and keeps the activity open; any other text is
					// turned into a sticker and the activity finishes.
					sometext = text_enter.getText().toString();

					if (sometext.equals("")) {
						Toast.makeText(TextActivity.this,
								"Please enter some text", Toast.LENGTH_SHORT)
								.show();
					} else if (!sometext.equals("")) {

						// Reloads the typeface from `font`, because mFont may have been
						// overwritten by the grid adapter while it drew its cells.
						if (font == 1) {

							mFont = Typeface.createFromAsset(getAssets(),
									"fonts/font1.ttf");
						} else if (font == 2) {

							mFont = Typeface.createFromAsset(getAssets(),
									"fonts/font2.ttf");
						} else if (font == 3) {
							mFont = Typeface.createFromAsset(getAssets(),
									"fonts/font3.ttf");
						} else if (font == 4) {
							mFont = Typeface.createFromAsset(getAssets(),
									"fonts/font4.ttf");
						} else if (font == 5) {
							mFont = Typeface.createFromAsset(getAssets(),
									"fonts/font5.ttf");
						} else if (font == 6) {
							mFont = Typeface.createFromAsset(getAssets(),
									"fonts/font6.ttf");
						} else if (font == 7) {
							mFont = Typeface.createFromAsset(getAssets(),
									"fonts/font7.ttf");
						} else if (font == 8) {
							mFont = Typeface.createFromAsset(getAssets(),
									"fonts/font8.ttf");
						}

						// Keeps a plain TextView copy of the text, with the chosen colour and
						// typeface, in the static textimage field.
						textimage = new TextView(getApplicationContext());
						textimage.setText(text_enter.getText().toString());
						textimage.setOnTouchListener(new MultiTouchListener2());
						textimage.setTextColor(textColors);
						textimage.setTypeface(mFont);
						// Each branch creates a 350 by 350 pixel sticker centred in its parent,
						// bound to the matching wrapper; if valueclik matches no branch, no
						// sticker is added, but the finish below still closes the activity.
						if (MainActivity.valueclik == 1) {
							text_clk = 1;

							StickerTextView stickerText = new StickerTextView(
									TextActivity.this, main1);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									350,350);
							params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
							stickersadd(stickerText, textColors, mFont,
									text_enter.getText().toString(), params);
							TextActivity.this.finish();

						} else if (MainActivity.valueclik == 0) {
							text_clk = 3;

							StickerTextView stickerText = new StickerTextView(
									TextActivity.this, main2);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									350,350);
							params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
							stickersadd(stickerText, textColors, mFont,
									text_enter.getText().toString(), params);
							TextActivity.this.finish();
						} else if (MainActivity.valueclik == 3) {
							text_clk = 2;

							StickerTextView stickerText = new StickerTextView(
									TextActivity.this, main3);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									350,350);
							params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
							stickersadd(stickerText, textColors, mFont,
									text_enter.getText().toString(), params);
							TextActivity.this.finish();

						}
						TextActivity.this.finish();
					}
					ibItem2.getDrawable().clearColorFilter();
					return true;

				}

				case MotionEvent.ACTION_CANCEL: {
					ibItem2.getDrawable().clearColorFilter();
					return true;
				}

				default:
					break;

				}
				return true;

			}

		});

		// Replaces the earlier WRAP_CONTENT params with MATCH_PARENT params.
		lParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// The photo frame screen's own listener on midRelative already deselects the texts.
		// The listener returns false so the touch still reaches the container's other
		// handlers. Touching the background deselects the text stickers.
		if (MainActivity.valueclik == 0) {

			// Setting this listener replaces any touch listener the grid container had, since a
			// view keeps one OnTouchListener; each deselect target is checked for null first.
			HomeActivity.image_layout
					.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							if (StickersAct.main2 != null) {
								StickersAct.main2.disableanotherall();
							}
							if (main2 != null) {
								main2.disableanotherall_text();
							}

							return false;
						}
					});
		} else if (MainActivity.valueclik == 3) {

			// For the mirror screen, only text stickers are deselected; the photo frame screen
			// (valueclik 1) gets no listener here.
			DisplayMirrorImage.relativemain
					.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							if (TextActivity.main3 != null) {
								TextActivity.main3.disableanotherall_text();
							}

							return false;
						}
					});
		}

	}

	/**
	 * Sets the same layout that onCreate uses, then makes the Toolbar the action bar with the
	 * home-as-up arrow, the home icon and the title shown.
	 */
	private void setToolbar() {
		this.setContentView(R.layout.cus_text1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
						| ActionBar.DISPLAY_SHOW_TITLE);
	}

	/**
	 * All three branches set the same text, colour, typeface, layout params and id; they differ
	 * only in the touch listener class and the container the sticker is added to, which is chosen
	 * by valueclik.
	 */
	private void stickersadd(StickerTextView stickerTextView,
			int textColors2, Typeface mFont2, String text,
			RelativeLayout.LayoutParams params)

	{

		if (MainActivity.valueclik == 3) {
			stickerTextView.setText(text);
			stickerTextView.setTectColor(textColors2);
			stickerTextView.setTypeface(mFont2);
			stickerTextView.setLayoutParams(params);
			stickerTextView.setId(count++);

			stickerTextView
					.setOnTouchListener(new MultiTouchListener_image_text_phtmirror(
							stickerTextView));
			DisplayMirrorImage.relativemain.addView(stickerTextView);
			DisplayMirrorImage.relativemain.invalidate();
		} else if (MainActivity.valueclik == 1) {
			stickerTextView.setText(text);
			stickerTextView.setTectColor(textColors2);
			stickerTextView.setTypeface(mFont2);
			stickerTextView.setLayoutParams(params);
			stickerTextView.setId(count++);

			stickerTextView
					.setOnTouchListener(new MultiTouchListener_image_text_phtfrm(
							stickerTextView));
			PhotoFrameActivity.midRelative.addView(stickerTextView);
			PhotoFrameActivity.midRelative.invalidate();
		} else if (MainActivity.valueclik == 0) {
			stickerTextView.setText(text);
			stickerTextView.setTectColor(textColors2);
			stickerTextView.setTypeface(mFont2);
			stickerTextView.setLayoutParams(params);
			stickerTextView.setId(count++);

			stickerTextView
					.setOnTouchListener(new MultiTouchListener_image_text_phtgrids(
							stickerTextView));
			HomeActivity.image_layout.addView(stickerTextView);
			HomeActivity.image_layout.invalidate();
		}

	}

	/**
	 * Finds the bounding box of pixels whose alpha is above zero and crops to it. For example, if
	 * a 10 by 10 bitmap has opaque pixels only at (2,3) and (5,7), the result starts at (2,3) and
	 * is 4 wide and 5 high.
	 */
	Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				// The alpha value is the top byte of the ARGB int, shifted down and masked to the
				// range 0 to 255.
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
				{
					if (x < minX)
						minX = x;
					if (x > maxX)
						maxX = x;
					if (y < minY)
						minY = y;
					if (y > maxY)
						maxY = y;
				}
			}
		}
		// The minimums start at the bitmap's size and the maximums at -1, so a bitmap with no
		// visible pixel leaves each maximum below its minimum, and null is returned.
		if ((maxX < minX) || (maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1,
				(maxY - minY) + 1);
	}

	/**
	 * Needs the focused view's window token; when nothing has focus, nothing is hidden.
	 */
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Sends the toolbar's up arrow through onBackPressed, so the same view restoring and
		// transition take place.
		switch (item.getItemId()) {
		case android.R.id.home:

			onBackPressed();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflates a fresh custom_spinner cell for every position and does not reuse convertView; each
	 * label is drawn at 14 in the typeface of font number position + 1.
	 */
	public class MyAdapter_For_Font_Style extends ArrayAdapter<String> {

		public MyAdapter_For_Font_Style(Context ctx, int txtViewResourceId,
				String[] objects) {
			super(ctx, txtViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		public View getCustomView(int position, View convertView,

		ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View mySpinner = inflater.inflate(R.layout.custom_spinner, parent,
					false);

			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.gridbutton);
			main_text.setText(fontValues[position]);
			main_text.setTextSize(14);
			switch (position) {
			case 0:
				// Assigns the activity's mFont as a side effect, so after the grid draws, mFont
				// holds the font of the last cell drawn; this is why the other handlers reload the
				// typeface from `font`.
				mFont = Typeface.createFromAsset(getAssets(),
						"fonts/font1.ttf");
				main_text.setTypeface(mFont);

				break;

			case 1:
				mFont = Typeface.createFromAsset(getAssets(),
						"fonts/font2.ttf");
				main_text.setTypeface(mFont);
				break;

			case 2:
				mFont = Typeface.createFromAsset(getAssets(),
						"fonts/font3.ttf");
				main_text.setTypeface(mFont);
				break;

			case 3:
				mFont = Typeface.createFromAsset(getAssets(),
						"fonts/font4.ttf");
				main_text.setTypeface(mFont);
				break;

			case 4:
				mFont = Typeface.createFromAsset(getAssets(),
						"fonts/font5.ttf");
				main_text.setTypeface(mFont);
				break;

			case 5:
				mFont = Typeface.createFromAsset(getAssets(),
						"fonts/font6.ttf");
				main_text.setTypeface(mFont);
				break;

			case 6:
				mFont = Typeface.createFromAsset(getAssets(),
						"fonts/font7.ttf");
				main_text.setTypeface(mFont);
				break;

			case 7:
				mFont = Typeface.createFromAsset(getAssets(),
						"fonts/font8.ttf");
				main_text.setTypeface(mFont);
				break;

			}

			return mySpinner;

		}

	}

	/**
	 * toggleSoftInput switches the keyboard's current state, forcing it to show when it is hidden,
	 * rather than showing it in every case.
	 */
	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
