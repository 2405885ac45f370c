/*
 * Checked licensing error that carries a notified flag, set by the two-argument constructor and
 * read through isNotified.
 */
package unnamed;

public final class LicenseException extends Exception
{

    private static final long VERSION_ID = 1L;
    public boolean notified;

    public LicenseException(String s)
    {
        super(s);
    }

    // Always marks the exception as notified, whatever the flag says.
    public LicenseException(String s, boolean flag)
    {
        super(s);
        notified = true;
    }

    /**
     * Leaves notified false, keeping the cause for callers.
     */
    public LicenseException(String s, Throwable throwable)
    {
        super(s, throwable);
    }

    @Override
    public final String getLocalizedMessage()
    {
        return super.getMessage();
    }

    public final boolean isNotified()
    {
        return notified;
    }

    private void setNotified(boolean flag)
    {
        notified = flag;
    }

}
