/*
 * Holds an immutable x/y float pair compared by exact float value, with a hash built from the same
 * two fields.
 */
package app.eq.curve;

public final class StoredPoint {
    public final float xCoord;
    public final float yCoord;

    public StoredPoint(float f, float f2) {
        this.xCoord = f;
        this.yCoord = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoredPoint)) {
            return false;
        }
        StoredPoint storedPoint = (StoredPoint) obj;
        // Float.compare is used instead of ==, so NaN equals NaN, while 0.0f and -0.0f are not
        // equal.
        if (Float.compare(this.xCoord, storedPoint.xCoord) != 0) {
            return false;
        }
        if (Float.compare(this.yCoord, storedPoint.yCoord) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(x) + hash(y), which stays consistent with equals because
        // Float.hashCode and Float.compare separate the same values.
        return Float.hashCode(this.yCoord) + (Float.hashCode(this.xCoord) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StoredPoint(x=");
        sb.append(this.xCoord);
        sb.append(", y=");
        sb.append(this.yCoord);
        sb.append(")");
        return sb.toString();
    }
}
