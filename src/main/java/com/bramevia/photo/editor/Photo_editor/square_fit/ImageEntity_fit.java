/*
 * Plain holder for one selectable image record: string fields for a thumbnail URL, main URL, id,
 * mask URL and four rect values, plus a checked flag. Each field is read and written only through
 * its own getter and setter, with no validation or derived state.
 */
package com.bramevia.photo.editor.Photo_editor.square_fit;

public class ImageEntity_fit {

    private String thumbUrl;
    private String Url;
    private boolean checked;
    private String Id;
    private String maskurl;
    /**
     * The four rect values are kept as raw strings, and nothing here parses or checks them, so any
     * format rule lives with whoever sets or reads them.
     */
    private String rect1;
    private String rect2;
    private String rect3;
    private String rect4;

    public String getId() {
        return Id;
    }

    public String getMaskurl() {
        return maskurl;
    }

    public String getRect1() {
        return rect1;
    }

    public String getRect2() {
        return rect2;
    }

    public String getRect3() {
        return rect3;
    }

    public String getRect4() {
        return rect4;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMaskurl(String maskurl) {
        this.maskurl = maskurl;
    }

    public void setRect1(String rect1) {
        this.rect1 = rect1;
    }

    public void setRect2(String rect2) {
        this.rect2 = rect2;
    }

    public void setRect3(String rect3) {
        this.rect3 = rect3;
    }

    public void setRect4(String rect4) {
        this.rect4 = rect4;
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

    public boolean isChecked() {
        return checked;
    }
    /**
     * This is the only mutator for checked, which starts false and changes only through this call.
     */
    public void setChecked(boolean flag) {
        checked = flag;
    }
}
