package com.bramevia.photo.editor.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bramevia.photo.editor.HorizontalListView;

/**
 * The strip of picked photos under the album picker (id hListView1): a sideways list, as
 * HorizontalListView is.
 */
public class HListView extends HorizontalListView {

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** This list takes no header views and draws no dividers, so there is nothing to enable. */
    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
    }

    /** This list takes no footer views and draws no dividers, so there is nothing to enable. */
    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
    }
}
