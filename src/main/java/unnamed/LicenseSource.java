/*
 * Describes where license data is read from and the subject, issuer and key alias that go with it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface LicenseSource
{

    InputStream openStream()
        throws IOException;

    String getSubject();

    String getIssuer();

    String getKeyAlias();
}
