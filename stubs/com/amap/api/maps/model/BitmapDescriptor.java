// Stand-in for AMap map's (com.amap.api.maps) marker icon: a drawable resource, resolved when drawn.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable(Context context) {
        return context.getDrawable(resId);
    }
}
