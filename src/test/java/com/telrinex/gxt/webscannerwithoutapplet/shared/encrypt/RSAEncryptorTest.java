package com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.telrinex.dcma.secure.generator.PrimeGenerator;

/**
 * The web scanner's handshake with the scanner toolkit (WebScannerServiceImpl.verifyEncryptedString): a string the toolkit signs
 * on the PrimeHolder file is accepted when checked on the same file and refused when signed on another.
 */
public class RSAEncryptorTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void acceptsAStringSignedOnTheSameFileAndRefusesOneSignedOnAnother() throws Exception {
		final String keys = new File(folder.getRoot(), "obj").getPath();
		final String otherKeys = new File(folder.newFolder("other"), "obj").getPath();
		PrimeGenerator.generateAndStorePrimeHolder(keys);
		PrimeGenerator.generateAndStorePrimeHolder(otherKeys);

		assertNull(RSAEncryptor.decrypt(RSAEncryptor.encrypt(keys), keys));
		assertEquals(HandShakeError.INVALID_STRING, RSAEncryptor.decrypt(RSAEncryptor.encrypt(otherKeys), keys));
	}

	@Test
	public void refusesTheStringWhenTheFileIsMissing() throws Exception {
		final String keys = new File(folder.getRoot(), "obj").getPath();

		assertEquals(HandShakeError.INVALID_STRING, RSAEncryptor.decrypt("12345", keys));
	}
}
