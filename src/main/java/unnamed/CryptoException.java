/*
 * Checked exception that wraps failures from the string and byte cipher, such as key derivation or
 * padding errors in PasswordBlowfishCipher.
 */
package unnamed;

public final class CryptoException extends Exception
{

    private static final long VERSION_ID = 1L;

    public CryptoException()
    {
    }

    private CryptoException(String s, Throwable throwable)
    {
        super(s, throwable);
    }

    private CryptoException(String s)
    {
        super(s);
    }

    public CryptoException(Throwable throwable)
    {
        super(throwable);
    }
}
