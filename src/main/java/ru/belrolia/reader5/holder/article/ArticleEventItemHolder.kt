/*
 * Renders a calendar event block: title, start date, an optional location title and an osmdroid
 * map with a marker. onBind stores the event for the map click and hands it to the shared calendar
 * button listener. It then shows the location line and the map only when the location supplies
 * them. Coordinates are parsed from strings, and the map appears only when both of them parse.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.CalendarEventClickListener
import com.BaseBodyViewHolder
import com.ErrorLogger
import com.FontSizeUtil
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import com.TimeFormatter

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.EventBodyItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.IntentHelper

class ArticleEventItemHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    private val mMapView: MapView
    private val mMapClickView: View
    private val bgView: View
    private val mListener: CalendarEventClickListener
    private val mTitleView: TextView
    private val mDateView: TextView
    private val mTitleLocationView: TextView
    /**
     * Null until the first bind, so map taps before then do nothing.
     */
    private var mEvent: EventBodyItem? = null

    init {
        mMapView = itemView.findViewById(R.id.event_view_map_view)
        // The map is display-only: zoom buttons, multitouch and fling are turned off.
        mMapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE)
        mMapView.setBuiltInZoomControls(false)
        mMapView.setMultiTouchControls(false)
        mMapView.setFlingEnabled(false)
        mMapClickView = itemView.findViewById(R.id.event_view_map_view_click)
        // Taps are taken by a separate click view, which opens the location's geo URL through
        // IntentHelper only when one is present.
        mMapClickView.setOnClickListener { v ->
            if (mEvent != null) {
                if (mEvent!!.location != null && !TextUtils.isEmpty(mEvent!!.location!!.geoUrl)) {
                    IntentHelper.startBrowserIntent(v.context, mEvent!!.location!!.geoUrl!!)
                }
            }
        }
        bgView = itemView.findViewById(R.id.event_view_background_layout)
        // There is one listener per holder; onBind swaps in the current event instead of creating
        // a new listener.
        mListener = CalendarEventClickListener()
        itemView.findViewById<AppCompatButton>(R.id.event_view_button_view).setOnClickListener(mListener)
        mTitleView = itemView.findViewById(R.id.event_view_title_text_view)
        mTitleView.setLinksClickable(true)
        mTitleView.setMovementMethod(LinkMovementMethod.getInstance())
        mDateView = itemView.findViewById(R.id.event_view_start_at_text_view)
        mDateView.setLinksClickable(true)
        mDateView.setMovementMethod(LinkMovementMethod.getInstance())

        mTitleLocationView = itemView.findViewById(R.id.event_view_location_title_text_view)
        mTitleLocationView.setLinksClickable(true)
        mTitleLocationView.setMovementMethod(LinkMovementMethod.getInstance())

        setupScheme()
    }

    /**
     * Clearing the text as well as hiding the view leaves no stale location text in a recycled
     * holder.
     */
    private fun hideLocationView() {
        mTitleLocationView.setVisibility(View.GONE)
        mTitleLocationView.setText("")
    }

    private fun hideMapView() {
        mMapView.setVisibility(View.GONE)
        mMapClickView.setVisibility(View.GONE)
    }

    private fun showMapView() {
        mMapView.setVisibility(View.VISIBLE)
        mMapClickView.setVisibility(View.VISIBLE)
    }

    fun onBind(pData: EventBodyItem) {
        mEvent = pData
        mListener.setEventItem(pData)
        mTitleView.text = FontSizeUtil.fromHtml(pData.title)
        if (pData.location != null) {
            if (!TextUtils.isEmpty(pData.location!!.title)) {
                mTitleLocationView.visibility = View.VISIBLE
                mTitleLocationView.text = FontSizeUtil.fromHtml(pData.location!!.title)
            } else hideLocationView()

            // NaN marks a coordinate as absent or unparseable, and the map check below tests for
            // it.
            var lat = Double.NaN
            var lon = Double.NaN

            if (!TextUtils.isEmpty(pData.location!!.geoLatitude)) {
                try {
                    lat = java.lang.Double.parseDouble(pData.location!!.geoLatitude!!)
                } catch (e: NumberFormatException) {
                    ErrorLogger.log(e)
                    lat = Double.NaN
                }

            } else {
                lat = Double.NaN
            }
            if (!TextUtils.isEmpty(pData.location!!.geoLongitude)) {
                try {
                    lon = java.lang.Double.parseDouble(pData.location!!.geoLongitude!!)
                } catch (e: NumberFormatException) {
                    // For longitude, the NaN from the declaration stays in place after a failed
                    // parse.
                    ErrorLogger.log(e)
                }

            }
            // Example: latitude "55.75" with an empty longitude leaves lon as NaN, so the map is
            // hidden.
            if (!lat.isNaN() && !lon.isNaN()) {
                showMapView()
                val point = GeoPoint(lat, lon)
                val controller = mMapView.getController()
                controller.setZoom(15.0)
                controller.setCenter(point)
                // Clearing the overlays drops the marker from a previous bind before the new one
                // is added.
                mMapView.getOverlays().clear()
                val startMarker = Marker(mMapView)
                if (!TextUtils.isEmpty(pData.location!!.geoName)) {
                    startMarker.title = pData.location!!.geoName
                } else startMarker.title = ""
                startMarker.position = point
                // Places the point at the marker icon's horizontal centre and bottom edge.
                startMarker.setAnchor(0.5f, 1.0f)
                mMapView.getOverlays().add(startMarker)
            } else {
                hideMapView()
            }
        } else {
            hideLocationView()
            hideMapView()
        }


        // The start date is formatted whatever the location holds.
        mDateView.text = TimeFormatter.getInstance().formatTimeAndDate(pData.startAt)

        setupScheme()
    }


    override fun setupScheme() {
        mTitleView.applyScaledFont(R.style.header_4_m)
        mDateView.applyScaledFont(R.style.header_4_m)
        mTitleLocationView.applyScaledFont(R.style.paragraph_1_r)
    }

}
