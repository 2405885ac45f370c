package unnamed;

/**
 * LicenseClientBase.start calls startHeartbeat on clients implementing this.
 */
public interface HeartbeatTarget
{

    // Checks every registered client and drops those whose heartbeat fails.
    void checkHeartbeats();

    // Schedules the periodic heartbeat checks.
    void startHeartbeat();
}
