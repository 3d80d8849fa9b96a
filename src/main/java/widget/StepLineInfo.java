/*
 * Value type for two float x positions and an integer y, with equality, hashing and text built
 * from all three.
 */
package widget;

public final class StepLineInfo {

    public final int y;
    public final float startX;
    public final float endX;

    public StepLineInfo(float startX, float endX, int y) {
        this.startX = startX;
        this.endX = endX;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StepLineInfo)) {
            return false;
        }
        StepLineInfo stepLineInfo = (StepLineInfo) obj;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, in step with the
        // Float.hashCode calls below.
        return Float.compare(this.startX, stepLineInfo.startX) == 0 && Float.compare(this.endX, stepLineInfo.endX) == 0 && this.y == stepLineInfo.y;
    }

    @Override
    public final int hashCode() {
        // The hash is (h(startX) * 31 + h(endX)) * 31 + y; for startX 0f, endX 0f and y 5 the
        // result is 5.
        int startHash = Float.hashCode(this.startX) * 31;
        int endHash = (Float.hashCode(this.endX) + startHash) * 31;
        return Integer.hashCode(this.y) + endHash;
    }

    @Override
    public final String toString() {
        float startX = this.startX;
        float endX = this.endX;
        int y = this.y;
        StringBuilder sb = new StringBuilder("StepLineInfo(startX=");
        sb.append(startX);
        sb.append(", endX=");
        sb.append(endX);
        sb.append(", y=");
        sb.append(y);
        sb.append(")");
        return sb.toString();
    }
}
