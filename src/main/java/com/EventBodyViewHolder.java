/*
 * Binds an event block of an article into a row view: a bold title, a formatted start time, an
 * optional place name, and a small non-interactive map centered on the event coordinates with one
 * marker. The constructor looks up and configures the views once. onBind fills them from an
 * EventBodyItem and then re-applies theme colors and font sizes. The bound item is kept in a
 * field, so the map overlay click and the calendar button act on whichever item was bound last.
 */
package com;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.body.EventBodyItem;
import androidx.annotation.NonNull;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;

/**
  Display a block type for events
 */
public class EventBodyViewHolder extends BaseBodyViewHolder {

    /**
     * Last bound item, read at click time by the map overlay listener; it stays null until the
     * first onBind, and a tap before then does nothing.
     */
    public EventBodyItem item;

    public final MapView mapView;
    public final View mapClickView;
    public final View backgroundLayout;
    public final TextView titleView;
    public final TextView startAtView;
    public final TextView locationTitleView;

    public final CalendarEventClickListener clickListener;

    public final float quoteTextSize;
    public final float titleTextSize;

    public EventBodyViewHolder(View itemView) {
        super(itemView);

        // Zoom buttons, multi-touch and fling are turned off so the map works as a static picture;
        // taps are taken by mapClickView instead.
        mapView = itemView.findViewById(R.id.event_view_map_view);
        mapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(false);
        mapView.setFlingEnabled(false);

        mapClickView = itemView.findViewById(R.id.event_view_map_view_click);
        mapClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the location's geo URL only when an item is bound, it has a location and
                // that URL is non-empty; otherwise the tap is ignored.
                if (item != null && item.getLocation() != null &&
                        !TextUtils.isEmpty(item.getLocation().getGeoUrl())) {
                    BrowserLauncher.openUrl(view.getContext(), item.getLocation().getGeoUrl());
                }
            }
        });

        backgroundLayout = itemView.findViewById(R.id.event_view_background_layout);
        // One listener instance is reused across binds, and onBind hands it the current item.
        clickListener =  new CalendarEventClickListener();

        ((AppCompatButton) itemView.findViewById(R.id.event_view_button_view)).setOnClickListener(clickListener);

        titleView = itemView.findViewById(R.id.event_view_title_text_view);
        // Each text view gets LinkMovementMethod so links inside the HTML text respond to taps,
        // and they are drawn in the quote color.
        titleView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.bold());
        titleView.setLinkTextColor(ResourceHelper.getColor(itemView.getContext(), R.color.quote));
        titleView.setLinksClickable(true);
        titleView.setMovementMethod(LinkMovementMethod.getInstance());

        startAtView = itemView.findViewById(R.id.event_view_start_at_text_view);
        startAtView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        startAtView.setLinkTextColor(ResourceHelper.getColor(itemView.getContext(), R.color.quote));
        startAtView.setLinksClickable(true);
        startAtView.setMovementMethod(LinkMovementMethod.getInstance());

        locationTitleView = itemView.findViewById(R.id.event_view_location_title_text_view);
        locationTitleView.setTypeface(ru.belrolia.reader5.util.TypefaceHelperKt.regular());
        locationTitleView.setLinkTextColor(ResourceHelper.getColor(itemView.getContext(), R.color.quote));
        locationTitleView.setLinksClickable(true);
        locationTitleView.setMovementMethod(LinkMovementMethod.getInstance());

        // Base sizes in pixels are read once here; setupTypefaceSize scales them by the user font
        // setting on every bind.
        quoteTextSize = itemView.getResources().getDimension(R.dimen.article_quote_text_size_body);
        titleTextSize = itemView.getResources().getDimension(R.dimen.article_event_title_text_size_body);

        setupScheme();
    }

    @Override
    public void setupScheme() {
        // Colors depend on the inherited mTheme; theme 0 selects the white event background
        // drawable and any other value selects the black one.
        titleView.setTextColor(ThemeColors.articleLinkedTextColor(itemView.getContext(), mTheme));
        startAtView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        locationTitleView.setTextColor(ThemeColors.articleTextColor(itemView.getContext(), mTheme));
        int backgroundId = mTheme == 0 ?
                R.drawable.event_bg_white_theme : R.drawable.event_bg_black_theme;
        backgroundLayout.setBackgroundResource(backgroundId);
        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));
    }

    /**
     * Rebinds a possibly recycled row, so every branch below either fills or hides each optional
     * view, which keeps data from the previous item off screen.
     */
    public void onBind(@NonNull EventBodyItem item) {
        this.item = item;

        clickListener.setEventItem(item);

        titleView.setText(FontSizeUtil.fromHtml(item.getTitle()));

        if (item.getLocation() != null) {
            if (!TextUtils.isEmpty(item.getLocation().getTitle())) {
                locationTitleView.setVisibility(View.VISIBLE);
                locationTitleView.setText(FontSizeUtil.fromHtml(item.getLocation().getTitle()));
            } else {
                hideLocationView();
            }

            // NaN marks a coordinate that is missing or unparsable, and a bad string is logged and
            // left as NaN rather than failing the bind. For example, latitude "55.75" with an
            // empty longitude leaves longitude as NaN, so the map is hidden.
            double latitude = Double.NaN;
            double longitude = Double.NaN;
            if (!TextUtils.isEmpty(item.getLocation().getGeoLatitude())) {
                try {
                    latitude = Double.parseDouble(item.getLocation().getGeoLatitude());
                } catch (NumberFormatException e) {
                    ErrorLogger.logException(e);
                }
            }

            if (!TextUtils.isEmpty(item.getLocation().getGeoLongitude())) {
                try {
                    longitude = Double.parseDouble(item.getLocation().getGeoLongitude());
                } catch (NumberFormatException e) {
                    ErrorLogger.logException(e);
                }
            }

            if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                showMapView();
                GeoPoint point = new GeoPoint(latitude, longitude);

                final IMapController controller = mapView.getController();
                // Fixed zoom level 15, centered on the event point.
                controller.setZoom(15.0);
                controller.setCenter(point);

                Marker marker = new Marker(mapView);
                if (!TextUtils.isEmpty(item.getLocation().getGeoName())) {
                    marker.setTitle(item.getLocation().getGeoName());
                } else {
                    marker.setTitle("");
                }

                marker.setPosition(point);
                // Anchor (0.5, 1.0) puts the bottom center of the marker icon on the point, so the
                // tip of the pin marks the location.
                marker.setAnchor(0.5f, 1.0f);

                // Overlays are cleared first so a recycled map holds only this item's marker,
                // rather than piling up markers from earlier binds.
                mapView.getOverlays().clear();
                mapView.getOverlays().add(marker);
            } else {
                hideMapView();
            }
        } else {
            hideLocationView();
            hideMapView();
        }

        // The start time is set whatever the location state.
        startAtView.setText(TimeFormatter.getInstance().formatTimeAndDate(item.getStartAt()));

        // Theme and font size are re-applied on every bind so a reused row follows the current
        // mTheme and font setting.
        setupScheme();
        setupTypefaceSize();
    }

    public final void setupTypefaceSize() {
        // The font setting defaults to 100 when unset. Start time and place share the quote base
        // size, while the title uses its own base size.
        final int fontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100);

        float size = FontSizeUtil.scaleFontSize(fontSize, quoteTextSize);
        startAtView.setTextSize(size);
        locationTitleView.setTextSize(size);

        size = FontSizeUtil.scaleFontSize(fontSize, titleTextSize);
        titleView.setTextSize(size);
    }

    /**
     * The text is cleared as well as hidden, so a stale place name cannot reappear if only the
     * visibility is changed later.
     */
    public final void hideLocationView() {
        locationTitleView.setVisibility(View.GONE);
        locationTitleView.setText("");
    }

    /**
     * The map and its click overlay are always shown or hidden together, so the overlay never
     * catches taps over a hidden map.
     */
    public final void showMapView() {
        mapView.setVisibility(View.VISIBLE);
        mapClickView.setVisibility(View.VISIBLE);
    }
    public final void hideMapView() {
        mapView.setVisibility(View.GONE);
        mapClickView.setVisibility(View.GONE);
    }

}
