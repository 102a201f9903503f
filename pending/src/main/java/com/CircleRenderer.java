/*
 * Draws one circle per call for a CircleMarker indicator, starting from the shared radius and
 * color and switching to the marker's selected or normal values when the position matches one of
 * the index attributes.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;

public class CircleRenderer extends BaseIndicatorRenderer {

	public CircleRenderer(@NonNull Paint paint, @NonNull IndicatorAttributes attributes) {
		super(paint, attributes);
	}

	public void drawPoint(@NonNull Canvas canvas,
						  @NonNull Indicator indicator,
						  int position,
						  int coordinateX,
						  int coordinateY) {

		// Indicators of any other type are skipped without drawing.
		if (!(indicator instanceof CircleMarker)) {
			return;
		}

		CircleMarker marker = (CircleMarker) indicator;

		float radius = attributes.getRadius();
		int color = attributes.getColor();

		int selectedPosition = attributes.getLeftIndex();
		int selectingPosition = attributes.getRightIndex();
		int lastSelectedPosition = attributes.getMiddleIndex();

		// The RTL branch uses the right index for the selected look and the left index for the
		// normal look. The LTR branch uses the left and middle indices instead. Positions matching
		// neither keep the attribute defaults.
		if (attributes.isRtl()) {
			if (position == selectingPosition) {
				radius = marker.getSelectedRadius();
				color = marker.getSelectedColor();

			} else if (position == selectedPosition) {
				radius = marker.getNormalRadius();
				color = marker.getNormalColor();
			}

		} else {
			if (position == selectedPosition) {
				radius = marker.getSelectedRadius();
				color = marker.getSelectedColor();

			} else if (position == lastSelectedPosition) {
				radius = marker.getNormalRadius();
				color = marker.getNormalColor();
			}
		}

		// The color is set on every call, so the previous dot's color never carries over on the
		// reused paint.
		paint.setColor(color);
		canvas.drawCircle(coordinateX, coordinateY, radius, paint);
	}
}
