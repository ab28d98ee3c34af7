/*
 * Holds one selectable image, backed by a resource id or a file path, with a thumbnail bitmap.
 * Each setPredefined overload sets the flag together with its matching source.
 */
package com.bramevia.photo.editor.photo_frames;

import android.graphics.Bitmap;

public class MyImage {
	public String path;
	private Bitmap thumbNail;
	boolean isPredefined = false;
	private int backgroundResource;
	public int getBackgroundResource() {
		return backgroundResource;
	}

	public String getPath() {
		return path;
	}

	public Bitmap getThumbNail() {
		return thumbNail;
	}

	public boolean isPredefined() {
		return isPredefined;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void
			setPredefined(boolean isPredefined, int backgroundResourceId) {
		this.isPredefined = isPredefined;
		this.backgroundResource = backgroundResourceId;
	}
	public void
	setPredefined(boolean isPredefined, String filePath) throws NullPointerException {
		// The flag is assigned before the null check, so it changes even when this call throws.
		this.isPredefined = isPredefined;
		if(filePath==null)
		{
			throw new NullPointerException();
		}
		this.path=filePath;
	}

	/**
	 * A null argument throws instead of clearing, so once a thumbnail is set it can only be
	 * replaced.
	 */
	public void setThumbNail(Bitmap thumbNail) throws NullPointerException {
		if(thumbNail!=null){
			this.thumbNail = thumbNail;
		}else{
			throw new NullPointerException();
			
		}
		
	}

}
