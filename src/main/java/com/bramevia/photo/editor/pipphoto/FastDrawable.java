/*
 * Draws one bitmap at the drawable's origin with a dithering, bitmap-filtering Paint. Alpha and
 * color filter changes go through that same Paint. Intrinsic and minimum sizes come from the
 * bitmap, and opacity is reported as translucent.
 */
package com.bramevia.photo.editor.pipphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class FastDrawable extends Drawable {
	protected Bitmap bitmap;
	protected Paint paint;
	
	public FastDrawable( Bitmap bitmap ) {
		this.bitmap = bitmap;
		paint = new Paint();
		paint.setDither( true );
		paint.setFilterBitmap( true );
	}
	
	@Override
	public void draw( Canvas canvas ) {
		// A null or recycled bitmap draws nothing; drawing a recycled bitmap would throw.
		if ( bitmap != null ) {
			if ( !bitmap.isRecycled() )
				canvas.drawBitmap( bitmap, 0, 0, paint );
		}
	}

	/**
	 * The size getters need a non-null bitmap, unlike draw.
	 */
	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}
	
	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}
	
	@Override
	public int getMinimumHeight() {
		return bitmap.getHeight();
	}
	
	@Override
	public int getMinimumWidth() {
		return bitmap.getWidth();
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha( int alpha ) {
		paint.setAlpha( alpha );
	}

	@Override
	public void setColorFilter( ColorFilter cf ) {
		paint.setColorFilter( cf );
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
}
