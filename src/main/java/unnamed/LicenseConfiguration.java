package unnamed;

import java.util.prefs.Preferences;

/**
 * LicenseManager builds its TrueLicense parameters from these values.
 */
public interface LicenseConfiguration
{

    // Subject of the licence.
    String getName();

    // Node where the installed licence is kept.
    Preferences getPreferences();

    // Key store holding the public certificate that verifies the licence.
    LicenseSource getSource();

    // Cipher settings of the licence file.
    LicenseOptions getOptions();
}
