// Stand-in for Google Play services Maps, which can't run here: a plain view that hands out a GoogleMap and draws its markers as dots.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this::invalidate);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE5E3DF);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }

    /** Calls back on the main thread, unless the view has been destroyed by then. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Plain degrees-to-pixels projection around the camera target, centred in the padded area.
        float density = getResources().getDisplayMetrics().density;
        double scale = 256 * density * Math.pow(2, map.camera.zoom) / 360;
        float centreX = map.padding[0] + (getWidth() - map.padding[0] - map.padding[2]) / 2f;
        float centreY = map.padding[1] + (getHeight() - map.padding[1] - map.padding[3]) / 2f;
        LatLng target = map.camera.target;
        for (MarkerOptions marker : map.markers) {
            float hue = marker.getIcon() == null ? 0f : marker.getIcon().getHue();
            paint.setColor(Color.HSVToColor(new float[] {hue, 1f, 1f}));
            float x = (float) (centreX + (marker.getPosition().longitude - target.longitude) * scale);
            float y = (float) (centreY - (marker.getPosition().latitude - target.latitude) * scale);
            canvas.drawCircle(x, y, 8 * density, paint);
        }
    }
}
