package usage;

/**
 * The connection to the system's usage-stats service; there is none on this host, so the proxy
 * is absent (getInstance gives null) and obtain gives no instance either.
 */
public final class UsageStatsProxy {
    private UsageStatsProxy() {
    }

    public static UsageStatsProxy getInstance() {
        return null;
    }

    public static UsageStatsProxy obtain() {
        return null;
    }
}
