/*
 * Builds three maps of random probable primes, bundles them in a PrimeHolder and writes it to a
 * file with Java serialization. generateAndStorePrimeHolder fills the holder from the two map
 * builders, then serializes it.
 */
package com.telrinex.dcma.secure.generator;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * An enum with no constants cannot be instantiated, so it only holds static methods.
 */
public enum PrimeGenerator {

	;
	
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(PrimeGenerator.class);

	/**
	 * Any file or write error is logged and not rethrown, so the caller gets no signal that the
	 * file was not written. The try-with-resources closes both streams.
	 */
	public static void generateAndStorePrimeHolder(final String filename) {
		PrimeHolder primeHolder = new PrimeHolder();
		primeHolder.setpMap(generateBinaryMap(31, 1024));
		primeHolder.setqMap(generateFixedKeyMap(10, 1024));
		primeHolder.seteMap(generateFixedKeyMap(12, 512));
		
		try(FileOutputStream fileOutputStream = new FileOutputStream(filename);
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);) {
			objectOutputStream.writeObject(primeHolder);
		} catch (FileNotFoundException exception) {
			LOGGER.error(exception, exception.getMessage());
		} catch (IOException ioException) {
			LOGGER.error(ioException, ioException.getMessage());
		}
	}

	private static Map<Integer, BigInteger> generateBinaryMap(final int size, final int bitLength) {
		Map<Integer, BigInteger> binaryKeyMap = new HashMap<Integer, BigInteger>(size);
		int key = 0;
		Random random = new SecureRandom();
		BigInteger prime = null;
		for (int i = 1; i <= size; i++) {
			// Keys are 2^i - 1: i=1 gives 1, i=3 gives 7, and i=31 gives 2147483647, which is
			// Integer.MAX_VALUE and still fits an int.
			key = (int) (Math.pow(2, i) - 1);
			prime = BigInteger.probablePrime(bitLength, random);
			binaryKeyMap.put(key, prime);
		}
		return binaryKeyMap;
	}
	
	private static Map<Integer, BigInteger> generateFixedKeyMap(final int size, final int bitLength) {
		Map<Integer, BigInteger> fixedKeyMap = new HashMap<Integer, BigInteger>(size);
		Random random = new SecureRandom();
		BigInteger prime = null;
		// Keys run from 1 to size inclusive, with one new bitLength-bit probable prime for each
		// key.
		for (int i = 1; i <= size; i++) {
			prime = BigInteger.probablePrime(bitLength, random);
			fixedKeyMap.put(i, prime);
		}
		return fixedKeyMap;
	}
}
