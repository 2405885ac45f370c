package unnamed;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.prefs.Preferences;

// Verifies the licence installed in the preferences node of the configuration with the TrueLicense
// licence manager, against the public certificate of the configured key store.
public final class LicenseManager
{

    private static final String LAST_CHECK_DATE_KEY = "lastCheckDate";
    private final de.schlichtherle.license.LicenseManager manager;
    private final Preferences preferences;

    public LicenseManager(LicenseConfiguration configuration)
    {
        final LicenseSource source = configuration.getSource();
        KeyStoreParam keyStoreParam = new KeyStoreParam() {

            @Override
            public InputStream getStream()
                throws IOException
            {
                return source.openStream();
            }

            @Override
            public String getAlias()
            {
                return source.getSubject();
            }

            @Override
            public String getStorePwd()
            {
                return source.getIssuer();
            }

            @Override
            public String getKeyPwd()
            {
                return source.getKeyAlias();
            }
        };
        // Compiles only because LicenseOptions is a CipherParam.
        CipherParam cipherParam = configuration.getOptions();
        preferences = configuration.getPreferences();
        // The licence and the last check date share this one preferences node.
        manager = new de.schlichtherle.license.LicenseManager(new DefaultLicenseParam(configuration.getName(), preferences,
            keyStoreParam, cipherParam));
    }

    // The content of the installed licence; throws when no valid licence is installed.
    public final LicenseContent getLicenseContent()
        throws Exception
    {
        // Same call as verifyLicense.
        return manager.verify();
    }

    // Verifies the installed licence, its signature and its validity period.
    public final LicenseContent verifyLicense()
        throws Exception
    {
        return manager.verify();
    }

    // The date of the latest licence check, kept in the preferences node.
    public final SystemInformation getSystemInformation()
    {
        // Gives the start of the epoch when no date has been saved.
        return new SystemInformation(new Date(preferences.getLong(LAST_CHECK_DATE_KEY, 0L)));
    }

    public final void saveSystemInformation(SystemInformation systemInformation)
        throws Exception
    {
        preferences.putLong(LAST_CHECK_DATE_KEY, systemInformation.lastCheckDate.getTime());
        // Written to the backing store now rather than at some later time.
        preferences.flush();
    }
}
