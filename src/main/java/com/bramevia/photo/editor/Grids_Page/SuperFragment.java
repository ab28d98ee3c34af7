/*
 * Base fragment for collage grids that keeps up to nine image cells and the layout parameters and
 * touch listeners that go with them. onCreate runs first in the fragment lifecycle and builds the
 * touch listeners and the margin parameters. onActivityCreated then fills each cell from the
 * static bitmaps in Constants, choosing the effect bitmap where the matching Editor flag is set.
 * onActivityResult clears those flags and onColorEffectChanged(int) sets them, so the flags record
 * which bitmap a cell shows when it is filled again. The two masking methods draw a picture
 * through the alpha of a mask bitmap using DST_IN, and refreshSize re-applies the shared margin
 * value.
 */
package com.bramevia.photo.editor.Grids_Page;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.photo.editor.Grids_Page.interfaces.OnFrameDoubleTapListener;
import com.bramevia.photo.editor.Grids_Page.listener.MaskFrameTouchListener;
import com.bramevia.photo.editor.scale_gesturedetector.ScaleGestureDetector;
import com.bramevia.photo.editor.scale_gesturedetector.Vector2D;

/**
 * This is a common fragment class for all grid types of collage.
 */
public class SuperFragment extends Fragment implements GestureDetector.OnGestureListener,OnColorEffectChangedListener,OnFrameDoubleTapListener {

	
	/**
	 * Each params object serves one cell in refreshSize, shifted by one: lp goes with frame1, lp1
	 * with frame2, and so on up to lp8 with frame9, while lp_lay goes with linny.
	 */
	public RelativeLayout.LayoutParams lp,lp1,lp2,lp3,lp4,lp5,lp6,lp7,lp8;
	public LinearLayout.LayoutParams lp_lay;
	
	/**
	 * Cells are only read here and are never assigned; onActivityCreated and refreshSize skip null
	 * cells, but onActivityResult and onColorEffectChanged(int) dereference frame1 to frame6
	 * without checking.
	 */
	public ImageView frame1;
	public ImageView frame1_corner;
	public ImageView frame2;
	public ImageView frame2_corner;
	public ImageView frame3;
	public ImageView frame3_corner;
	public ImageView frame4;
	public ImageView frame4_corner;
	public ImageView frame5;
	public ImageView frame5_corner;
	public ImageView frame6;
	public ImageView frame6_corner;
	public ImageView frame7;
	public ImageView frame7_corner;
	public ImageView frame8;
	public ImageView frame8_corner;
	public ImageView frame9;
	public ImageView frame9_corner;
	
	public TextView textview3_1,textview3_2;
	
	public LinearLayout background,linny;

	/**
	 * Built in onCreate with ids 1 to 4, each holding whatever frame1 to frame4 reference at that
	 * moment.
	 */
	public MaskFrameTouchListener touch1,touch2,touch3,touch4;
	
	
	// Draws the chosen frame bitmap through the source image's alpha mask into the view.
	public void createMaskedImage(ImageView frm, Bitmap src_img,Matrix src_matrix,boolean firstFrame, Bitmap frame_img1,Bitmap frame_img2) {
    	
    	// The output takes the mask's size, so any part of the frame bitmap that the matrix places
    	// outside these bounds is clipped.
    	Bitmap result_image = Bitmap.createBitmap(src_img.getWidth(),src_img.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		
		// Both canvases draw into the same bitmap, so the gray fill stays wherever the
		// matrix-placed frame bitmap does not cover it and then shows through the mask.
		Canvas canvas1 = new Canvas(result_image);
		canvas1.drawColor(Color.GRAY);
		
		Canvas canvas = new Canvas(result_image);
		
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		
		
		// Only the chosen bitmap is drawn; both choices use the same matrix and no paint.
		if (firstFrame)
			canvas.drawBitmap(frame_img1, src_matrix, null);
		else
			canvas.drawBitmap(frame_img2, src_matrix, null);
		
		
		
		// DST_IN keeps each existing pixel scaled by src_img's alpha at that spot, so a fully
		// transparent mask pixel clears the result and a pixel with alpha 128 roughly halves its
		// opacity.
		canvas.drawBitmap(src_img, 0, 0, mPaint);
		mPaint.setXfermode(null);
		
		
		frm.setImageBitmap(result_image);
		frm.invalidate();
		
		System.gc();
    }
	
	
	public SuperFragment() {
		
	}

	
	
	/**
	 * onActivityResult acts only while this is CLASSIC; no_of_frames is not read in this class.
	 */
	public Constants.FrameType frame_type = Constants.FrameType.CLASSIC;
	public Constants.Frames no_of_frames = Constants.Frames.SINGLEFRAMES;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// For cells 1 to 5 a set Editor flag wins and the effect bitmap is shown even if it is
		// null; otherwise the plain image is used only when non-null, and the cell keeps its
		// current drawable if it is null.
		if(frame1 != null)
		{
			if (Editor.ok_value)
				frame1.setImageBitmap(Constants.img_effects1);
			else
			if (Constants.image1 != null)
				frame1.setImageBitmap(Constants.image1);
			
			// Applied whether or not a bitmap was set above.
			frame1.setScaleType(ScaleType.CENTER_CROP);
			frame1.invalidate();
		}
		if(frame2 != null)
		{
			if (Editor.ok_value1)
				frame2.setImageBitmap(Constants.img_effects2);
			else
			if (Constants.image2 != null)
				frame2.setImageBitmap(Constants.image2);
			
			frame2.setScaleType(ScaleType.CENTER_CROP);
			frame2.invalidate();
		}
		if(frame3 != null)
		{
			if (Editor.ok_value2)
				frame3.setImageBitmap(Constants.img_effects3);
			else
			if (Constants.image3 != null)
				frame3.setImageBitmap(Constants.image3);
			
			frame3.setScaleType(ScaleType.CENTER_CROP);
			frame3.invalidate();
		}
		if(frame4 != null)
		{
			if (Editor.ok_value3)
				frame4.setImageBitmap(Constants.img_effects4);
			else
			if (Constants.image4 != null)
				frame4.setImageBitmap(Constants.image4);
			
			frame4.setScaleType(ScaleType.CENTER_CROP);
			frame4.invalidate();
		}
		if(frame5 != null)
		{
			if (Editor.ok_value4)
				frame5.setImageBitmap(Constants.img_effects5);
			else
			if (Constants.image5 != null)
				frame5.setImageBitmap(Constants.image5);
			
			frame5.setScaleType(ScaleType.CENTER_CROP);
			frame5.invalidate();
		}
		// Cells 6 to 9 show only the plain images; Editor.ok_value5 is not consulted here.
		if(frame6 != null)
		{
			if (Constants.image6 != null)
				frame6.setImageBitmap(Constants.image6);
			frame6.setScaleType(ScaleType.CENTER_CROP);
			frame6.invalidate();	
		}
		
		if(frame7 != null)
		{
			if (Constants.image7 != null)
				frame7.setImageBitmap(Constants.image7);
			
			frame7.setScaleType(ScaleType.CENTER_CROP);
			frame7.invalidate();
		}
		if(frame8 != null)
		{
			if (Constants.image8 != null)
				frame8.setImageBitmap(Constants.image8);
			
			frame8.setScaleType(ScaleType.CENTER_CROP);
			frame8.invalidate();
		}
		if(frame9 != null)
		{
			if (Constants.image9 != null)
				frame9.setImageBitmap(Constants.image9);
			
			frame9.setScaleType(ScaleType.CENTER_CROP);
			frame9.invalidate();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled, and request codes 1 to 6 map to cells 1 to 6. Other
		// codes, and any frame_type other than CLASSIC, change nothing except the gc request.
		if (resultCode == Activity.RESULT_OK) {
			
			if (frame_type == Constants.FrameType.CLASSIC) {
			switch (requestCode) {
			
			case 1:
				
				// The flag is cleared before the null check, so even with no new image the cell is
				// treated as plain when onActivityCreated fills it again.
				Editor.ok_value = false;
				
				if (Constants.image1 != null){
					frame1.setImageBitmap(Constants.image1);
					// Only case 1 resets the scale type; the other cases keep whatever scale type
					// the cell already has.
					frame1.setScaleType(ScaleType.CENTER_CROP);
				}
				frame1.invalidate();
			
				break;
				
			case 2:

				Editor.ok_value1 = false;
			
				if (Constants.image2 != null){
					frame2.setImageBitmap(Constants.image2);
				
				}
				frame2.invalidate();

			break;
				
			case 3:
				
				Editor.ok_value2 = false;
				
				if (Constants.image3 != null)
					frame3.setImageBitmap(Constants.image3);
				
				frame3.invalidate();
				
				break;
				
			case 4:
				
				Editor.ok_value3 = false;
				
				if (Constants.image4 != null)
					frame4.setImageBitmap(Constants.image4);
				
				frame4.invalidate();
				
				break;
				
			case 5:
				
				Editor.ok_value4 = false;
				
				if (Constants.image5 != null)
					frame5.setImageBitmap(Constants.image5);
				
				frame5.invalidate();
				
				break;
				
			case 6:
				
				Editor.ok_value5 = false;
				
				// Unlike cases 1 to 5, frame6 is redrawn only when a new image exists.
				if (Constants.image6 != null){
					frame6.setImageBitmap(Constants.image6);
					frame6.invalidate();
				}
				
				break;
				
			default:
				
				break;
			}
			}
		 System.gc();
		}
	}

	
	
	@Override
	public void onColorEffectChanged(int id) {
		// Counterpart to onActivityResult: ids 1 to 6 set the matching flag and show the effect
		// bitmap, so onActivityCreated shows that bitmap again later; other ids do nothing.
		switch (id) {
		case 1:
			Editor.ok_value = true;
			frame1.setImageBitmap(Constants.img_effects1);
			frame1.invalidate();
			break;
		case 2:
			Editor.ok_value1 = true;
			frame2.setImageBitmap(Constants.img_effects2);
			frame2.invalidate();
			break;
		case 3:
			Editor.ok_value2 = true;
			frame3.setImageBitmap(Constants.img_effects3);
			frame3.invalidate();
			break;
		case 4:
			Editor.ok_value3 = true;
			frame4.setImageBitmap(Constants.img_effects4);
			frame4.invalidate();
			break;
		case 5:
			Editor.ok_value4 = true;
			frame5.setImageBitmap(Constants.img_effects5);
			frame5.invalidate();
			break;
		case 6:
			Editor.ok_value5 = true;
			frame6.setImageBitmap(Constants.img_effects6);
			frame6.invalidate();
			break;
		default:
			break;
		}
	}



	@Override
	public void onColorEffectChanged(Bitmap addason_frame, ImageView frame,Matrix canv_matrix,Bitmap cs_bmp,Bitmap img,boolean useMatrixAsIs) {
		    
			// The output takes the mask's size, and the picture is cut to the mask's alpha. A null
			// mask throws inside the try and is caught, so the cell keeps its old bitmap.
			// OutOfMemoryError from createBitmap is an Error rather than an Exception and is not
			// caught.
			try{
		    	Bitmap bmp_new = Bitmap.createBitmap( addason_frame.getWidth(), addason_frame.getHeight(),android.graphics.Bitmap.Config.ARGB_8888);
		    		Canvas canvas = new Canvas(bmp_new);
		    		
		    		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		    			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		    				
		    				// With useMatrixAsIs true the image is drawn with the matrix as given and no fit
		    				// scaling.
		    				if (useMatrixAsIs)
		    					canvas.drawBitmap(img, canv_matrix, null);
		    				else
		    				{
		    					// The larger ratio makes the scaled bitmap cover the mask in both
		    					// directions. For example, a 600x400 mask and a 300x100 cs_bmp
		    					// give mx 2 and my 4, so the scale is 4 and cs_bmp becomes
		    					// 1200x400. The result is anchored where the matrix puts it, with
		    					// no centering.
		    					float mx = (float) addason_frame.getWidth() / (float) cs_bmp.getWidth();
		    					float my = (float) addason_frame.getHeight() / (float) cs_bmp.getHeight();
		    					float max_mx = Math.max(mx, my);
		    			
		    					// The scale goes onto the caller's matrix itself, so the caller
		    					// sees it afterwards and a later call with useMatrixAsIs false scales on top
		    					// of it.
		    					canv_matrix.postScale(max_mx, max_mx);
		    				
		    					// This branch draws cs_bmp, while the other branch draws img, so
		    					// the two bitmaps serve different cases.
		    					canvas.drawBitmap(cs_bmp, canv_matrix, null);
		    				}
		    			canvas.drawBitmap(addason_frame, 0, 0, mPaint);

		    			frame.setImageBitmap(bmp_new);
		    			
		    	} catch (Exception e) {
		    			e.printStackTrace();
		    	}    

			
		// Runs even after a caught failure; a null frame throws here because this line is outside
		// the try.
		frame.invalidate();
		System.gc(); 
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each listener gets its own ScaleGestureListener, so pivots and span vectors are not
		// shared between cells.
		touch1 = new MaskFrameTouchListener(1, this, new ScaleGestureListener(), frame1, this);
		touch2 = new MaskFrameTouchListener(2, this, new ScaleGestureListener(), frame2, this);
		touch3 = new MaskFrameTouchListener(3, this, new ScaleGestureListener(), frame3, this);
		touch4 = new MaskFrameTouchListener(4, this, new ScaleGestureListener(), frame4, this);
		
		// All margins come from Constants.count_selection in pixels. setMargins changes only this
		// object, so it affects a view only when the view uses this same object as its layout
		// params.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp1.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp2.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp3.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp4.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp5.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp6.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp7.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp8.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
		
		lp_lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp_lay.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
	}

	//Scale Gesture

	public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		/**
		 * onScaleBegin must run before onScale because it records the pivot and the starting span
		 * vector that onScale measures against.
		 */
		private Vector2D mPrevSpanVector = new Vector2D();
		private float mPivotX;
		private float mPivotY;

		/**
		 * All three are true and nothing here changes them. A disabled flag would give neutral
		 * values: scale 1.0, angle 0 and zero translation.
		 */
		boolean isRotateEnabled = true;
		boolean isTranslateEnabled = true;
		boolean isScaleEnabled = true;
		
        /**
         * These limits are copied into each TransformInfo; onScale does not clamp anything with
         * them.
         */
        float minimumScale = 0.1f;
        float maximumScale = 10.0f;

        
        
		public boolean onScale(View view, ScaleGestureDetector detector) {
			TransformInfo info = new TransformInfo();
			info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
			info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
			// The pivot is set only at gesture start, so these deltas add up over the whole
			// gesture. For example, a pivot at (100,200) and a focus now at (130,190) give deltaX
			// 30 and deltaY -10. deltaAngle is likewise measured from the starting span.
			info.deltaX = isTranslateEnabled ? detector.getFocusX() - mPivotX : 0.0f;
			info.deltaY = isTranslateEnabled ? detector.getFocusY() - mPivotY : 0.0f;
			info.pivotX = mPivotX;
			info.pivotY = mPivotY;
			info.minimumScale = minimumScale;
			info.maximumScale = maximumScale;

			return false;
		}

		public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
			mPivotX = detector.getFocusX();
			mPivotY = detector.getFocusY();
			mPrevSpanVector.set(detector.getCurrentSpanVector());
			return true;
		}
	}
	
	/**
	 * Plain holder for one gesture step's deltas, pivot and scale limits; it has no behavior.
	 */
	private class TransformInfo {
        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float deltaAngle;
        public float pivotX;
        public float pivotY;
        public float minimumScale;
        public float maximumScale;
    }

	/**
	 * These gesture callbacks do nothing and return false, so each event is reported as not
	 * consumed.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Empty here; double taps and matrix reports from the touch listeners are ignored unless a
	 * subclass overrides these methods.
	 */
	@Override
	public void onDoubleTap(int id) {
		
	}


	@Override
	public void onTouch(int position, Matrix matrix) {
		
	}

	/**
	 * Needs onCreate to have run, since the params objects are null before then. Re-applies the
	 * current count_selection to the params of each non-null cell and requests a layout so the new
	 * margin takes effect; with a value of 10, each side gets 10 pixels.
	 */
	public void refreshSize() {
	
		if (frame1 != null){
			lp.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame1.requestLayout();
		}
		
		if (frame2 != null){
			lp1.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame2.requestLayout();
		}
		
		if (frame3 != null){
			lp2.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame3.requestLayout();
		}
		
		if (frame4 != null){
			lp3.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame4.requestLayout();
		}
		
		if (frame5 != null){
			lp4.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame5.requestLayout();
		}
		
		if (frame6 != null){
			lp5.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame6.requestLayout();
		}
		
		if (frame7 != null){
			lp6.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame7.requestLayout();
		}
		
		if (frame8 != null){
			lp7.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame8.requestLayout();
		}
		
		if (frame9 != null){
			lp8.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			frame9.requestLayout();
		}
		
		// linny takes lp_lay, the LinearLayout params built in onCreate, rather than one of the
		// RelativeLayout params.
		if (linny != null){
			lp_lay.setMargins(Constants.count_selection, Constants.count_selection, Constants.count_selection, Constants.count_selection);
			linny.requestLayout();
		}
		
	}
	
	

}
