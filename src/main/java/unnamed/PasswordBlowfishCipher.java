/*
 * Encrypts and decrypts strings and bytes with Blowfish in CBC mode with block padding, using a
 * key derived from a password and a fresh 8-byte salt for each encryption. encryptBytes prepends
 * the salt to the cipher text and Base64-encodes both; decryptBytes splits them apart again. Both
 * call transform, which derives the key and runs the cipher. The string methods wrap the byte
 * methods with UTF-8 conversion, so both sides must use the same password.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.ArrayUtils;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.PaddedBlockCipher;
import org.bouncycastle.util.encoders.Base64;

public final class PasswordBlowfishCipher implements StringCipher
{

    private static final int IV_LENGTH = 8;
    private static final int SALT_LENGTH = 8;
    private static final int ITERATION_COUNT = 10;
    private String password;

    private PasswordBlowfishCipher(String s)
    {
        password = s;
    }

    /**
     * Uses a built-in default password; fromPassword supplies another.
     */
    public PasswordBlowfishCipher()
    {
        this("PASSWORD_PLACEHOLDER");
    }

    public static PasswordBlowfishCipher create()
    {
        return new PasswordBlowfishCipher();
    }

    public static PasswordBlowfishCipher fromPassword(String s)
    {
        return new PasswordBlowfishCipher(s);
    }

    // Derives the Blowfish key from the password and salt, then runs the data through the cipher.
    private byte[] transform(byte input[], boolean encrypt, byte salt[])
        throws CryptoException
    {
        try
        {
            BufferedBlockCipher cipher = new PaddedBlockCipher(new CBCBlockCipher(new BlowfishEngine()));
            PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator();
            // PKCS #5 v2 key derivation runs 10 iterations over the UTF-8 password and the salt,
            // so the same password and salt always give the same key.
            generator.init(password.getBytes(Charset.forName("UTF-8")), salt, 10);
            // The key size is given in bits: an 8-byte (64-bit) key; 8 bits is below Blowfish's 32-bit minimum.
            cipher.init(encrypt, generator.generateDerivedParameters(64));
            // getOutputSize allows for padding, so when decrypting, the buffer can be longer than
            // the real plaintext. Example: 5 bytes encrypt to one 8-byte block; decrypting those 8
            // bytes yields 5, and the 3 spare bytes are trimmed below.
            byte output[] = new byte[cipher.getOutputSize(input.length)];
            int processed = cipher.processBytes(input, 0, input.length, output, 0);
            int length = processed + cipher.doFinal(output, processed);
            if (length < output.length)
            {
                byte trimmed[] = new byte[length];
                System.arraycopy(output, 0, trimmed, 0, length);
                output = trimmed;
            }
            return output;
        }
        catch (Exception exception)
        {
            // Any failure surfaces as a CryptoException with the cause attached, including the bad
            // padding a wrong password usually produces.
            throw new CryptoException(exception);
        }
    }

    @Override
    public final String decryptString(String s) throws CryptoException
    {
        // s must be the Base64 text produced by encryptString.
        byte decrypted[] = decryptBytes(s.getBytes(Charset.forName("UTF-8")));
        return new String(decrypted, Charset.forName("UTF-8"));
    }

    @Override
    public final String encryptString(String s) throws CryptoException, NoSuchAlgorithmException
    {
        byte encrypted[] = encryptBytes(s.getBytes(Charset.forName("UTF-8")));
        // The result is Base64 text, converted with the platform default charset.
        return new String(encrypted);
    }

    // The Base64 input holds the 8-byte salt followed by the cipher text.
    @Override
    public final byte[] decryptBytes(byte input[])
        throws CryptoException
    {
        byte decoded[] = Base64.decode(input);
        // Example: 24 decoded bytes give an 8-byte salt and 16 bytes of cipher text.
        byte salt[] = ArrayUtils.subarray(decoded, 0, 8);
        return transform(ArrayUtils.subarray(decoded, 8, decoded.length), false, salt);
    }

    @Override
    public final byte[] encryptBytes(byte input[])
        throws CryptoException, NoSuchAlgorithmException
    {
        SaltGenerator saltGenerator = new SaltGenerator();
        // A new salt on each call means encrypting the same input twice gives different output.
        byte salt[] = saltGenerator.generateSalt(8);
        return Base64.encode(ArrayUtils.addAll(salt, transform(input, true, salt)));
    }
}
