/*
 * Illegal-argument exception whose localized message comes from a Messages lookup with a fixed key
 * built from four long constants, instead of any detail message.
 */
package unnamed;

public final class MessageArgumentException extends IllegalArgumentException
{

    @Override
    public final String getLocalizedMessage()
    {
        return Messages.getMessage(new ObfuscatedString(new long[] {
            -6087108248892165543L, 4668112285741627657L, -1028382439244694792L, -1679939343705678708L
        }).toString());
    }
}
