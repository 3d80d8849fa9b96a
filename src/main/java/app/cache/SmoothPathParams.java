/*
 * Immutable cache key for smooth paths: a rectangle, smoothness, corner radius and the
 * native-corner flag. equals and hashCode cover all seven fields, so equal parameter sets find the
 * same cached path.
 */
package app.cache;

public final class SmoothPathParams {
    public final float bottom;
    public final float left;
    public final float radius;
    public final float right;
    public final float smoothness;
    public final float top;
    public final boolean useNativeRoundCorner;

    public SmoothPathParams(float left, float top, float right, float bottom, float smoothness, float radius,
            boolean useNativeRoundCorner) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.smoothness = smoothness;
        this.radius = radius;
        this.useNativeRoundCorner = useNativeRoundCorner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmoothPathParams)) {
            return false;
        }
        SmoothPathParams smoothPathParams = (SmoothPathParams) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // This matches Float.hashCode, so equal keys always hash alike.
        return Float.compare(this.left, smoothPathParams.left) == 0 && Float.compare(this.top, smoothPathParams.top) == 0 && Float.compare(this.right, smoothPathParams.right) == 0 && Float.compare(this.bottom, smoothPathParams.bottom) == 0 && Float.compare(this.smoothness, smoothPathParams.smoothness) == 0 && Float.compare(this.radius, smoothPathParams.radius) == 0 && this.useNativeRoundCorner == smoothPathParams.useNativeRoundCorner;
    }

    @Override
    public final int hashCode() {
        // Each float hash is added to the running result, which is then multiplied by 31; the
        // boolean adds 1 or 0 at the end.
        int result = Float.hashCode(this.left) * 31;
        result = (Float.hashCode(this.top) + result) * 31;
        result = (Float.hashCode(this.right) + result) * 31;
        result = (Float.hashCode(this.bottom) + result) * 31;
        result = (Float.hashCode(this.smoothness) + result) * 31;
        result = (Float.hashCode(this.radius) + result) * 31;
        return result + (this.useNativeRoundCorner ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SmoothPathParams(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append(", smoothness=");
        sb.append(this.smoothness);
        sb.append(", radius=");
        sb.append(this.radius);
        // The printed label for useNativeRoundCorner is this longer name, not the field name.
        sb.append(", useNativeRoundCornerWhileParamsInvalid=");
        sb.append(this.useNativeRoundCorner);
        sb.append(')');
        return sb.toString();
    }
}
