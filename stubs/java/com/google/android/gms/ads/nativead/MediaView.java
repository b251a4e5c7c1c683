// Stand-in for Google Mobile Ads (not served): the media slot of a native ad view, usable in XML
// layouts. Getters and setters both exist, as the app uses both call forms.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;
    private ImageView.ScaleType imageScaleType;

    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(MediaContent mediaContent) { this.mediaContent = mediaContent; }

    public ImageView.ScaleType getImageScaleType() { return imageScaleType; }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) { this.imageScaleType = imageScaleType; }
}
