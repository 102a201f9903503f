/*
 * Describes a guideline for a ConstraintLayout State: its orientation and one position, which
 * apply copies onto a Guideline widget. The position is a distance from the start, a distance from
 * the end, or a percentage. Each of setAlignTo, setReference and setOffset clears the other two
 * positions, so the last one called decides the mode. apply needs the widget, which
 * getConstraintWidget creates on its first call and setConstraintWidget replaces.
 */
package com;

import androidx.constraintlayout.core.state.Reference;
import androidx.constraintlayout.core.state.State;
import androidx.constraintlayout.core.state.helpers.Facade;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.Guideline;

public class ConstraintReference implements Reference, Facade {

    public final State state;
    /**
     * -1 marks each anchor distance as unset; offset is used only when both anchors are -1.
     */
    public int leftAnchorId = -1;
    public int rightAnchorId = -1;
    public float offset = 0;
    /**
     * Passed to setOrientation in apply, so it holds an orientation value rather than a position.
     */
    public int index;
    public Guideline widget;
    public Object key;

    public ConstraintReference(State state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setKey(Object key) {
        this.key = key;
    }

    public ConstraintReference setReference(Object reference) {
        leftAnchorId = -1;
        rightAnchorId = state.convertDimension(reference);
        offset = 0;
        return this;
    }

    @Override
    public void apply() {
        widget.setOrientation(index);
        // Begin wins over end, and end wins over percent; after setOffset(0.5f) both anchors are
        // -1, so the guideline sits at half of the parent.
        if (leftAnchorId != -1) {
            widget.setGuideBegin(leftAnchorId);
        } else if (rightAnchorId != -1) {
            widget.setGuideEnd(rightAnchorId);
        } else {
            widget.setGuidePercent(offset);
        }
    }

    @Override
    public void setConstraintWidget(ConstraintWidget widget) {
        if (widget instanceof Guideline) {
            this.widget = (Guideline) widget;
        } else {
            // A widget that is not a Guideline leaves the field null; the next getConstraintWidget
            // call then creates a fresh Guideline.
            this.widget = null;
        }
    }

    @Override
    public androidx.constraintlayout.core.widgets.ConstraintWidget getConstraintWidget() {
        if (widget == null) {
            widget = new Guideline();
        }
        return widget;
    }

    public ConstraintReference setOffset(float offset) {
        leftAnchorId = -1;
        rightAnchorId = -1;
        this.offset = offset;
        return this;
    }

    public ConstraintReference setAlignTo(Object reference) {
        leftAnchorId = state.convertDimension(reference);
        rightAnchorId = -1;
        offset = 0;
        return this;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Facade getFacade() {
        return null;
    }
}
