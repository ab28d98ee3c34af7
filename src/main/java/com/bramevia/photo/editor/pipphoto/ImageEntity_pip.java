/*
 * Plain data record for one picture-in-picture item: id, thumbnail, image and mask location
 * strings, plus a checked selection flag. getMask and setMask read and write maskurl.
 */
package com.bramevia.photo.editor.pipphoto;

public class ImageEntity_pip {

	private String Id;
	private String thumbUrl;
	private String Url;
	private String maskurl;
	
	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getMask() {
		return maskurl;
	}

	public void setMask(String mask) {
		maskurl = mask;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
