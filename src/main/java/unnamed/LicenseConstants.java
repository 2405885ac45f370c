package unnamed;

public final class LicenseConstants
{

    // Licence environment type reported for licences that carry none.
    public static final Integer DEFAULT_ENV_TYPE = Integer.valueOf(0);
    // Licence model type reported for licences that carry none.
    public static final Integer DEFAULT_MODEL_TYPE = Integer.valueOf(0);

    /**
     * Constants only; no instances.
     */
    private LicenseConstants()
    {
    }
}
