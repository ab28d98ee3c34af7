/*
 * Holds one image entry whose background and thumbnail come either from int resource IDs or from
 * string paths, with isPredefined reflecting whichever flag-taking setter ran last. Each such
 * setter writes the flag together with one value, and int fields never set read as 0.
 */
package com.bramevia.photo.editor.pipphoto;

public class MyImage_pip {
    private int backgroundResource;
    private int backgroundResourceMask;
    String id;
    private String maskPath;
    public String path;
    private int thumbNailBitmap;
    private String thumbNailPath;
    boolean isPredefined = false;

    public int getBackgroundResource() {
        return this.backgroundResource;
    }

    public int getBackgroundResourceMask() {
        return this.backgroundResourceMask;
    }

    public String getId() {
        return this.id;
    }

    public String getMaskPath() {
        return this.maskPath;
    }

    public String getPath() {
        return this.path;
    }

    public int getThumbNailBitmap() {
        return this.thumbNailBitmap;
    }

    public String getThumbNailPath() {
        return this.thumbNailPath;
    }

    public boolean isPredefined() {
        return this.isPredefined;
    }

    public void setBackgroundResourceMask(int backgroundResourceMask) {
        this.backgroundResourceMask = backgroundResourceMask;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * This is the only setter for backgroundResource, and it leaves path as it was.
     */
    public void setPredefined(boolean isPredefined, int backgroundResource) {
        this.isPredefined = isPredefined;
        this.backgroundResource = backgroundResource;
    }

    /**
     * The flag is written before the null check, so a null path throws but still leaves
     * isPredefined changed and path unchanged.
     */
    public void setPredefined(boolean isPredefined, String path) throws NullPointerException {
        this.isPredefined = isPredefined;
        if (path == null) {
            throw new NullPointerException();
        }
        this.path = path;
    }

    /**
     * This is the only setter for thumbNailBitmap, and it keeps thumbNailPath.
     */
    public void setThumbNailBitmap(boolean isPredefined, int thumbNailBitmap) {
        this.isPredefined = isPredefined;
        this.thumbNailBitmap = thumbNailBitmap;
    }

    /**
     * As in the path overload, a null argument throws only after isPredefined has been updated.
     */
    public void setThumbNailBitmap(boolean isPredefined, String thumbNailPath) throws NullPointerException {
        this.isPredefined = isPredefined;
        if (thumbNailPath == null) {
            throw new NullPointerException();
        }
        this.thumbNailPath = thumbNailPath;
    }
}
