/*
 * Holds an immutable x/y float pair whose equality accepts a difference below 1.0E-4 on each axis.
 */
package app.eq.curve;

public final class ApproxPoint {
    public final float xCoord;
    public final float yCoord;

    public ApproxPoint(float f, float f2) {
        this.xCoord = f;
        this.yCoord = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ApproxPoint)) {
            return false;
        }
        ApproxPoint approxPoint = (ApproxPoint) obj;
        // Example: (1.0, 2.0) equals (1.00005, 2.0) but not (1.0002, 2.0).
        if (Math.abs(this.xCoord - approxPoint.xCoord) < 1.0E-4f && Math.abs(this.yCoord - approxPoint.yCoord) < 1.0E-4f) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Constant, because any coordinate-based hash could differ for two points that the
        // tolerant equals accepts.
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(x=");
        sb.append(this.xCoord);
        sb.append(", y=");
        sb.append(this.yCoord);
        sb.append(")");
        return sb.toString();
    }
}
