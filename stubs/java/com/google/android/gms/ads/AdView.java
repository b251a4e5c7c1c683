// Stand-in for Google Mobile Ads (not served): a banner slot usable in XML layouts. No ad is ever
// served, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) { super(context); }

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** No fill: nothing is shown (the app sets no listener on banners). */
    public void loadAd(AdRequest adRequest) {}
}
