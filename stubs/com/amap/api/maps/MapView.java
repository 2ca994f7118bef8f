// Stand-in for AMap's (com.amap.api.maps) MapView. No tiles: it paints a plain background, the
// my-location dot and the markers, keeps an AMap, turns drags into camera moves and double taps into
// zoom, and keeps the camera across onSaveInstanceState / onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private boolean moved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only single-finger gestures are detected: there is no pinch zoom, rotation or tilt, all
        // of which AMap's MapView offers.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                map.onDown(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moved = true;
                map.onScroll(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                map.onFling(velocityX, velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onSingleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                moved = true;
                map.onDoubleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey("amap.zoom")) return;
        map.moveCamera(new CameraUpdate(new LatLng(savedInstanceState.getDouble("amap.lat"), savedInstanceState.getDouble("amap.lng")),
                savedInstanceState.getFloat("amap.zoom")));
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble("amap.lat", camera.target.latitude);
        outState.putDouble("amap.lng", camera.target.longitude);
        outState.putFloat("amap.zoom", camera.zoom);
    }

    /** Nothing runs in the background while paused. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            map.onUp(event.getX(), event.getY(), moved);
            moved = false;
        }
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        if (map.myLocation != null) {
            float[] p = map.toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(map.getMyLocationStyle().getRadiusFillColor());
            canvas.drawCircle(p[0], p[1], map.metersToPixels(map.myLocation.getAccuracy()), paint);
            // The dot is drawn in fixed white and blue; only the style's radius fill colour is
            // read, not its icon or stroke.
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], 9 * getResources().getDisplayMetrics().density, paint);
            paint.setColor(0xFF3F8CFF);
            canvas.drawCircle(p[0], p[1], 7 * getResources().getDisplayMetrics().density, paint);
        }
        for (Marker marker : map.markers) {
            // A marker without an icon is not drawn, whereas AMap shows its default pin.
            if (marker.getIcon() == null) continue;
            Point pixels = marker.getPixels();
            float[] p = pixels != null ? new float[]{pixels.x, pixels.y} : map.toScreen(marker.getPosition());
            Drawable icon = marker.getIcon().getDrawable(getContext());
            int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
            // 图标底部中点对准位置
            icon.setBounds((int) (p[0] - w / 2f), (int) (p[1] - h), (int) (p[0] + w / 2f), (int) p[1]);
            icon.draw(canvas);
        }
    }
}
