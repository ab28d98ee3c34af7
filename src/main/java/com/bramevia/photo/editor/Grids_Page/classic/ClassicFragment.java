/*
 * Builds one page of a photo grid collage from a layout chosen by the fragment's arguments. It
 * wires up to nine image frames for touch, scaling and long-press dragging, paints the page
 * background, and for three grid positions offers a text label edited through a dialog.
 * onCreateView inflates the layout and gives each frame a FrameTouchListener with its own
 * ScaleGestureListener, plus a DragListener on the frame's corner view; onLongPress then starts a
 * drag from the frame named by HomeActivity.clicked_frame_number. Tapping the label fills
 * fontValues and calls showTextDialog, whose listeners share font, mFont, textColors, lastPos and
 * firstItemInGridSelected with the font grid adapter.
 */
package com.bramevia.photo.editor.Grids_Page.classic;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.photo.editor.ColorPickerSeekBar;
import com.bramevia.photo.editor.Grids_Page.Constants;
import com.bramevia.photo.editor.Grids_Page.HomeActivity;
import com.bramevia.photo.editor.Grids_Page.SuperFragment;
import com.bramevia.photo.editor.Grids_Page.listener.DragListener;
import com.bramevia.photo.editor.Grids_Page.listener.FrameTouchListener;
import com.bramevia.photo.editor.R;

/**
 * The frame views, corner views, layout params, background container and text labels used here are
 * not declared in this class and come from SuperFragment; this class looks them up and attaches
 * listeners.
 */
public class ClassicFragment extends SuperFragment {

    /**
     * One listener per frame, numbered like the frame; only those whose number is within the tab
     * argument are created, the rest stay null. onLongPress reads their pointerCount.
     */
    public FrameTouchListener frameTouch1, frameTouch2, frameTouch3,
            frameTouch4, frameTouch5, frameTouch6, frameTouch7, frameTouch8,
            frameTouch9;
    /**
     * Color slider inside the text dialog; replaced each time a dialog is built.
     */
    private ColorPickerSeekBar horizontalPicker;
    /**
     * Preview label of the dialog built last; every dialog listener writes to whichever preview
     * this field holds.
     */
    private TextView preview1;
    /**
     * Scratch typeface shared by the font grid adapter and the dialog listeners. The adapter
     * overwrites it whenever it renders a cell, so the OK handlers rebuild it from font instead of
     * relying on its current value.
     */
    Typeface mFont;
    /**
     * Eight labels for the font grid, one per bundled font file; null until the text label is
     * first tapped, and the adapter reads it by position.
     */
    String[] fontValues;
    /**
     * One-based index of the chosen font, 1 to 8, mapping to fonts/font1.ttf through
     * fonts/font8.ttf; each dialog resets it to 1.
     */
    private int font = 1;
    Animation layoutSlideUp, layoutSlideDown, stickersSlideUp, doneSlideDown,
            doneSlideUp;
    /**
     * Most recently built text dialog; this is the one onDestroy dismisses.
     */
    private Dialog dialog;
    /**
     * True until the font grid's first layout pass has highlighted cell 0; each dialog sets it
     * back to true.
     */
    private boolean firstItemInGridSelected = true;
    /**
     * Adapter position of the highlighted font cell, kept so the next tap can restore that cell's
     * background.
     */
    public int lastPos = 0;
    /**
     * Static, so the last picked text color carries over between dialogs and across every instance
     * of this fragment; it starts as white.
     */
    static int textColors = Color.WHITE;

    /**
     * Reads the layout id, frame count and grid position from the arguments, so the fragment must
     * be created with an arguments bundle. Frames are wired in order from 1 up to the count. For
     * example, a count of 3 sets up frames 1 to 3 with lp, lp1 and lp2, while frames 4 to 9 and
     * their listeners stay untouched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        int layout = arguments.getInt("layout", R.layout.single_frst_frag);
        // Frame k is wired only when this exceeds k - 1. Values above 9 therefore behave like 9,
        // and values of 1 or less still wire frame 1, which is set up unconditionally.
        int number = arguments.getInt("tab", 1);
        // Only decides whether the text label is set up; the default of 1 leaves it off.
        int grid_position = arguments.getInt("gridpos", 1);

        View layoutView = inflater.inflate(layout, container, false);

        // Frame 1 and its corner view are looked up without a count check, so every layout passed
        // in must contain these ids.
        frame1 = (ImageView) layoutView.findViewById(R.id.image_division2_firstframe_1);
        linny = (LinearLayout) layoutView.findViewById(R.id.zoming);


        frame1_corner = (ImageView) layoutView.findViewById(R.id.image_division2_secondframe_corner);

        // The superclass layout params replace the inflated ones only when they have been set;
        // otherwise frame 1 and linny keep the sizes from the layout XML.
        if (lp != null) {
            frame1.setLayoutParams(lp);

        }
        if (lp_lay != null) {
            linny.setLayoutParams(lp_lay);

        }

        // Each frame gets its own ScaleGestureListener, so pinch state is not shared between
        // frames. The first argument is the frame's number, the same numbering onLongPress
        // compares with HomeActivity.clicked_frame_number.
        frameTouch1 = new FrameTouchListener(1, this, new ScaleGestureListener(), frame1, ClassicFragment.this);
        frame1.setOnTouchListener(frameTouch1);

        // The corner view receives drag events for drags started in onLongPress, through a
        // DragListener built around frame 1.
        frame1_corner.setOnDragListener(new DragListener(frame1));
        // Frames 2 to 9 follow the same steps: find the frame and its corner view, apply the
        // matching lpN, then attach the touch and drag listeners.
        if (number > 1) {
            frame2 = (ImageView) layoutView
                    .findViewById(R.id.image_division2_firstframe_2);
            frame2_corner = (ImageView) layoutView
                    .findViewById(R.id.image_division2_secondframe_corner1);
            frame2.setLayoutParams(lp1);
            frameTouch2 = new FrameTouchListener(2, this, new ScaleGestureListener(), frame2, ClassicFragment.this);
            frame2.setOnTouchListener(frameTouch2);

            frame2_corner.setOnDragListener(new DragListener(frame2));

        }
        if (number > 2) {

            frame3 = (ImageView) layoutView
                    .findViewById(R.id.image_division2_firstframe_3);
            frame3_corner = (ImageView) layoutView
                    .findViewById(R.id.image_division2_secondframe_corner2);
            frame3.setLayoutParams(lp2);
            frameTouch3 = new FrameTouchListener(3, this, new ScaleGestureListener(), frame3, ClassicFragment.this);
            frame3.setOnTouchListener(frameTouch3);

            frame3_corner.setOnDragListener(new DragListener(frame3));

        }

        if (number > 3) {
            frame4 = (ImageView) layoutView
                    .findViewById(R.id.image_division2_firstframe_4);

            frame4_corner = (ImageView) layoutView
                    .findViewById(R.id.image_division2_secondframe_corner3);

            frame4.setLayoutParams(lp3);
            frameTouch4 = new FrameTouchListener(4, this, new ScaleGestureListener(), frame4, ClassicFragment.this);
            frame4.setOnTouchListener(frameTouch4);

            frame4_corner.setOnDragListener(new DragListener(frame4));

        }

        if (number > 4) {
            frame5 = (ImageView) layoutView
                    .findViewById(R.id.image_division2_firstframe_5);

            frame5.setLayoutParams(lp4);
            frameTouch5 = new FrameTouchListener(5, this, new ScaleGestureListener(), frame5, ClassicFragment.this);
            frame5.setOnTouchListener(frameTouch5);
            // Here the corner lookup comes after the touch listener is attached; both steps only
            // need the inflated view, so the order has no effect.
            frame5_corner = (ImageView) layoutView
                    .findViewById(R.id.image_division2_secondframe_corner4);
            frame5_corner.setOnDragListener(new DragListener(frame5));

        }

        if (number > 5) {
            frame6 = (ImageView) layoutView
                    .findViewById(R.id.image_division2_firstframe_6);

            frame6.setLayoutParams(lp5);
            frameTouch6 = new FrameTouchListener(6, this, new ScaleGestureListener(), frame6, ClassicFragment.this);
            frame6.setOnTouchListener(frameTouch6);
            frame6_corner = (ImageView) layoutView
                    .findViewById(R.id.image_division2_secondframe_corner5);
            frame6_corner.setOnDragListener(new DragListener(frame6));

        }

        if (number > 6) {
            frame7 = (ImageView) layoutView
                    .findViewById(R.id.image_division2_firstframe_7);

            frame7.setLayoutParams(lp6);
            frameTouch7 = new FrameTouchListener(7, this, new ScaleGestureListener(), frame7, ClassicFragment.this);
            frame7.setOnTouchListener(frameTouch7);
            frame7_corner = (ImageView) layoutView
                    .findViewById(R.id.image_division2_secondframe_corner6);
            frame7_corner.setOnDragListener(new DragListener(frame7));

        }

        if (number > 7) {
            frame8 = (ImageView) layoutView
                    .findViewById(R.id.image_division2_firstframe_8);

            frame8.setLayoutParams(lp7);
            frameTouch8 = new FrameTouchListener(8, this, new ScaleGestureListener(), frame8, ClassicFragment.this);
            frame8.setOnTouchListener(frameTouch8);
            frame8_corner = (ImageView) layoutView
                    .findViewById(R.id.image_division2_secondframe_corner7);
            frame8_corner.setOnDragListener(new DragListener(frame8));

        }

        if (number > 8) {
            frame9 = (ImageView) layoutView
                    .findViewById(R.id.image_division2_firstframe_9);

            frame9.setLayoutParams(lp8);
            frameTouch9 = new FrameTouchListener(9, this, new ScaleGestureListener(), frame9, ClassicFragment.this);
            frame9.setOnTouchListener(frameTouch9);
            frame9_corner = (ImageView) layoutView
                    .findViewById(R.id.image_division2_secondframe_corner8);

            frame9_corner.setOnDragListener(new DragListener(frame9));
        }


        // Page container whose background is either a solid color or a bitmap, both taken from the
        // shared Constants.
        background = (LinearLayout) layoutView.findViewById(R.id.linny);

        // When bgFlag holds no bitmap, the page falls back to the solid Constants.present_color.
        if (Constants.bgFlag == null) {
            background.setBackgroundColor(Constants.present_color);
        } else {
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices go through the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                background.setBackgroundDrawable(new BitmapDrawable(getResources(), Constants.bgFlag));
            } else {
                background.setBackground(new BitmapDrawable(getResources(), Constants.bgFlag));
            }
        }

        background.invalidate();


        // Layouts at these grid positions carry an editable text label
        if (grid_position == 17 || grid_position == 18 || grid_position == 19) {
            // The label starts in font1, which matches the font index 1 that every dialog starts
            // from.
            textview3_1 = (TextView) layoutView.findViewById(R.id.textview3_1);
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/font1.ttf");
            textview3_1.setTypeface(typeFace);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // An implicit request, which the input method may ignore.
            imm.showSoftInput(textview3_1, InputMethodManager.SHOW_IMPLICIT);
            // Tapping the label opens the edit dialog. fontValues has to be filled first, because
            // the dialog's font grid adapter is built over it and reads it by position.
            textview3_1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Eight entries, one per font position 0 to 7; every grid cell shows the same
                    // sample text in its own font.
                    fontValues = new String[]{"ABC", "ABC", "ABC", "ABC", "ABC",
                            "ABC", "ABC", "ABC",};

                    doneSlideUp = AnimationUtils.loadAnimation(getActivity(),
                            R.anim.done_layout_up);

                    showTextDialog();


                    showKeyboard();
                }
            });

        }


        return layoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An open text dialog would leak its window and the activity.
        if (dialog != null) dialog.dismiss();
        // Only a hint to the runtime; a collection is not guaranteed to happen.
        System.gc();
    }

    /**
     * Starts a drag from the frame currently marked as clicked, but only while exactly one pointer
     * is down on it, so a long pinch does not begin a drag. For example, clicked_frame_number 3
     * with frameTouch3.pointerCount 1 drags frame3. The matching frameTouchN must be non-null,
     * which holds only for frames this layout wired.
     */
    @Override
    public void onLongPress(MotionEvent arg0) {
        if (HomeActivity.clicked_frame_number == 1
                && frameTouch1.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame1);
            // The clip is empty plain text. The frame view is passed as local state so drag
            // handlers can tell which frame is moving, and flags 0 make it an ordinary in-app
            // drag.
            frame1.startDrag(data, shadowBuilder, frame1, 0);
        } else if (HomeActivity.clicked_frame_number == 2
                && frameTouch2.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame2);
            frame2.startDrag(data, shadowBuilder, frame2, 0);
        } else if (HomeActivity.clicked_frame_number == 3
                && frameTouch3.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame3);
            frame3.startDrag(data, shadowBuilder, frame3, 0);
        } else if (HomeActivity.clicked_frame_number == 4
                && frameTouch4.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame4);
            frame4.startDrag(data, shadowBuilder, frame4, 0);
        } else if (HomeActivity.clicked_frame_number == 5
                && frameTouch5.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame5);
            frame5.startDrag(data, shadowBuilder, frame5, 0);
        } else if (HomeActivity.clicked_frame_number == 6
                && frameTouch6.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame6);
            frame6.startDrag(data, shadowBuilder, frame6, 0);
        } else if (HomeActivity.clicked_frame_number == 7
                && frameTouch7.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame7);
            frame7.startDrag(data, shadowBuilder, frame7, 0);
        } else if (HomeActivity.clicked_frame_number == 8
                && frameTouch8.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame8);
            frame8.startDrag(data, shadowBuilder, frame8, 0);
        } else if (HomeActivity.clicked_frame_number == 9
                && frameTouch9.pointerCount == 1) {
            ClipData data = ClipData.newPlainText("", "");
            DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    frame9);
            frame9.startDrag(data, shadowBuilder, frame9, 0);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The same collection hint as in onDestroy, issued each time the fragment stops.
        System.gc();
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is already up
     * hides it.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Renders the dialog's font grid. Each cell shows fontValues[position] in the font at that
     * position, so the cell at position n previews fonts/font(n+1).ttf.
     */
    public class MyAdapter_For_Font_Style extends ArrayAdapter<String> {

        public MyAdapter_For_Font_Style(Context context, int textViewResourceId,
                                        String[] objects) {
            super(context, textViewResourceId, objects);

        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call instead of reusing convertView, and loads the typeface
         * from assets each time. Each case also overwrites the fragment's mFont, so after the grid
         * renders, mFont holds whichever font was drawn last, not the chosen one.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View row = getActivity().getLayoutInflater().inflate(R.layout.custom_spinner,
                    parent, false);
            TextView label = (TextView) row.findViewById(R.id.gridbutton);
            // The adapter was built over this same array, so its count equals the array length and
            // position stays in range.
            label.setText(fontValues[position]);
            // The size is in sp, the unit setTextSize uses when none is given.
            label.setTextSize(14);

            switch (position) {
                case 0:
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font1.ttf");
                    label.setTypeface(mFont);
                    break;

                case 1:
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font2.ttf");
                    label.setTypeface(mFont);
                    break;

                case 2:
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font3.ttf");
                    label.setTypeface(mFont);
                    break;

                case 3:
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font4.ttf");
                    label.setTypeface(mFont);
                    break;

                case 4:
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font5.ttf");
                    label.setTypeface(mFont);
                    break;

                case 5:
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font6.ttf");
                    label.setTypeface(mFont);
                    break;

                case 6:
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font7.ttf");
                    label.setTypeface(mFont);
                    break;

                case 7:
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font8.ttf");
                    label.setTypeface(mFont);
                    break;


                // Positions beyond 7 keep the typeface the row layout defines.
                default:
                    break;
            }
            return row;

        }
    }

    /**
     * Builds and shows a top-aligned dialog for editing textview3_1. It holds a text entry, a live
     * preview, a color slider, a grid of eight fonts, an OK button that copies the result to the
     * label, and a colorPickerForText button that only closes the dialog. fontValues must be set
     * before this runs; the label's click handler does that.
     */
    void showTextDialog() {

        layoutSlideUp = AnimationUtils
                .loadAnimation(getActivity(), R.anim.layout_up);
        layoutSlideDown = AnimationUtils.loadAnimation(getActivity(),
                R.anim.layout_down);
        stickersSlideUp = AnimationUtils.loadAnimation(getActivity(),
                R.anim.stickers_layout_up);

        // Reset for each dialog, so the grid highlights cell 0 on its first layout and the
        // selection matches font 1.
        firstItemInGridSelected = true;
        font = 1;
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custext_dialog, null);
        dialog.setContentView(view);
        // Pinned to the top of the screen with a transparent window background, so only the
        // inflated layout shows.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        final EditText text_enter;
        text_enter = (EditText) dialog.findViewById(R.id.text_enter);
        // Focus is requested before showSoftInput, because the input method shows the keyboard for
        // a focused view.
        text_enter.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(text_enter, InputMethodManager.SHOW_IMPLICIT);
        preview1 = (TextView) dialog.findViewById(R.id.preview);
        // The preview and entry start from the label's current text, color and typeface. The entry
        // is filled before the TextWatcher is attached, so this initial setText does not trigger
        // the watcher.
        preview1.setText(textview3_1.getText().toString());

        preview1.setTextColor(textview3_1.getTextColors());
        preview1.setTypeface(textview3_1.getTypeface());
        text_enter.setText(textview3_1.getText().toString());
        // Puts the cursor after the copied text, e.g. at 5 for a five-character label.
        text_enter.setSelection(text_enter.getText().length());

        // font was just reset to 1, so this branch always runs, and the preview switches to font1,
        // replacing the typeface copied from the label.
        if (font == 1) {

            mFont = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/font1.ttf");
            preview1.setTypeface(mFont);
        }
        horizontalPicker = (ColorPickerSeekBar) dialog
                .findViewById(R.id.picker123);
        // Only onColorChanged acts: it stores the color in the static textColors and tints the
        // preview at once.
        horizontalPicker
                .setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onColorChanged(SeekBar seekBar, int color, boolean isFinished) {
                        textColors = color;
                        preview1.setTextColor(textColors);
                    }
                });

        // On every edit the preview receives the whole entry text again and re-applies the chosen
        // font and textColors. For example, with font 3 picked, typing one letter reloads
        // fonts/font3.ttf onto the preview. The preview's color becomes textColors on the first
        // keystroke even when no color was picked in this dialog.
        text_enter.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                preview1.setText("");

                preview1.setText(text_enter.getText().toString());


                if (font == 1) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font1.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 2) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font2.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 3) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font3.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 4) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font4.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 5) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font5.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 6) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font6.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 7) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font7.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 8) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font8.ttf");
                    preview1.setTypeface(mFont);
                }
                preview1.setTextColor(textColors);

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        ImageButton colorPickerForTextButton = (ImageButton) dialog
                .findViewById(R.id.colorPickerForText);

        // Only closes the dialog. Nothing typed or picked is copied to the label, but a color
        // picked here stays in textColors for later dialogs.
        colorPickerForTextButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                dialog.dismiss();

            }

        });

        // The font chooser; its cells come from MyAdapter_For_Font_Style over fontValues.
        final GridView spinner_text_style = (GridView) dialog.findViewById(R.id.gridView);

        spinner_text_style.setAdapter(new MyAdapter_For_Font_Style(getActivity(),
                R.layout.custom_spinner, fontValues));
        // Marks the GridView itself as selected and does not select any item, which is why the
        // first cell is highlighted by hand below.
        spinner_text_style.setSelected(true);

        // Cells exist only after layout, so the first highlight waits for a global layout pass.
        // This listener is never removed and runs on every later layout, and the flag keeps those
        // passes from highlighting cell 0 again.
        spinner_text_style.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (firstItemInGridSelected) {
                            lastPos = 0;
                            spinner_text_style
                                    .getChildAt(0)
                                    .setBackgroundColor(
                                            getResources().getColor(R.color.DeepSkyBlue));
                            firstItemInGridSelected = false;
                        }

                    }
                });

        // Moves the highlight from lastPos to the tapped cell, then sets font to position + 1. For
        // example, tapping position 2 loads fonts/font3.ttf and sets font to 3. getChildAt indexes
        // visible children, so child index and adapter position agree only while the grid shows
        // its first item at the top.
        spinner_text_style.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                spinner_text_style.getChildAt(lastPos).setBackgroundColor(
                        getResources().getColor(R.color.DodgerBlue));
                lastPos = position;
                spinner_text_style.getChildAt(position).setBackgroundColor(
                        getResources().getColor(R.color.DeepSkyBlue));
                if (position == 0) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font1.ttf");
                    preview1.setTypeface(mFont);
                    font = 1;
                } else if (position == 1) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font2.ttf");
                    preview1.setTypeface(mFont);
                    font = 2;
                } else if (position == 2) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font3.ttf");
                    preview1.setTypeface(mFont);
                    font = 3;
                } else if (position == 3) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font4.ttf");
                    preview1.setTypeface(mFont);
                    font = 4;
                } else if (position == 4) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font5.ttf");
                    preview1.setTypeface(mFont);
                    font = 5;
                } else if (position == 5) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font6.ttf");
                    preview1.setTypeface(mFont);
                    font = 6;
                } else if (position == 6) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font7.ttf");
                    preview1.setTypeface(mFont);
                    font = 7;
                } else if (position == 7) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font8.ttf");
                    preview1.setTypeface(mFont);
                    font = 8;
                }

                preview1.setTextColor(textColors);
                preview1.invalidate();

            }

        });

        // OK applies the dialog's state to the label and closes the dialog.
        ImageButton ok_button = (ImageButton) dialog.findViewById(R.id.ok);

        ok_button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // mFont is rebuilt from font rather than reused, because the grid adapter may have
                // overwritten it while rendering cells. With font 1 and no color picked, the label
                // gets fonts/font1.ttf and textColors, which is white unless a color was picked in
                // any earlier dialog.
                if (font == 1) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font1.ttf");
                } else if (font == 2) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font2.ttf");
                } else if (font == 3) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font3.ttf");
                } else if (font == 4) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font4.ttf");
                } else if (font == 5) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font5.ttf");
                } else if (font == 6) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font6.ttf");
                } else if (font == 7) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font7.ttf");
                } else if (font == 8) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font8.ttf");
                }

                textview3_1.setText(text_enter.getText());
                textview3_1.setTypeface(mFont);
                textview3_1.setTextColor(textColors);
                dialog.dismiss();

            }
        });

        // Shown only after every listener has been attached.
        dialog.show();
    }

    /**
     * Builds the same dialog as showTextDialog, but reads from and writes to textview3_2, which
     * must already be set. It shares font, mFont, lastPos, firstItemInGridSelected, preview1,
     * dialog and textColors with showTextDialog, so the two dialogs cannot be used at the same
     * time without overwriting each other's state.
     */
    void showTextDialog1() {

        layoutSlideUp = AnimationUtils
                .loadAnimation(getActivity(), R.anim.layout_up);
        layoutSlideDown = AnimationUtils.loadAnimation(getActivity(),
                R.anim.layout_down);
        stickersSlideUp = AnimationUtils.loadAnimation(getActivity(),
                R.anim.stickers_layout_up);

        firstItemInGridSelected = true;
        font = 1;
        dialog = null;
        dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custext_dialog, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        final EditText text_enter;
        text_enter = (EditText) dialog.findViewById(R.id.text_enter);
        text_enter.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(text_enter, InputMethodManager.SHOW_IMPLICIT);
        preview1 = (TextView) dialog.findViewById(R.id.preview);
        // The starting text, color and typeface come from textview3_2 instead of textview3_1.
        preview1.setText(textview3_2.getText().toString());

        preview1.setTextColor(textview3_2.getTextColors());
        preview1.setTypeface(textview3_2.getTypeface());
        text_enter.setText(textview3_2.getText().toString());
        text_enter.setSelection(text_enter.getText().length());

        // As in showTextDialog, font was just reset, so the preview always starts in font1.
        if (font == 1) {

            mFont = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/font1.ttf");
            preview1.setTypeface(mFont);
        }
        horizontalPicker = (ColorPickerSeekBar) dialog
                .findViewById(R.id.picker123);
        horizontalPicker
                .setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onColorChanged(SeekBar seekBar, int color, boolean isFinished) {
                        // Writes the static color that the text watcher, the font taps and OK
                        // apply later.
                        textColors = color;
                        preview1.setTextColor(textColors);
                    }
                });

        text_enter.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                preview1.setText("");

                preview1.setText(text_enter.getText().toString());


                if (font == 1) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font1.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 2) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font2.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 3) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font3.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 4) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font4.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 5) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font5.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 6) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font6.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 7) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font7.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 8) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font8.ttf");
                    preview1.setTypeface(mFont);
                }
                preview1.setTextColor(textColors);

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        ImageButton colorPickerForTextButton = (ImageButton) dialog
                .findViewById(R.id.colorPickerForText);
        // Only closes the dialog; textview3_2 keeps its previous text and style.
        colorPickerForTextButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                dialog.dismiss();

            }

        });

        final GridView spinner_text_style = (GridView) dialog.findViewById(R.id.gridView);

        spinner_text_style.setAdapter(new MyAdapter_For_Font_Style(getActivity(),
                R.layout.custom_spinner, fontValues));
        spinner_text_style.setSelected(true);

        // The same one-time highlight of cell 0, guarded by the shared flag that this method reset
        // above.
        spinner_text_style.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (firstItemInGridSelected) {
                            lastPos = 0;
                            spinner_text_style
                                    .getChildAt(0)
                                    .setBackgroundColor(
                                            getResources().getColor(R.color.DeepSkyBlue));
                            firstItemInGridSelected = false;
                        }

                    }
                });

        spinner_text_style.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The highlight swap and the position-to-font mapping match showTextDialog:
                // position n sets font to n + 1.
                spinner_text_style.getChildAt(lastPos).setBackgroundColor(
                        getResources().getColor(R.color.DodgerBlue));
                lastPos = position;
                spinner_text_style.getChildAt(position).setBackgroundColor(
                        getResources().getColor(R.color.DeepSkyBlue));
                if (position == 0) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font1.ttf");
                    preview1.setTypeface(mFont);
                    font = 1;
                } else if (position == 1) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font2.ttf");
                    preview1.setTypeface(mFont);
                    font = 2;
                } else if (position == 2) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font3.ttf");
                    preview1.setTypeface(mFont);
                    font = 3;
                } else if (position == 3) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font4.ttf");
                    preview1.setTypeface(mFont);
                    font = 4;
                } else if (position == 4) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font5.ttf");
                    preview1.setTypeface(mFont);
                    font = 5;
                } else if (position == 5) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font6.ttf");
                    preview1.setTypeface(mFont);
                    font = 6;
                } else if (position == 6) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font7.ttf");
                    preview1.setTypeface(mFont);
                    font = 7;
                } else if (position == 7) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font8.ttf");
                    preview1.setTypeface(mFont);
                    font = 8;
                }

                preview1.setTextColor(textColors);
                preview1.invalidate();

            }

        });

        ImageButton ok_button1 = (ImageButton) dialog.findViewById(R.id.ok);

        ok_button1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Rebuilt from font for the same reason as in showTextDialog's OK handler: the
                // adapter may have left another font in mFont.
                if (font == 1) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font1.ttf");
                } else if (font == 2) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font2.ttf");
                } else if (font == 3) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font3.ttf");
                } else if (font == 4) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font4.ttf");
                } else if (font == 5) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font5.ttf");
                } else if (font == 6) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font6.ttf");
                } else if (font == 7) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font7.ttf");
                } else if (font == 8) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/font8.ttf");
                }

                // The result goes to textview3_2 and leaves textview3_1 unchanged.
                textview3_2.setText(text_enter.getText());
                textview3_2.setTypeface(mFont);
                textview3_2.setTextColor(textColors);
                dialog.dismiss();

            }
        });

        dialog.show();
    }
}
