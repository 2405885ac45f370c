/*
 * Produces random salt bytes from a SHA1PRNG SecureRandom seeded with the current time, and locks
 * the generator so one instance can be shared across threads.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class SaltGenerator
{

    private static String ALGORITHM = "SHA1PRNG";
    private SecureRandom random;

    public SaltGenerator()
        throws NoSuchAlgorithmException
    {
        this(ALGORITHM);
    }

    private SaltGenerator(String s)
        throws NoSuchAlgorithmException
    {
        // Throws NoSuchAlgorithmException when the runtime provides no SHA1PRNG.
        random = SecureRandom.getInstance(s);
        random.setSeed(System.currentTimeMillis());
    }

    // Always returns 8 bytes; the requested length is not used.
    public final byte[] generateSalt(int i)
    {
        byte salt[] = new byte[8];
        synchronized (random)
        {
            random.nextBytes(salt);
        }
        return salt;
    }

}
