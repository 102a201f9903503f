/*
 * Keeps one widget's layout state: its frame (bounds plus transform values), a set of constraint
 * parameters and a set of dimension parameters. Integer attribute ids from the TypedValues
 * interface are sent by switch tables to the matching field. Float values go first to the frame
 * transforms and positionX/positionY, then to constraint margins, and string values go to two
 * constraint names. The bound and transform getters read from the frame that the widget field
 * currently holds, and width and height are worked out from its edges. Named custom attributes are
 * passed straight to the frame's own custom attribute store.
 */
package com;

import androidx.constraintlayout.core.motion.CustomVariable;
import androidx.constraintlayout.core.motion.utils.TypedValues;
import androidx.constraintlayout.core.state.WidgetFrame;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.Set;

/**
 * Every frame accessor goes through the public widget field, so assigning it a different
 * WidgetFrame changes what later getters and setters act on.
 */
public class ConstraintBuilder implements TypedValues {

    /**
     * Several constants share one value. MATCH_PARENT, FILL_PARENT, UNSET and
     * INTERNAL_MATCH_PARENT are all -1, and WRAP_CONTENT and INTERNAL_WRAP_CONTENT are both -2, so
     * a bare int cannot say which one was meant.
     */
    public static final int INT_MIN = -2147483648;
    public static final int MATCH_CONSTRAINT_WRAP = 1;
    public static final int VISIBILITY_MODE_NORMAL = 0;
    public static final int VISIBILITY_MODE_IGNORE = 1;
    public static final int INTERNAL_MATCH_PARENT = -1;
    public static final int INTERNAL_WRAP_CONTENT = -2;
    public static final int INVISIBLE = 4;
    public static final int VISIBLE = 0;
    public static final int INTERNAL_MATCH_CONSTRAINT = -3;
    public static final int INTERNAL_WRAP_CONTENT_CONSTRAINED = -4;
    public static final int MATCH_PARENT = -1;
    public static final int ROTATE_NONE = 0;
    public static final int WRAP_CONTENT = -2;
    public static final int ROTATE_PORTRAIT_OF_RIGHT = 1;
    public static final int ROTATE_PORTRAIT_OF_LEFT = 2;
    public static final int ROTATE_RIGHT_OF_PORTRAIT = 3;
    public static final int ROTATE_LEFT_OF_PORTRAIT = 4;
    public static final int UNSET = -1;
    public static final int MATCH_CONSTRAINT = 0;
    public static final int PARENT_ID = 0;
    public static final int FILL_PARENT = -1;

    /**
     * The position values are stored on this object and not on the frame; ids 315 and 316 read and
     * write them.
     */
    public float positionX;
    public float positionY;

    /**
     * Starts as a new empty frame. The WidgetFrame constructor replaces it with the caller's
     * frame.
     */
    public WidgetFrame widget = new WidgetFrame();
    public ConstraintParams constraints = new ConstraintParams();
    public DimensionParams dimensions = new DimensionParams();

    public ConstraintBuilder() {}

    @Override
    public int getId(String s) {
        // For example, a name known only to MotionType gets -1 here, so the result of the second
        // lookup is returned.
        int id = TypedValues.AttributesType.getId(s);
        // AttributesType signals an unknown name with -1, and only then is MotionType
        // consulted.
        if (id != -1) {
            return id;
        }
        return TypedValues.MotionType.getId(s);
    }

    /**
     * Writes the four edges as given, with no ordering check, so right less than left gives a
     * negative getWidth.
     */
    public void setBounds(int left, int top, int right, int bottom) {

        // Only this method recovers from a null widget, by making a frame with no widget attached;
        // the getters dereference widget directly.
        if (widget == null) {
            widget = new WidgetFrame((ConstraintWidget) null);
        }

        WidgetFrame state = widget;
        state.top = top;
        state.left = left;
        state.right = right;
        state.bottom = bottom;
    }

    /**
     * Widget fields take priority over constraint fields. For example, id 304 sets translationX
     * and returns true, id 601 misses setWidgetFloat and sets topMargin, and an id matching
     * neither table returns false with nothing changed.
     */
    @Override
    public boolean setValue(int id, float value) {
        if (setWidgetFloat(id, value)) {
            return true;
        } else {
            return setConstraintFloat(id, value);
        }
    }

    /**
     * Returns true only for ids 603 and 604; any other id leaves constraints unchanged.
     */
    public boolean setConstraintString(int id, String value) {
        if (id == 603) {
            constraints.tagName = value;
        } else if (id == 604) {
            constraints.referenceName = value;
        } else {
            return false;
        }
        return true;
    }

    /**
     * The case list skips 307, so that id falls to default and returns false, like any id outside
     * 303 to 316.
     */
    public boolean setWidgetFloat(int id, float value) {
        switch (id) {
            case 303:
                widget.alpha = value;
                break;
            case 304:
                widget.translationX = value;
                break;
            case 305:
                widget.translationY = value;
                break;
            case 306:
                widget.translationZ = value;
                break;
            case 308:
                widget.rotationX = value;
                break;
            case 309:
                widget.rotationY = value;
                break;
            case 310:
                widget.rotationZ = value;
                break;
            case 311:
                widget.scaleX = value;
                break;
            case 312:
                widget.scaleY = value;
                break;
            case 313:
                widget.pivotX = value;
                break;
            case 314:
                widget.pivotY = value;
                break;
            // These two ids write to this object's own fields and not to the frame.
            case 315:
                positionX = value;
                break;
            case 316:
                positionY = value;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * These margins are floats whose unset default is NaN. leftMargin is an int and is set only
     * through id 608 in setIntAttribute.
     */
    public boolean setConstraintFloat(int id, float value) {
        switch (id) {
            case 600:
                constraints.rightMargin = value;
                break;
            case 601:
                constraints.topMargin = value;
                break;
            case 602:
                constraints.bottomMargin = value;
                break;
            default:
                return false;
        }
        return true;
    }

    public boolean setIntAttribute(int id, int value) {
        // Ids 605 to 612 are reachable only through this method. setValue(int, int) does not route
        // to it.
        switch (id) {
            case 605:
                // Each case writes the int as given, with no check against the TARGET_ constants.
                constraints.horizontalAnchorId = value;
                break;
            case 606:
                constraints.verticalAnchorId = value;
                break;
            case 607:
                constraints.leftTarget = value;
                break;
            case 608:
                constraints.leftMargin = value;
                break;
            case 609:
                constraints.topTarget = value;
                break;
            case 610:
                constraints.bottomTarget = value;
                break;
            case 611:
                constraints.baselineTarget = value;
                break;
            case 612:
                constraints.startTarget = value;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Uses the same id table as setWidgetFloat. Any other id, including the constraint ids 600 to
     * 602, gives NaN, so callers must test with Float.isNaN, because NaN never compares equal to
     * itself.
     */
    public float getFloatAttribute(int id) {
        switch (id) {
            case 303:
                return widget.alpha;
            case 304:
                return widget.translationX;
            case 305:
                return widget.translationY;
            case 306:
                return widget.translationZ;
            case 308:
                return widget.rotationX;
            case 309:
                return widget.rotationY;
            case 310:
                return widget.rotationZ;
            case 311:
                return widget.scaleX;
            case 312:
                return widget.scaleY;
            case 313:
                return widget.pivotX;
            case 314:
                return widget.pivotY;
            case 315:
                return positionX;
            case 316:
                return positionY;
            default:
                return Float.NaN;
        }
    }

    /**
     * Only the frame is taken from the caller. constraints and dimensions still start with fresh
     * defaults, and a null w makes every getter throw until setBounds replaces it.
     */
    public ConstraintBuilder(WidgetFrame w) {
        widget = w;
    }

    @Override
    public String toString() {
        // Prints the edges as "left, top, right, bottom", for example "0, 0, 100, 50".
        return widget.left + ", " + widget.top + ", " + widget.right + ", " + widget.bottom;
    }

    @Override
    public boolean setValue(int id, boolean value) {
        // No boolean attribute is accepted; this returns false for every id.
        return false;
    }

    public int getTop() {
        return widget.top;
    }

    public ConstraintBuilder getAnchor(int i) {
        // Always returns null whatever the index, so callers must handle null.
        return null;
    }

    public void setFrame(int left, int top, int right, int bottom) {
        // Has the same effect as setBounds, including rebuilding a null frame.
        setBounds(left, top, right, bottom);
    }

    public float getRatio() {
        // Returns dimensionRatio, which starts at 1.0f; no method here writes it.
        return dimensions.dimensionRatio;
    }

    public void setConnection(String target, int start, int gap) {
        // Stores an int custom attribute under the name target. start is passed through as the
        // type argument of WidgetFrame.setCustomAttribute.
        widget.setCustomAttribute(target, start, gap);
    }

    // int values are handled by the float attribute setter
    @Override
    public boolean setValue(int id, int value) {
        // The int is widened to a float, so id 311 with value 2 sets scaleX to 2.0f. Constraint
        // ids 605 to 612 return false here.
        return setWidgetFloat(id, value);
    }

    @Override
    public boolean setValue(int id, String value) {
        // Only ids 603 and 604 succeed; see setConstraintString.
        return setConstraintString(id, value);
    }

    public int getBottom() {
        return widget.bottom;
    }

    public void setFloatConnection(String target, int start, float data) {
        widget.setCustomAttribute(target, start, data);
    }

    public CustomVariable getAnchorByName(String s) {
        // Looks up by the same name used in the set*Connection methods.
        return widget.getCustomAttribute(s);
    }

    public void setBooleanConnection(String target, int start, boolean data) {
        widget.setCustomAttribute(target, start, data);
    }

    public Set<String> getKeys() {
        // Returns the names stored through the set*Connection methods, as the frame reports them.
        return widget.getCustomAttributeNames();
    }

    public void setPivotY(float n) {
        widget.pivotY = n;
    }

    public int getHeight() {
        WidgetFrame state = widget;
        // Height is bottom minus top; for example, top 10 and bottom 60 give 50.
        return state.bottom - state.top;
    }

    public void setPivotX(float n) {
        widget.pivotX = n;
    }

    public int getLeft() {
        return widget.left;
    }

    public void setRotationY(float n) {
        widget.rotationY = n;
    }

    public String getTypeName() {
        // Uses the runtime class, so a subclass reports its own simple name.
        return this.getClass().getSimpleName();
    }

    public void setRotationX(float n) {
        widget.rotationX = n;
    }

    public ConstraintBuilder getParent() {
        // Always returns null; no parent is tracked.
        return null;
    }

    public void setScaleX(float n) {
        widget.scaleX = n;
    }

    public float getPivotX() {
        return widget.pivotX;
    }

    public void setRotationZ(float n) {
        widget.rotationZ = n;
    }

    public float getPivotY() {
        return widget.pivotY;
    }

    public void setScaleY(float n) {
        widget.scaleY = n;
    }

    public int getRight() {
        return widget.right;
    }

    public void setTranslationY(float n) {
        widget.translationY = n;
    }

    public float getRotationX() {
        return widget.rotationX;
    }

    public void setStringConnection(String target, int start, String viewName) {
        widget.setCustomAttribute(target, start, viewName);
    }

    public float getRotationY() {
        return widget.rotationY;
    }

    public float getRotationZ() {
        return widget.rotationZ;
    }

    public int getWidth() {
        WidgetFrame state = widget;
        // Width is right minus left; for example, left 20 and right 120 give 100.
        return state.right - state.left;
    }

    public float getScaleX() {
        return widget.scaleX;
    }

    public int getX() {
        // Same as getLeft; translationX is not added.
        return widget.left;
    }

    public float getScaleY() {
        return widget.scaleY;
    }

    public void setTranslationZ(float n) {
        widget.translationZ = n;
    }

    public int getY() {
        // Same as getTop; translationY is not added.
        return widget.top;
    }

    public void setTranslationX(float n) {
        widget.translationX = n;
    }

    public float getTranslationX() {
        return widget.translationX;
    }

    public float getTranslationY() {
        return widget.translationY;
    }

    public float getTranslationZ() {
        return widget.translationZ;
    }

    public void setWidthMode(int n) {
        // Writes dimensionType, which starts at 4 until this is called.
        dimensions.dimensionType = n;
    }

    public int getWidthMode() {
        return dimensions.dimensionType;
    }

    public WidgetFrame getWidget() {
        return widget;
    }

    /**
     * Defaults are type 4, value 0, ratio 1.0f and percent NaN.
     */
    public static class DimensionParams {
        public int dimensionType = 4;
        public int dimensionValue = 0;
        public float dimensionRatio = 1.0f;
        public float dimensionPercent = Float.NaN;
    }

    /**
     * Target fields start at TARGET_UNSET (-1), except baselineTarget, which starts at
     * TARGET_SPREAD (-3). The float margins start at NaN, while leftMargin is an int starting at
     * 0, and the anchor ids start at -1 (horizontal) and 0 (vertical).
     */
    public static class ConstraintParams {
        public static final int TARGET_WRAP = -2;
        public static final int TARGET_UNSET = -1;
        public static final int TARGET_SPREAD = -3;

        public int horizontalAnchorId = -1;
        public int verticalAnchorId = 0;
        public String tagName;
        public int leftTarget = TARGET_UNSET;
        public int leftMargin = 0;
        public float rightMargin = Float.NaN;
        public int topTarget = TARGET_UNSET;
        public float topMargin = Float.NaN;
        public float bottomMargin = Float.NaN;
        public int bottomTarget = TARGET_UNSET;
        public String referenceName;
        public int baselineTarget = TARGET_SPREAD;
        public int startTarget = TARGET_UNSET;
    }
}
