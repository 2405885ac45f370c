package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Base of the licence server and client classes: reads their settings from a properties file kept
// beside this class on the class path.
public abstract class LicenseClientBase
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    /**
     * Not written by serialization, so a deserialized instance has a null logger.
     */
    protected final transient Logger logger = LoggerFactory.getLogger(getClass());

    // Loads NAME.properties from the package of this class.
    protected final Properties loadProperties(String name)
        throws IOException
    {
        Properties properties = new Properties();
        // Resolved against the package of LicenseClientBase, not the subclass.
        InputStream inputStream = LicenseClientBase.class.getResourceAsStream(name + ".properties");
        if (inputStream == null)
        {
            // The missing file is reported with its full class path.
            throw new FileNotFoundException(getResourcePath(name + ".properties"));
        }
        try
        {
            properties.load(inputStream);
        }
        finally
        {
            // Closed even when loading fails.
            inputStream.close();
        }
        return properties;
    }

    // Class path of a resource kept in the package of this class.
    protected final String getResourcePath(String name)
    {
        return LicenseClientBase.class.getPackage().getName().replace('.', '/') + "/" + name;
    }

    // Starts the periodic heartbeat of a client that has one.
    public void start()
    {
        // Does nothing for clients without a heartbeat.
        if (this instanceof HeartbeatTarget)
        {
            ((HeartbeatTarget)this).startHeartbeat();
        }
    }
}
