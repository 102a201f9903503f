/*
 * Turns rotation gestures into map orientation changes and adds a menu toggle for them. ᐧᐧ passes
 * touch events to a RotationDetector, which was built with this overlay as its listener, whenever
 * ˏ() is true. Deltas arriving at onOrientationDelta are summed in pendingOrientation. The sum is
 * applied to mapView no more than once per minUpdateInterval milliseconds.
 */
package com;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.u2bd;

public class RotationGestureOverlay extends u2bd implements RotationDetector.RotationDetectorListener, RotationListener {
    public static final int MENU_ENABLE_ID = ˋ();
    public static final int MENU_ROTATE_LEFT_ID = ˋ();
    public static final int MENU_ROTATE_RIGHT_ID = ˋ();
    public MapView mapView;
    public final RotationDetector rotationDetector;
    public boolean enabled = true;

    public static final boolean DEFAULT_ENABLED = false;

    /**
     * Starts at 0, so the first delta is applied at once.
     */
    public long lastUpdateTime = 0;

    // filtering for the map orientation interval
    public final long minUpdateInterval = 25;
    /**
     * Rotation received but not yet applied; it is reset to 0 after each apply.
     */
    public float pendingOrientation = 0.0f;

    /**
     * @deprecated the context is not used
     */
    @Deprecated
    public RotationGestureOverlay(Context ctx, MapView mapView) {
        this(mapView);

    }

    public RotationGestureOverlay(MapView mapView) {
        this.mapView = mapView;
        this.rotationDetector = new RotationDetector(this);
    }

    @Override
    public void ˈ(Canvas pC, MapView pOsmv, boolean pShadow) {
    }

    @Override
    public void ˑ(MapView pMapView) {
        this.mapView = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item,int menuIdOffset, MapView mapView){
        if (item.getItemId() == MENU_ENABLE_ID + menuIdOffset){
            // Enabling returns true. Disabling first resets the orientation to 0 and then falls
            // through to return false.
            if (!ˏ()){
                ʻʻ(true);
                return true;
            }else{
            //disable
                this.mapView.setMapOrientation(0);

                ʻʻ(false);
            }
        }
        else if (item.getItemId() == MENU_ROTATE_LEFT_ID + menuIdOffset){
            // The rotate items move the orientation by 10 in either direction and, like disabling,
            // return false.
            this.mapView.setMapOrientation(this.mapView.getMapOrientation()-10);
        }
        else if (item.getItemId() == MENU_ROTATE_RIGHT_ID + menuIdOffset){
            this.mapView.setMapOrientation(this.mapView.getMapOrientation()+10);
        }
        return false;
    }

    @Override
    public boolean onPrepareMenu(Menu menu,int menuIdOffset, MapView mapView){
        // The title follows ˏ() each time the menu is prepared.
        menu.findItem(MENU_ENABLE_ID + menuIdOffset).setTitle(ˏ() ? "Disable rotation" : "Enable rotation");
        return false;
    }

    @Override
    public boolean onCreateMenu(Menu menu, int menuIdOffset, MapView mapView){
        menu.add(0,MENU_ENABLE_ID + menuIdOffset,0,"Enable rotation")
            .setIcon(android.R.drawable.ic_menu_info_details);
        return true;
    }

    @Override
    public void onOrientationDelta(float orientation) {
        pendingOrientation += orientation;
        // The comparison is strict. With lastUpdateTime 1000, deltas of 2 at 1010 and 1 at 1025
        // only accumulate, since 985 and 1000 are not past 1000. A delta of 1 at 1026 applies the
        // summed 4 and sets lastUpdateTime to 1026.
        if ((System.currentTimeMillis() - minUpdateInterval) > lastUpdateTime) {
            lastUpdateTime = System.currentTimeMillis();
            mapView.setMapOrientation(mapView.getMapOrientation()+pendingOrientation);
            // Cleared only after applying, so deltas held back by the time filter carry into the
            // next apply.
            pendingOrientation = 0.0f;
        }

    }

    @Override
    public boolean ᐧᐧ(MotionEvent event, MapView mapView) {
        if (ˏ()){
            rotationDetector.onTouchEvent(event);
        }
        return super.ᐧᐧ(event, mapView);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean pEnabled) {
        enabled = pEnabled;
    }
}
