package unnamed;

/**
 * The key of a value in a ParameterSource; two keys with the same parts are equal.
 */
public final class SurfaceKey {

    private final String id;

    private final String key;

    public SurfaceKey(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SurfaceKey)) {
            return false;
        }
        SurfaceKey other = (SurfaceKey) o;
        return id.equals(other.id) && key.equals(other.key);
    }

    public int hashCode() {
        return id.hashCode() * 31 + key.hashCode();
    }
}
