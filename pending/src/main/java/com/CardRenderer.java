/*
 * Creates one anti-aliased fill Paint, passes it with the same attributes to ten drawer objects,
 * and forwards each draw call to the matching drawer along with the stored insets. Because every
 * drawer receives the same Paint instance, a style or colour a drawer sets on it stays set for
 * whichever drawer paints next. setInsets stores left, top and right offsets that later draw calls
 * pass on; the divider, progress, badge and title drawers receive only top and right. Each draw
 * method does nothing when its drawer field is null.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;

public class CardRenderer {
    /**
     * All three insets stay 0 until setInsets is called, so drawing before that uses no offset.
     */
    public int insetLeft;
    public int insetTop;
    public int insetRight;

    /**
     * Drawer fields are public and may be replaced or set to null from outside; the null checks in
     * the draw methods cover the null case.
     */
    public CircleDotRenderer backgroundDrawer;
    public DotIndicatorDrawer progressDrawer;
    public BorderDrawer borderDrawer;
    public ShadowDrawer shadowDrawer;

    public DividerRenderer dividerDrawer;
    public TitleRenderer titleDrawer;
    public CircleRenderer iconDrawer;

    public HighlightRenderer highlightDrawer;
    public OverlayRenderer overlayDrawer;

    public BadgeRenderer badgeDrawer;

    public CardRenderer(@NonNull final IndicatorAttributes attributes) {
        Paint mPaint;

        // The single Paint shared by all drawers; FILL style and anti-aliasing are its starting
        // state only.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        shadowDrawer = new ShadowDrawer(mPaint, attributes);
        borderDrawer = new BorderDrawer(mPaint, attributes);
        iconDrawer = new CircleRenderer(mPaint, attributes);
        titleDrawer = new TitleRenderer(mPaint, attributes);
        dividerDrawer = new DividerRenderer(mPaint, attributes);
        backgroundDrawer = new CircleDotRenderer(mPaint, attributes);
        badgeDrawer = new BadgeRenderer(mPaint, attributes);
        progressDrawer = new DotIndicatorDrawer(mPaint, attributes);
        overlayDrawer = new OverlayRenderer(mPaint, attributes);
        highlightDrawer = new HighlightRenderer(mPaint, attributes);
    }

    public void drawBackground(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        if (backgroundDrawer != null) backgroundDrawer.drawDot(canvas, indicator, insetLeft, insetTop, insetRight);
    }

    public void drawIcon(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        if (iconDrawer != null) iconDrawer.drawPoint(canvas, indicator, insetLeft, insetTop, insetRight);
    }

    public void drawHighlight(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        if (highlightDrawer != null) highlightDrawer.draw(canvas, indicator, insetLeft, insetTop, insetRight);
    }

    public void drawDivider(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        // The divider takes no left inset, unlike the background, icon, highlight, border and
        // overlay drawers.
        if (dividerDrawer != null) dividerDrawer.draw(canvas, indicator, insetTop, insetRight);
    }

    public void drawShadow(@NonNull final Canvas canvas, boolean showShadow) {
        // The shadow drawer gets no Indicator; the caller's flag sits between the left and top
        // insets in its argument order.
        if (shadowDrawer != null) shadowDrawer.drawShadow(canvas, insetLeft, showShadow, insetTop, insetRight);
    }

    public void drawBorder(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        if (borderDrawer != null) borderDrawer.draw(canvas, indicator, insetLeft, insetTop, insetRight);
    }

    public void drawProgress(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        if (progressDrawer != null) progressDrawer.draw(canvas, indicator, insetTop, insetRight);
    }

    public void drawOverlay(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        if (overlayDrawer != null) overlayDrawer.draw(canvas, indicator, insetLeft, insetTop, insetRight);
    }

    public void drawBadge(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        if (badgeDrawer != null) badgeDrawer.draw(canvas, indicator, insetTop, insetRight);
    }

    public void drawTitle(@NonNull final Canvas canvas, @NonNull final Indicator indicator) {
        if (titleDrawer != null) titleDrawer.draw(canvas, indicator, insetTop, insetRight);
    }

    /**
     * Only stores the values; nothing is redrawn here, and the new insets take effect on the next
     * draw call.
     */
    public void setInsets(int insetLeft, int insetTop, int insetRight) {
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
    }
}
