package com.telrinex.dcma.batch.encryption.util;

import com.telrinex.dcma.batch.encryption.service.EncryptionKeyService;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.util.exception.KeyGenerationException;
import com.telrinex.dcma.util.exception.KeyNotFoundException;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class is responsible to find the xml and get the key.
 */

@Service
public class XMLKeyFinder {

	@Autowired
	private EncryptionKeyService encryptionKeyService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	private static String activeKeyIdentifier;

	private static final String[] encodedStrings;

	private static final String[] decodedStrings;

	public byte[] getKey(final File file) throws KeyNotFoundException {
		byte[] key = null;
		if (file != null) {
			String searchSampleName = batchSchemaService.getSearchSampleName();
			String absolutePath = file.getAbsolutePath();
			String localFolderLocation = batchSchemaService.getLocalFolderLocation();
			String testTableFolderName = batchSchemaService.getTestTableFolderName();
			decodeString(-27304, -19930);
			String batchClassId;
			String testKVExtractionFolderName = batchSchemaService.getTestKVExtractionFolderName();
			String testAdvancedKVExtractionFolderName = batchSchemaService.getTestAdvancedKVExtractionFolderName();
			String advancedKVPPFolderName = batchSchemaService.getAdvancedKVPPFolderName();
			String machineExtractionFolder = batchSchemaService.getMachineExtractionFolder();
			decodeString(-27302, -16783);
			if (!TelrinexStringUtil.isNullOrEmpty(searchSampleName) && absolutePath.contains(searchSampleName)) {
				key = getLuceneKey(absolutePath, searchSampleName);
			} else if (!TelrinexStringUtil.isNullOrEmpty(localFolderLocation)
					&& absolutePath.contains(new File(localFolderLocation).getName())) {
				key = getBatchInstanceKey(file);
			} else if (!TelrinexStringUtil.isNullOrEmpty(testTableFolderName) && absolutePath.contains(testTableFolderName)) {
				batchClassId = getBatchClassIdFromFilePath(absolutePath, testTableFolderName);
				key = encryptionKeyService.getTestTableKey(batchClassId);
			} else if (!TelrinexStringUtil.isNullOrEmpty(testKVExtractionFolderName)
					&& absolutePath.contains(testKVExtractionFolderName)) {
				batchClassId = getBatchClassIdFromFilePath(absolutePath, testKVExtractionFolderName);
				key = encryptionKeyService.getTestKVKey(batchClassId);
			} else if (!TelrinexStringUtil.isNullOrEmpty(decodeString(-27301, 20963))
					&& absolutePath.contains(decodeString(-27301, 20963))) {
				batchClassId = getBatchClassIdFromFilePath(absolutePath, decodeString(-27301, 20963));
				key = encryptionKeyService.getTestClassificationKey(batchClassId);
			} else if (!TelrinexStringUtil.isNullOrEmpty(testAdvancedKVExtractionFolderName)
					&& absolutePath.contains(testAdvancedKVExtractionFolderName)) {
				batchClassId = getBatchClassIdFromFilePath(absolutePath, testAdvancedKVExtractionFolderName);
				key = encryptionKeyService.getTestAdvanceKVKey(batchClassId);
			} else if (!TelrinexStringUtil.isNullOrEmpty(advancedKVPPFolderName) && absolutePath.contains(advancedKVPPFolderName)) {
				batchClassId = getBatchClassIdFromFilePath(absolutePath, advancedKVPPFolderName);
				key = encryptionKeyService.getTestKvPageProcessKey(batchClassId);
			} else if (!TelrinexStringUtil.isNullOrEmpty(machineExtractionFolder) && absolutePath.contains(machineExtractionFolder)) {
				batchClassId = getBatchClassIdFromFilePath(absolutePath, machineExtractionFolder);
				String parentPath = file.getPath().substring(0, file.getPath().lastIndexOf(File.separator));
				key = encryptionKeyService.getMachineLearningKey(batchClassId, parentPath);
			} else if (!TelrinexStringUtil.isNullOrEmpty(decodeString(-27303, 18836))
					&& absolutePath.contains(decodeString(-27303, 18836))) {
				batchClassId = getBatchClassIdFromFilePath(absolutePath, decodeString(-27303, 18836));
				String prefixPath = TelrinexStringUtil.concatenate(
						absolutePath.substring(0, absolutePath.lastIndexOf(decodeString(-27303, 18836))),
						decodeString(-27303, 18836));
				key = encryptionKeyService.getKVAcceleratorKey(batchClassId, prefixPath);
			}
		}

		return key;
	}

	private byte[] getLuceneKey(String absoluteFileName, String searchSampleName) throws KeyNotFoundException {
		String batchClassIdentifier = getBatchClassIdFromFilePath(absoluteFileName, searchSampleName);
		return encryptionKeyService.getLuceneIndexKey(batchClassIdentifier);
	}

	private byte[] getBatchInstanceKey(File xmlFile) throws KeyNotFoundException {
		String batchInstanceIdentifier = getBatchInstanceIdentifierForInstanceXML(xmlFile);
		return encryptionKeyService.getBatchInstanceKey(batchInstanceIdentifier);
	}

	public PrivateKeyEncryptionAlgorithm getEncryptionAlgorithm(final File file) {
		PrivateKeyEncryptionAlgorithm encryptionAlgo = null;
		if (file != null) {
			String batchClassIdentifier = null;
			String searchSampleName = batchSchemaService.getSearchSampleName();
			String absolutePath = file.getAbsolutePath();
			String localFolderLocation = batchSchemaService.getLocalFolderLocation();
			String testTableFolderName = batchSchemaService.getTestTableFolderName();
			decodeString(-27301, 20963);
			String testKVExtractionFolderName = batchSchemaService.getTestKVExtractionFolderName();
			String testAdvancedKVExtractionFolderName = batchSchemaService.getTestAdvancedKVExtractionFolderName();
			String machineExtractionFolder = batchSchemaService.getMachineExtractionFolder();
			String advancedKVPPFolderName = batchSchemaService.getAdvancedKVPPFolderName();
			decodeString(-27303, 18836);
			if (!TelrinexStringUtil.isNullOrEmpty(searchSampleName) && absolutePath.contains(searchSampleName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, searchSampleName);
				encryptionAlgo = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
			} else if (!TelrinexStringUtil.isNullOrEmpty(localFolderLocation) && absolutePath.contains(localFolderLocation)) {
				String batchInstanceIdentifier = getBatchInstanceIdentifierForInstanceXML(file);
				encryptionAlgo = encryptionKeyService.getBatchInstanceEncryptionAlgorithm(batchInstanceIdentifier);
			} else if (!TelrinexStringUtil.isNullOrEmpty(testTableFolderName) && absolutePath.contains(testTableFolderName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, testTableFolderName);
				encryptionAlgo = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
			} else if (!TelrinexStringUtil.isNullOrEmpty(testKVExtractionFolderName)
					&& absolutePath.contains(testKVExtractionFolderName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, testKVExtractionFolderName);
				encryptionAlgo = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
			} else if (!TelrinexStringUtil.isNullOrEmpty(decodeString(-27301, 20963))
					&& absolutePath.contains(decodeString(-27301, 20963))) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, decodeString(-27301, 20963));
				encryptionAlgo = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
			} else if (!TelrinexStringUtil.isNullOrEmpty(testAdvancedKVExtractionFolderName)
					&& absolutePath.contains(testAdvancedKVExtractionFolderName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, testAdvancedKVExtractionFolderName);
				encryptionAlgo = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
			} else if (!TelrinexStringUtil.isNullOrEmpty(advancedKVPPFolderName) && absolutePath.contains(advancedKVPPFolderName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, advancedKVPPFolderName);
				encryptionAlgo = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
			} else if (!TelrinexStringUtil.isNullOrEmpty(machineExtractionFolder) && absolutePath.contains(machineExtractionFolder)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, machineExtractionFolder);
				encryptionAlgo = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
			} else if (!TelrinexStringUtil.isNullOrEmpty(decodeString(-27303, 18836))
					&& absolutePath.contains(decodeString(-27303, 18836))) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, decodeString(-27303, 18836));
				encryptionAlgo = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
			}
		}
		return encryptionAlgo;
	}

	public PrivateKeyEncryptionAlgorithm getEncryptionAlgorithm(final String batchClassIdentifier) {
		return encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
	}

	/**
	 * Returns the name of the folder that contains the folder ending with the key indicator in the given path.
	 * 
	 * @param absoluteFileName String
	 * @param keyIndicator String
	 * @return String
	 */
	private static String getBatchClassIdFromFilePath(final String absoluteFileName, final String keyIndicator) {
		int keyIndicatorLength = keyIndicator.length();
		int indexOfKeyIndicator = absoluteFileName.indexOf(keyIndicator);
		String batchClassfolderPath = absoluteFileName.substring(0, indexOfKeyIndicator + keyIndicatorLength);
		File batchClassFolder = new File(batchClassfolderPath);
		File encryptedFile = batchClassFolder.getParentFile();
		return encryptedFile == null ? null : encryptedFile.getName();
	}

	private static String getBatchInstanceIdentifierForInstanceXML(File instanceXMAFile) {
		File batchInstanceFolder = instanceXMAFile.getParentFile();
		return batchInstanceFolder == null ? null : batchInstanceFolder.getName();
	}

	public void generateKey(final File xmlFile) throws KeyGenerationException, KeyNotFoundException {
		String activeKeyIdentifier = getActiveKeyIdentifier();
		if (xmlFile != null) {
			String batchClassIdentifier;
			String searchSampleName = batchSchemaService.getSearchSampleName();
			String absolutePath = xmlFile.getAbsolutePath();
			String testTableFolderName = batchSchemaService.getTestTableFolderName();
			decodeString(-27301, 20963);
			String testKVExtractionFolderName = batchSchemaService.getTestKVExtractionFolderName();
			String testAdvancedKVExtractionFolderName = batchSchemaService.getTestAdvancedKVExtractionFolderName();
			String advancedKVPPFolderName = batchSchemaService.getAdvancedKVPPFolderName();
			decodeString(-27303, 18836);
			if (!TelrinexStringUtil.isNullOrEmpty(searchSampleName) && absolutePath.contains(searchSampleName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, searchSampleName);
				PrivateKeyEncryptionAlgorithm algorithm = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
				encryptionKeyService.generateLuceneIndexKey(batchClassIdentifier, algorithm);
				if (activeKeyIdentifier == null) {
					return;
				}
			}
			if (!TelrinexStringUtil.isNullOrEmpty(testTableFolderName) && absolutePath.contains(testTableFolderName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, testTableFolderName);
				PrivateKeyEncryptionAlgorithm algorithm = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
				encryptionKeyService.generateTestTableKey(batchClassIdentifier, algorithm);
				if (activeKeyIdentifier == null) {
					return;
				}
			}
			if (!TelrinexStringUtil.isNullOrEmpty(testKVExtractionFolderName) && absolutePath.contains(testKVExtractionFolderName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, testKVExtractionFolderName);
				PrivateKeyEncryptionAlgorithm algorithm = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
				encryptionKeyService.generateTestKVKey(batchClassIdentifier, algorithm);
				if (activeKeyIdentifier == null) {
					return;
				}
			}
			if (!TelrinexStringUtil.isNullOrEmpty(decodeString(-27301, 20963))
					&& absolutePath.contains(decodeString(-27301, 20963))) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, decodeString(-27301, 20963));
				PrivateKeyEncryptionAlgorithm algorithm = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
				encryptionKeyService.generateTestClassificationKey(batchClassIdentifier, algorithm);
				if (activeKeyIdentifier == null) {
					return;
				}
			}
			if (!TelrinexStringUtil.isNullOrEmpty(testAdvancedKVExtractionFolderName)
					&& absolutePath.contains(testAdvancedKVExtractionFolderName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, testAdvancedKVExtractionFolderName);
				PrivateKeyEncryptionAlgorithm algorithm = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
				encryptionKeyService.generateTestAdvanceKVKey(batchClassIdentifier, algorithm);
				if (activeKeyIdentifier == null) {
					return;
				}
			}
			if (!TelrinexStringUtil.isNullOrEmpty(advancedKVPPFolderName) && absolutePath.contains(advancedKVPPFolderName)) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, advancedKVPPFolderName);
				PrivateKeyEncryptionAlgorithm algorithm = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
				encryptionKeyService.generateTestKvPageProcessKey(batchClassIdentifier, algorithm);
				if (activeKeyIdentifier == null) {
					return;
				}
			}
			if (!TelrinexStringUtil.isNullOrEmpty(decodeString(-27303, 18836))
					&& absolutePath.contains(decodeString(-27303, 18836))) {
				batchClassIdentifier = getBatchClassIdFromFilePath(absolutePath, decodeString(-27303, 18836));
				PrivateKeyEncryptionAlgorithm algorithm = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassIdentifier);
				encryptionKeyService.generateKVAcceleratorKey(batchClassIdentifier, algorithm);
			}
		}
	}

	/**
	 * Generates a keystore for the given file path.
	 * 
	 * @param batchClassName {@link String}
	 * @param xmlFile {@link File}
	 * @throws KeyGenerationException
	 * @throws KeyNotFoundException
	 */
	public void generateKey(final String batchClassName, final File xmlFile) throws KeyGenerationException, KeyNotFoundException {
		if (xmlFile != null) {
			String absolutePath = xmlFile.getAbsolutePath();
			PrivateKeyEncryptionAlgorithm algorithm = encryptionKeyService.getBatchClassEncryptionAlgorithm(batchClassName);
			encryptionKeyService.generateKeystore(batchClassName, absolutePath, algorithm);
		}
	}

	/**
	 * Finds the key in the specified keystore.
	 * 
	 * @param batchInstanceId {@link String}
	 * @param xmlFile {@link File}
	 * @return byte[] key, or null if the file is null or does not exist
	 * @throws KeyNotFoundException
	 */
	public byte[] getKey(final String batchInstanceId, final File xmlFile) throws KeyNotFoundException {
		byte[] key = null;
		if (xmlFile != null && xmlFile.exists()) {
			key = encryptionKeyService.getKeyFromKeystore(batchInstanceId, xmlFile);
		}
		return key;
	}

	/**
	 * @param activeKeyIdentifier the activeKeyIdentifier to set
	 */
	public static void setActiveKeyIdentifier(String activeKeyIdentifier) {
		XMLKeyFinder.activeKeyIdentifier = activeKeyIdentifier;
	}

	/**
	 * @return the activeKeyIdentifier
	 */
	public static String getActiveKeyIdentifier() {
		return activeKeyIdentifier;
	}

	static {
		String[] encoded = new String[4];
		int encodedIndex = 0;
		String packed = "";
		int packedLength = packed.length();
		char segmentLength = '\u000e';
		int position = -1;
		setActiveKeyIdentifier(null);
		int key = 76;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int charIndex = 0;
			// single-character segments are decoded once before the length check
			boolean decodeFirst = chars.length <= 1;
			while (decodeFirst || charIndex < chars.length) {
				int mask;
				switch (charIndex % 7) {
				case 0:
					mask = 101;
					break;
				case 1:
					mask = 89;
					break;
				case 2:
					mask = 59;
					break;
				case 3:
					mask = 118;
					break;
				case 4:
					mask = 99;
					break;
				case 5:
					mask = 20;
					break;
				default:
					mask = 25;
					break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				charIndex++;
				decodeFirst = false;
			}
			encoded[encodedIndex++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			segmentLength = '\u0013';
			position = -1;
			key = 45;
			lastPart = true;
		}
		encodedStrings = encoded;
		decodedStrings = new String[4];
	}

	/**
	 * Decodes the string constant at the given slot and caches the result.
	 */
	private static String decodeString(final int slotCode, final int seed) {
		int index = (slotCode ^ 0xffff955a) & 0xffff;
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int offset;
			switch (chars[0] & 0xff) {
			case 0: offset = 111; break;
			case 1: offset = 171; break;
			case 2: offset = 1; break;
			case 3: offset = 146; break;
			case 4: offset = 34; break;
			case 5: offset = 238; break;
			case 6: offset = 246; break;
			case 7: offset = 108; break;
			case 8: offset = 210; break;
			case 9: offset = 94; break;
			case 10: offset = 57; break;
			case 11: offset = 199; break;
			case 12: offset = 91; break;
			case 13: offset = 120; break;
			case 14: offset = 230; break;
			case 15: offset = 224; break;
			case 16: offset = 148; break;
			case 17: offset = 121; break;
			case 18: offset = 165; break;
			case 19: offset = 167; break;
			case 20: offset = 178; break;
			case 21: offset = 50; break;
			case 22: offset = 251; break;
			case 23: offset = 31; break;
			case 24: offset = 74; break;
			case 25: offset = 90; break;
			case 26: offset = 218; break;
			case 27: offset = 52; break;
			case 28: offset = 115; break;
			case 29: offset = 105; break;
			case 30: offset = 202; break;
			case 31: offset = 47; break;
			case 32: offset = 132; break;
			case 33: offset = 99; break;
			case 34: offset = 221; break;
			case 35: offset = 28; break;
			case 36: offset = 44; break;
			case 37: offset = 157; break;
			case 38: offset = 180; break;
			case 39: offset = 122; break;
			case 40: offset = 95; break;
			case 41: offset = 189; break;
			case 42: offset = 9; break;
			case 43: offset = 66; break;
			case 44: offset = 229; break;
			case 45: offset = 39; break;
			case 46: offset = 54; break;
			case 47: offset = 77; break;
			case 48: offset = 78; break;
			case 49: offset = 197; break;
			case 50: offset = 227; break;
			case 51: offset = 0; break;
			case 52: offset = 170; break;
			case 53: offset = 81; break;
			case 54: offset = 158; break;
			case 55: offset = 164; break;
			case 56: offset = 145; break;
			case 57: offset = 104; break;
			case 58: offset = 177; break;
			case 59: offset = 37; break;
			case 60: offset = 124; break;
			case 61: offset = 107; break;
			case 62: offset = 144; break;
			case 63: offset = 83; break;
			case 64: offset = 205; break;
			case 65: offset = 92; break;
			case 66: offset = 15; break;
			case 67: offset = 84; break;
			case 68: offset = 243; break;
			case 69: offset = 72; break;
			case 70: offset = 133; break;
			case 71: offset = 113; break;
			case 72: offset = 137; break;
			case 73: offset = 214; break;
			case 74: offset = 5; break;
			case 75: offset = 3; break;
			case 76: offset = 17; break;
			case 77: offset = 173; break;
			case 78: offset = 192; break;
			case 79: offset = 18; break;
			case 80: offset = 191; break;
			case 81: offset = 102; break;
			case 82: offset = 16; break;
			case 83: offset = 188; break;
			case 84: offset = 207; break;
			case 85: offset = 198; break;
			case 86: offset = 30; break;
			case 87: offset = 248; break;
			case 88: offset = 249; break;
			case 89: offset = 45; break;
			case 90: offset = 219; break;
			case 91: offset = 62; break;
			case 92: offset = 59; break;
			case 93: offset = 41; break;
			case 94: offset = 98; break;
			case 95: offset = 136; break;
			case 96: offset = 187; break;
			case 97: offset = 33; break;
			case 98: offset = 116; break;
			case 99: offset = 138; break;
			case 100: offset = 14; break;
			case 101: offset = 242; break;
			case 102: offset = 223; break;
			case 103: offset = 40; break;
			case 104: offset = 85; break;
			case 105: offset = 232; break;
			case 106: offset = 51; break;
			case 107: offset = 65; break;
			case 108: offset = 75; break;
			case 109: offset = 109; break;
			case 110: offset = 190; break;
			case 111: offset = 130; break;
			case 112: offset = 96; break;
			case 113: offset = 2; break;
			case 114: offset = 154; break;
			case 115: offset = 106; break;
			case 116: offset = 209; break;
			case 117: offset = 231; break;
			case 118: offset = 49; break;
			case 119: offset = 43; break;
			case 120: offset = 203; break;
			case 121: offset = 134; break;
			case 122: offset = 240; break;
			case 123: offset = 185; break;
			case 124: offset = 225; break;
			case 125: offset = 80; break;
			case 126: offset = 70; break;
			case 127: offset = 100; break;
			case 128: offset = 179; break;
			case 129: offset = 193; break;
			case 130: offset = 82; break;
			case 131: offset = 61; break;
			case 132: offset = 172; break;
			case 133: offset = 27; break;
			case 134: offset = 211; break;
			case 135: offset = 200; break;
			case 136: offset = 42; break;
			case 137: offset = 143; break;
			case 138: offset = 7; break;
			case 139: offset = 117; break;
			case 140: offset = 150; break;
			case 141: offset = 213; break;
			case 142: offset = 244; break;
			case 143: offset = 208; break;
			case 144: offset = 63; break;
			case 145: offset = 118; break;
			case 146: offset = 215; break;
			case 147: offset = 152; break;
			case 148: offset = 194; break;
			case 149: offset = 36; break;
			case 150: offset = 87; break;
			case 151: offset = 254; break;
			case 152: offset = 8; break;
			case 153: offset = 29; break;
			case 154: offset = 53; break;
			case 155: offset = 86; break;
			case 156: offset = 24; break;
			case 157: offset = 55; break;
			case 158: offset = 56; break;
			case 159: offset = 35; break;
			case 160: offset = 176; break;
			case 161: offset = 153; break;
			case 162: offset = 68; break;
			case 163: offset = 126; break;
			case 164: offset = 103; break;
			case 165: offset = 233; break;
			case 166: offset = 156; break;
			case 167: offset = 175; break;
			case 168: offset = 162; break;
			case 169: offset = 6; break;
			case 170: offset = 217; break;
			case 171: offset = 119; break;
			case 172: offset = 60; break;
			case 173: offset = 123; break;
			case 174: offset = 112; break;
			case 175: offset = 226; break;
			case 176: offset = 241; break;
			case 177: offset = 110; break;
			case 178: offset = 140; break;
			case 179: offset = 166; break;
			case 180: offset = 235; break;
			case 181: offset = 25; break;
			case 182: offset = 67; break;
			case 183: offset = 201; break;
			case 184: offset = 69; break;
			case 185: offset = 58; break;
			case 186: offset = 252; break;
			case 187: offset = 127; break;
			case 188: offset = 186; break;
			case 189: offset = 168; break;
			case 190: offset = 64; break;
			case 191: offset = 38; break;
			case 192: offset = 88; break;
			case 193: offset = 48; break;
			case 194: offset = 142; break;
			case 195: offset = 12; break;
			case 196: offset = 32; break;
			case 197: offset = 89; break;
			case 198: offset = 71; break;
			case 199: offset = 155; break;
			case 200: offset = 114; break;
			case 201: offset = 159; break;
			case 202: offset = 13; break;
			case 203: offset = 139; break;
			case 204: offset = 216; break;
			case 205: offset = 73; break;
			case 206: offset = 101; break;
			case 207: offset = 20; break;
			case 208: offset = 151; break;
			case 209: offset = 141; break;
			case 210: offset = 46; break;
			case 211: offset = 182; break;
			case 212: offset = 128; break;
			case 213: offset = 184; break;
			case 214: offset = 97; break;
			case 215: offset = 135; break;
			case 216: offset = 19; break;
			case 217: offset = 21; break;
			case 218: offset = 181; break;
			case 219: offset = 206; break;
			case 220: offset = 129; break;
			case 221: offset = 149; break;
			case 222: offset = 255; break;
			case 223: offset = 26; break;
			case 224: offset = 245; break;
			case 225: offset = 10; break;
			case 226: offset = 204; break;
			case 227: offset = 250; break;
			case 228: offset = 23; break;
			case 229: offset = 163; break;
			case 230: offset = 131; break;
			case 231: offset = 174; break;
			case 232: offset = 253; break;
			case 233: offset = 22; break;
			case 234: offset = 11; break;
			case 235: offset = 4; break;
			case 236: offset = 239; break;
			case 237: offset = 196; break;
			case 238: offset = 195; break;
			case 239: offset = 160; break;
			case 240: offset = 183; break;
			case 241: offset = 93; break;
			case 242: offset = 220; break;
			case 243: offset = 147; break;
			case 244: offset = 76; break;
			case 245: offset = 236; break;
			case 246: offset = 125; break;
			case 247: offset = 79; break;
			case 248: offset = 237; break;
			case 249: offset = 222; break;
			case 250: offset = 161; break;
			case 251: offset = 169; break;
			case 252: offset = 234; break;
			case 253: offset = 247; break;
			case 254: offset = 228; break;
			default: offset = 212; break;
			}
			int evenKey = (seed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				char cur = chars[i];
				if (i % 2 == 0) {
					chars[i] = (char) (cur ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (cur ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}
}
