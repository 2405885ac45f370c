/*
 * Builds an RSA key triple from prime tables read from a serialized PrimeHolder file, picking
 * entries by the current GMT day and month. encrypt takes a marker string that carries the current
 * time and the PrimeHolder version, and raises it to the public exponent. decrypt applies the
 * private exponent and checks the marker and version. Both methods rebuild the keys from the file
 * and the clock, so a value decrypts only while the GMT day and month stay the same.
 */
package com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt;

import com.telrinex.dcma.secure.generator.PrimeHolder;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.TimeZone;

public class RSAEncryptor {
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(RSAEncryptor.class);

	public static String encrypt(String classPathString) {
		// If the key file cannot be read, the keys are null and encrypt returns null.
		BigInteger[] generateKeys = genrateKeys(classPathString);
		String encrypedValue = null;
		if (null != generateKeys) {
			String encryptString = getEncryptString(PrimeHolder.getVerison());
			byte[] bytes = encryptString.getBytes();
			BigInteger n = new BigInteger(bytes);
			// Computes message^e mod n and returns it as a decimal string, which decrypt parses
			// back.
			encrypedValue = n.modPow(generateKeys[0], generateKeys[1]).toString();
		}
		return encrypedValue;
	}

	public static HandShakeError decrypt(String encryptedValue, String classPathString) {
		BigInteger[] generateKeys = genrateKeys(classPathString);
		// Stays INVALID_STRING when the keys cannot be built.
		HandShakeError handShakeError = HandShakeError.INVALID_STRING;
		if (null != generateKeys) {
			BigInteger bigInt = new BigInteger(encryptedValue);
			byte[] decryptString = bigInt.modPow(generateKeys[2], generateKeys[1]).toByteArray();
			String dencryedDataString = new String(decryptString);
			// A null result means both the marker and the version matched.
			handShakeError = matchDecryptString(dencryedDataString,PrimeHolder.getVerison());
		}
		return handShakeError;
	}
	
	private static BigInteger [] genrateKeys(String resourcePath){
		PrimeHolder primeHolder = null;
		BigInteger p;
		BigInteger q;
		BigInteger e;
		BigInteger n;
		BigInteger phi;
		BigInteger bigInt[] = null;
		try(FileInputStream fo = new FileInputStream(resourcePath); 
			ObjectInputStream inp = new ObjectInputStream(fo);) {
			// A read failure is logged and leaves primeHolder null, so the method returns null.
			primeHolder = (PrimeHolder) inp.readObject();
		} catch (FileNotFoundException e1) {
			LOGGER.error(e1, e1.getMessage());
		} catch (IOException e1) {
			LOGGER.error(e1, e1.getMessage());
		} catch (ClassNotFoundException e1) {
			LOGGER.error(e1, e1.getMessage());
		} 		
		if(null != primeHolder){
			Calendar gMTCalendar = Calendar.getInstance();
			gMTCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
			int date = gMTCalendar.get(Calendar.DATE);
			int month = gMTCalendar.get(Calendar.MONTH) + 1;
			// A day of month d selects key 2^d - 1. For example, day 3 gives 7, and day 31 gives
			// Integer.MAX_VALUE.
			p = primeHolder.getpMap().get((int) (Math.pow(2, date) - 1));
			// The q key is the digit root of day plus month, so it is always in 1..9.
			q = primeHolder.getqMap().get(getSingleDigitSum(date, month));
			// Calendar months are 0-based, so the key here runs from 1 to 12.
			e = primeHolder.geteMap().get(month);
			n = p.multiply(q);
			phi = (p.subtract(BigInteger.ONE)).multiply(q.subtract(BigInteger.ONE));
			// Move the public exponent up until it is coprime with phi, but not beyond phi
			while (phi.gcd(e).compareTo(BigInteger.ONE) > 0 && e.compareTo(phi) < 0)
			{
			  e = e.add(BigInteger.ONE);
			}
			// modInverse throws ArithmeticException if the loop stopped at phi while e was still
			// not coprime with it.
			BigInteger d = e.modInverse(phi);
			// Callers depend on this order: index 0 is e, index 1 is n, index 2 is d.
			bigInt = new BigInteger[3];
			bigInt[0] = e;
			bigInt[1] = n;
			bigInt[2] = d;
		}		
		return bigInt;
	}
	
	private static String getEncryptString(String version){
		// The timestamps make each ciphertext different. On decrypt, only the @M: and @V: fields
		// are checked.
		return "@T:"+ System.currentTimeMillis() +"@M:" + "TelrinexScannerToolkit" + "@T:"+ System.currentTimeMillis() +"@V:"+version;
	}
	
	private static HandShakeError matchDecryptString(String dencryedDataString,String version){
		HandShakeError handShakeError = null;
		String handShake = "@M:";
		String versionTex = "@V:";
		// Null input falls through and returns null.
		if(null != dencryedDataString){
			int indexOf = dencryedDataString.indexOf(handShake);
			String handShake2 = "TelrinexScannerToolkit";
			String substring = "";
			// The bounds check stops substring from throwing when the marker sits too near the end
			// of the text.
			if (-1 != indexOf && indexOf+handShake.length()+handShake2.length() <= dencryedDataString.length()) {
				substring = dencryedDataString.substring(indexOf+handShake.length(),indexOf+handShake.length()+handShake2.length());
			}
			if (-1 == indexOf|| (!handShake2.equals(substring))) {
				handShakeError = HandShakeError.INVALID_STRING;
			}else{
				indexOf = dencryedDataString.indexOf(versionTex);
				int length = dencryedDataString.length();
				String version2 = "";
				// If too little text follows @V: for the expected version, this counts as a
				// missing marker and yields INVALID_VERSION.
				if((indexOf+versionTex.length()+version.length()) > length){
					indexOf = -1;
				}else{
					version2 = dencryedDataString.substring(indexOf+versionTex.length(),indexOf+versionTex.length()+version.length());
				}
				if(-1 == indexOf || (!version.equals(version2))){
					handShakeError = HandShakeError.INVALID_VERSION;
				}
			}
		}
		return handShakeError;
	}
	
	// Repeatedly sums the decimal digits of day + month until a single digit remains
	private static int getSingleDigitSum(int day, int month){
		int sum = day + month;
		int value = 0;
		while (true) {
			while (sum != 0) {
				value += sum % 10;
				sum = sum / 10;
			}
			// Example: day 28 and month 9 give 37, then 3+7 = 10, then 1+0 = 1.
			if(value <= 9){
				return value;
			}
			sum = value;
			value = 0;
		}
	}
	
	public static void main(String[] args) {
		// Runs ten round trips with the key file "prime" in the working directory, printing each
		// ciphertext and its check result.
		for(int i =1;i<=10;i++){
			String s = encrypt("prime");
			System.out.println(s);
			HandShakeError decrypt = decrypt(s, "prime");
			System.out.println(decrypt);
		}
	}

}
