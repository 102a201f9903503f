/*
 * Carries a selection's position, coordinate and sub-position through view state saving as a
 * Parcelable wrapping the parent's state. writeToParcel writes the super state and then the three
 * ints in a fixed order. The Parcel constructor reads them back in that same order, so the two
 * must always change together. CREATOR rebuilds instances through that constructor.
 */
package com.rd.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PositionSavedState extends View.BaseSavedState {

    public int selectedPosition;
    public int selectedCoordinate;
    public int selectedSubPosition;

    /**
     * The platform looks up this static field by name to recreate the state.
     */
    public static final Parcelable.Creator<PositionSavedState> CREATOR = new Parcelable.Creator<PositionSavedState>() {

        @Override
        public PositionSavedState createFromParcel(Parcel in) {
            return new PositionSavedState(in);
        }

        @Override
        public PositionSavedState[] newArray(int size) {
            return new PositionSavedState[size];
        }
    };

    /**
     * Used when saving; the three fields stay zero until the setters run.
     */
    public PositionSavedState(Parcelable superState) {
        super(superState);
    }

    public PositionSavedState(Parcel in) {
        // The super state must be read first because writeToParcel writes it first.
        super(in);

        selectedPosition = in.readInt();
        selectedCoordinate = in.readInt();
        selectedSubPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(selectedPosition);
        dest.writeInt(selectedCoordinate);
        dest.writeInt(selectedSubPosition);
    }

    public void setSelectedSubPosition(int selectedSubPosition) {
        this.selectedSubPosition = selectedSubPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedCoordinate(int selectedCoordinate) {
        this.selectedCoordinate = selectedCoordinate;
    }

    public int getSelectedSubPosition() {
        return selectedSubPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedCoordinate() {
        return selectedCoordinate;
    }
}
