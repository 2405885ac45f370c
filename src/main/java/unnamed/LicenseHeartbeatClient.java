/*
 * Watches registered clients by fetching each one's heartbeat URL on a fixed schedule and
 * reclaiming the license of any client that fails to answer. The constructor reads the retry count
 * and period from a properties file, falling back to defaults, and builds one shared HTTP client
 * whose retry handler uses that count. startHeartbeat schedules a HeartbeatTask on a daemon timer;
 * each run calls checkHeartbeats, which pings through pingUrl and removes failing requests from
 * the shared registry.
 */
package unnamed;

import com.telrinex.license.core.ClientRequest;

import java.io.IOException;
import java.util.Properties;
import java.util.Timer;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

@ServiceName(value = "telrinex-license-server")
public final class LicenseHeartbeatClient  extends LicenseClientBase
    implements HeartbeatTarget
{

    private static final String PROPERTIES_FILE = "license-server";
    private final ClientRequestRegistry registry;
    private int heartbeatRetry;
    private int heartbeatPeriod;
    private final Timer heartbeatTimer;
    private final HttpClient httpClient;

    public LicenseHeartbeatClient()
        throws IOException
    {
        registry = ClientRequestRegistry.getInstance();
        heartbeatRetry = 5;
        heartbeatPeriod = 10;
        // A daemon timer thread does not keep the JVM alive on its own.
        heartbeatTimer = new Timer("LicenseClientHeartbeat", true);
        Properties properties = loadProperties(PROPERTIES_FILE);
        // A missing property also makes Integer.valueOf throw NumberFormatException, so the
        // defaults of 5 retries and 10 minutes apply; if only the period fails, the parsed retry
        // count is kept.
        try
        {
            heartbeatRetry = Integer.valueOf(properties.getProperty("telrinex.client.heartbeat.retry")).intValue();
            heartbeatPeriod = Integer.valueOf(properties.getProperty("telrinex.client.heartbeat.period")).intValue();
        }
        catch (NumberFormatException exception)
        {
            logger.error("No property defined for heartbeat retry. Using default.", exception);
        }
        httpClient = new HttpClient();
        // The true flag lets a request be retried even after it was fully sent.
        httpClient.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(heartbeatRetry, true));
    }

    // Drops every client with a port whose heartbeat URL does not answer.
    @Override
    public final void checkHeartbeats()
    {
        ClientRequest clientRequests[] = registry.getAll();
        for (int i = 0; i < clientRequests.length; i++)
        {
            ClientRequest request = clientRequests[i];
            // Port-less clients are never pinged and so never reclaimed here.
            if (request.getPort() != 0 && !pingUrl(request.getHeartbeatUrl()))
            {
                logger.trace((new StringBuilder()).append("Reclaiming the license for client:").append(request).toString());
                registry.remove(request);
            }
        }

    }

    private boolean pingUrl(String s)
    {
        boolean flag = true;
        GetMethod method = new GetMethod(s);
        try
        {
            int i = httpClient.executeMethod(method);
            // Only status 200 counts as alive; redirects and error statuses fail the heartbeat.
            if (i != 200)
            {
                logger.error((new StringBuilder()).append("Heartbeat failed for url: ").append(s).toString());
                flag = false;
            }
        }
        catch (Exception exception)
        {
            logger.error((new StringBuilder()).append("Heartbeat failed for url: ").append(s).toString(), exception);
            return false;
        }
        finally
        {
            // Runs on every path, so the connection is released after success, a bad status or an
            // exception.
            method.releaseConnection();
        }
        return flag;
    }

    // The period is configured in minutes.
    @Override
    public final void startHeartbeat()
    {
        // The first sweep runs after 100 ms, then once per period; the default of 10 minutes
        // becomes 10 * 60 * 1000 = 600000 ms. Each call schedules another task on the same timer.
        heartbeatTimer.schedule(new HeartbeatTask(this, this), 100L, heartbeatPeriod * 60 * 1000);
    }
}
