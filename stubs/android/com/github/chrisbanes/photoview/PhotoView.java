// Stand-in for com.github.chrisbanes.photoview.PhotoView (the PhotoView library); only what the app uses:
// a plain ImageView that Picasso loads photos into, without zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
