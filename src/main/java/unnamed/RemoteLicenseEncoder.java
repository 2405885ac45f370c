/*
 * RMI interface that turns license content into encoded bytes on a remote object.
 */
package unnamed;

import de.schlichtherle.license.LicenseContent;

import java.rmi.Remote;

public interface RemoteLicenseEncoder
    extends Remote
{

    byte[] encode(LicenseContent licenseContent)
        throws Exception;
}
