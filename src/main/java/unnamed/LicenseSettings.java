/*
 * Immutable holder that bundles a configuration name, a preferences node, the source of the
 * license data and its options, handing each back unchanged through the LicenseConfiguration
 * getters.
 */
package unnamed;

import java.util.prefs.Preferences;

public class LicenseSettings
    implements LicenseConfiguration
{

    private final String name;
    private final Preferences preferences;
    private final LicenseSource source;
    private final LicenseOptions options;

    /**
     * All four values are stored as given, including null; nothing is checked or copied.
     */
    public LicenseSettings(String s, Preferences prefs, LicenseSource licenseSource, LicenseOptions licenseOptions)
    {
        name = s;
        preferences = prefs;
        source = licenseSource;
        options = licenseOptions;
    }

    @Override
    public final String getName()
    {
        return name;
    }

    @Override
    public final Preferences getPreferences()
    {
        return preferences;
    }

    @Override
    public final LicenseSource getSource()
    {
        return source;
    }

    @Override
    public final LicenseOptions getOptions()
    {
        return options;
    }
}
