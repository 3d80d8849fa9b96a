/*
 * Immutable value type grouping an image resource id, seven other int settings and a float
 * criticalPoint. equals, hashCode and toString are built over all nine fields, and no field is
 * checked or derived.
 */
package widget;

import androidx.activity.g_2;

import app.control.ControlUtils;

public final class BatteryStyle {
    public final int borderWidth;
    public final int chargingStatusColor;
    public final float criticalPoint;
    public final int headWidth;
    public final int innerMargin;
    public final int innerRadius;
    public final int lowStatusColor;
    public final int normalStatusColor;
    public final int rectImageResourceId;

    /**
     * Arguments are stored as given with no range checks; eight of the nine are ints, so a swapped
     * argument compiles without complaint.
     */
    public BatteryStyle(int rectImageResourceId, int borderWidth, int headWidth, int innerMargin, int innerRadius, int normalStatusColor, int chargingStatusColor, int lowStatusColor, float criticalPoint) {
        this.rectImageResourceId = rectImageResourceId;
        this.borderWidth = borderWidth;
        this.headWidth = headWidth;
        this.innerMargin = innerMargin;
        this.innerRadius = innerRadius;
        this.normalStatusColor = normalStatusColor;
        this.chargingStatusColor = chargingStatusColor;
        this.lowStatusColor = lowStatusColor;
        this.criticalPoint = criticalPoint;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatteryStyle)) {
            return false;
        }
        BatteryStyle batteryStyle = (BatteryStyle) obj;
        // The ints use ==, while criticalPoint goes through Float.compare, so NaN equals NaN and
        // 0.0f differs from -0.0f, matching the Float.hashCode used in hashCode.
        return this.rectImageResourceId == batteryStyle.rectImageResourceId && this.borderWidth == batteryStyle.borderWidth && this.headWidth == batteryStyle.headWidth && this.innerMargin == batteryStyle.innerMargin && this.innerRadius == batteryStyle.innerRadius && this.normalStatusColor == batteryStyle.normalStatusColor && this.chargingStatusColor == batteryStyle.chargingStatusColor && this.lowStatusColor == batteryStyle.lowStatusColor && Float.compare(this.criticalPoint, batteryStyle.criticalPoint) == 0;
    }

    @Override
    public final int hashCode() {
        int rectImageResourceId = this.rectImageResourceId;
        int borderWidth = this.borderWidth;
        // Folds the int fields in declaration order through ControlUtils.combineHash with 31 as
        // the last argument each time, starting from rectImageResourceId * 31; a field added to
        // equals should be folded in here too.
        int combineHash = ControlUtils.combineHash(this.headWidth, ControlUtils.combineHash(borderWidth, rectImageResourceId * 31, 31), 31);
        // criticalPoint is added last as its Float.hashCode, outside the combineHash chain.
        return Float.hashCode(this.criticalPoint) + ControlUtils.combineHash(this.lowStatusColor, ControlUtils.combineHash(this.chargingStatusColor, ControlUtils.combineHash(this.normalStatusColor, ControlUtils.combineHash(this.innerRadius, ControlUtils.combineHash(this.innerMargin, combineHash, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        int rectImageResourceId = this.rectImageResourceId;
        int borderWidth = this.borderWidth;
        int headWidth = this.headWidth;
        int innerMargin = this.innerMargin;
        int innerRadius = this.innerRadius;
        int normalStatusColor = this.normalStatusColor;
        int chargingStatusColor = this.chargingStatusColor;
        int lowStatusColor = this.lowStatusColor;
        float criticalPoint = this.criticalPoint;
        // g_2.n receives the prefix, the first two values and the next two labels in that order;
        // the rest is appended here. The text starts with BatteryPreference, not the class name.
        StringBuilder builder = g_2.n("BatteryPreference(rectImageResourceId=", rectImageResourceId, borderWidth, ", borderWidth=", ", headWidth=");
        builder.append(headWidth);
        builder.append(", innerMargin=");
        builder.append(innerMargin);
        builder.append(", innerRadius=");
        builder.append(innerRadius);
        builder.append(", normalStatusColor=");
        builder.append(normalStatusColor);
        builder.append(", chargingStatusColor=");
        builder.append(chargingStatusColor);
        builder.append(", lowStatusColor=");
        builder.append(lowStatusColor);
        builder.append(", criticalPoint=");
        builder.append(criticalPoint);
        builder.append(")");
        return builder.toString();
    }
}
