// Stand-in for Google Mobile Ads' banner view (an ad service that is not rebuilt here): a plain
// empty view that never has an ad loaded. Members are the ones the project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever served. */
    public void loadAd(AdRequest request) {
    }
}
