/*
 * Mutable holder for one image choice, which is either a predefined item tied to a resource int or
 * a path, or a loaded thumbnail bitmap. Overloaded setters assign the isPredefined flag together
 * with the resource, path or thumbnail value, and the path and thumbnail setters reject null by
 * throwing NullPointerException.
 */
package com.bramevia.photo.editor.Photo_editor.square_fit;

import android.graphics.Bitmap;

public class MyImage_fit {

	private Bitmap thumbNail = null;
	private String thumbNailPath = null;
	private int thumbNailBitmap;
	private String path = null;
	/**
	 * Package-private, like id, so same-package code can change it without going through the
	 * setters.
	 */
	boolean isPredefined = false;
	private int backgroundResource;
	String id;
	 
	public int getBackgroundResource() {
		return backgroundResource;
	}
	public String getId() {
		return id;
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
	public void setId(String id) {
		this.id = id;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setPredefined(boolean isPredefined) {
		this.isPredefined = isPredefined;
	}
	public void setPredefined(boolean isPredefined, int backgroundResource) {
			this.isPredefined = isPredefined;
			this.backgroundResource = backgroundResource;
	}
	public void setPredefined(boolean isPredefined, String path) throws NullPointerException{
			// The flag is assigned before the null check, so a null path throws yet still leaves
			// isPredefined changed while path keeps its old value.
			this.isPredefined = isPredefined;
			if(path == null){
				throw new NullPointerException();
			}
			this.path = path;
	}
	public void setThumbNail(Bitmap thumbNail) throws NullPointerException{
			// Because null is rejected, a thumbnail that has been set cannot be cleared through
			// this setter.
			if(thumbNail == null){
				throw new NullPointerException();
			}
			this.thumbNail = thumbNail;
	}
	public void setThumbNailBitmap(boolean isPredefined, int thumbNailBitmap) {
			this.isPredefined = isPredefined;
			this.thumbNailBitmap = thumbNailBitmap;
	}
	public void setThumbNailBitmap(boolean isPredefined, String thumbNailPath) throws NullPointerException{
			this.isPredefined = isPredefined;
			if(thumbNailPath == null){
				throw new NullPointerException();
			}
			this.thumbNailPath = thumbNailPath;
	}

	
}
