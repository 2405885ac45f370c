package unnamed;

import java.security.NoSuchAlgorithmException;

/**
 * Each decrypt method must reverse its encrypt counterpart for the same password.
 */
public interface StringCipher
{

    String decryptString(String s)
        throws CryptoException;

    String encryptString(String s)
        throws CryptoException, NoSuchAlgorithmException;

    byte[] decryptBytes(byte abyte0[])
        throws CryptoException;

    byte[] encryptBytes(byte abyte0[])
        throws CryptoException, NoSuchAlgorithmException;
}
