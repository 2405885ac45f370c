/*
 * Timer task that runs one heartbeat sweep on its target each time the timer fires, logging
 * through the owning client's logger.
 */
package unnamed;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask
{

    private final HeartbeatTarget client;
    private LicenseHeartbeatClient owner;

    public HeartbeatTask(LicenseHeartbeatClient heartbeatClient, HeartbeatTarget target)
    {
        super();
        owner = heartbeatClient;
        client = target;
    }

    @Override
    public final void run()
    {
        // Catching every exception keeps the task alive, since an exception escaping run would
        // stop the Timer thread and cancel all later sweeps.
        try
        {
            client.checkHeartbeats();
        }
        catch (Exception exception)
        {
            owner.logger.error("Heartbeat task initialization failed..");
        }
    }
}
