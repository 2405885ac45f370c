package com.telrinex.dcma.placeholder;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.BatchLevelField;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.shared.enums.PlaceholderEnum;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * The PlaceholderUtil class represents the util for the Placeholders. The methods contain below handle these static values for local
 * {@link Batch} and {@link Document}, and validates the custom placeholder
 */
public class PlaceholderUtil {

	/**
	 * getHocrPages Returns HocrPages[]
	 * 
	 * @return HocrPages[]
	 */
	public static HocrPages[] getHocrPages() {
		return hocrPages;
	}

	private static final String placeholderMarker;
	private static final String emptyString = "";
	private static final String placeholderSeparator;
	private static final String placeholderSuffix;

	private static String sharedFolderPath;
	private static final TelrinexLogger logger;

	// When no HocrPages are registered, the lookups below continue into their following branches.
	private static HocrPages[] hocrPages;

	private static final String encodedStrings[];
	private static final String decodedStringCache[];

	static {
		String[] encoded = new String[40];
		int count = 0;
		setHocrPages(new HocrPages[4]);
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = 'Y';
		int position = -1;
		int key = 88;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int charIndex = 0;
			do {
				int mask;
				switch (charIndex % 7) {
					case 0 :
						mask = 42;
						break;
					case 1 :
						mask = 39;
						break;
					case 2 :
						mask = 60;
						break;
					case 3 :
						mask = 118;
						break;
					case 4 :
						mask = 17;
						break;
					case 5 :
						mask = 46;
						break;
					default :
						mask = 48;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				charIndex++;
			} while (charIndex < chars.length);
			encoded[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
			} else if (!secondBlock) {
				packed = "";
				packedLength = packed.length();
				segmentLength = '\u0004';
				position = -1;
				key = 118;
				secondBlock = true;
			} else {
				break;
			}
		}
		encodedStrings = encoded;
		decodedStringCache = new String[40];
		placeholderSuffix = decodeString(-9834, -10390);
		placeholderSeparator = decodeString(-9812, 8531);
		placeholderMarker = decodeString(-9831, -21107);
		logger = TelrinexLoggerFactory.getLogger(PlaceholderUtil.class);
	}

	private PlaceholderUtil() {
	}

	/**
	 * Checks whether the given string is a valid placeholder.
	 * 
	 * @param placeholder {@link String}
	 * @return true if the placeholder is valid
	 */
	public static boolean isValidPlaceholder(String placeholder) {
		boolean isValidPlaceHolder = false;
		HocrPages[] localHocrPagesArr = getHocrPages();
		logger.debug(decodeString(-9842, 9283));
		boolean isWellFormed = TelrinexStringUtil.isNotNullOrEmpty(placeholder) && placeholder.length() >= 2
				&& placeholder.startsWith("") && placeholder.endsWith("");
		if (isWellFormed) {
			String tempPlaceholder = placeholder.substring(1, placeholder.length() - 1);
			validation : {
				if (!TelrinexStringUtil.isNotNullOrEmpty(tempPlaceholder)) {
					logger.info(decodeString(-9840, 990));
					break validation;
				}
				if (tempPlaceholder.startsWith(decodeString(-9839, -9899))) {
					logger.info(decodeString(-9836, -26539));
					String strDate = tempPlaceholder.substring(9, tempPlaceholder.length() - 1);
					isValidPlaceHolder = isDateFormatValid(strDate);
					if (localHocrPagesArr != null) {
						break validation;
					}
					HocrPages.setCounter(HocrPages.getCounter() + 1);
				}
				if ((tempPlaceholder.startsWith(decodeString(-9855, -22967))
						&& Pattern.matches(decodeString(-9825, -2161), tempPlaceholder))
						|| (tempPlaceholder.startsWith(decodeString(-9811, 21933))
								&& Pattern.matches(decodeString(-9846, -31272), tempPlaceholder))) {

					logger.info(decodeString(-9829, -22811));
					isValidPlaceHolder = true;
					if (localHocrPagesArr != null) {
						break validation;
					}
				}
				logger.info(decodeString(-9813, 27208));
				isValidPlaceHolder = PlaceholderEnum.validatePlaceholder(tempPlaceholder);
				if (localHocrPagesArr != null) {
					break validation;
				}
				logger.info(decodeString(-9840, 990));
			}
		}
		if (!isWellFormed || localHocrPagesArr == null) {
			logger.info(decodeString(-9848, 10916), placeholder, decodeString(-9845, -15712));
		}
		logger.info(decodeString(-9844, -22627), isValidPlaceHolder);

		return isValidPlaceHolder;
	}

	/**
	 * Method to get the actual value of the given placeholder.
	 * 
	 * @param placeholder {@link String}
	 * @param batch {@link Batch}
	 * @param document {@link Document}
	 * @return value {@link String}
	 */
	public static String getPlaceholderValue(String placeholder, Batch batch, Document document) {

		String value = "";
		HocrPages[] localHocrPagesArr = getHocrPages();
		logger.info(decodeString(-9835, 26951), placeholder);
		boolean isValid = isValidPlaceholder(placeholder);
		if (isValid) {

			String tempPlaceholder = placeholder.substring(1, placeholder.length() - 1);
			resolution : {
				if (tempPlaceholder.startsWith(decodeString(-9856, -23430))) {
					String strDate = tempPlaceholder.substring(9, tempPlaceholder.length() - 1);
					value = new SimpleDateFormat(strDate).format(new Date());
					if (localHocrPagesArr != null) {
						break resolution;
					}
				}
				if (tempPlaceholder.startsWith(decodeString(-9852, 15125))) {
					value = findDLFValue(tempPlaceholder, document);
					if (localHocrPagesArr != null) {
						break resolution;
					}
				}
				if (tempPlaceholder.startsWith(decodeString(-9837, 4156))) {
					value = findBCFValue(tempPlaceholder, batch);
					if (localHocrPagesArr != null) {
						break resolution;
					}
				}
				logger.debug(decodeString(-9815, -19063));
				value = findOtherStaticValues(tempPlaceholder, batch, document);
			}
		}
		if (!isValid || localHocrPagesArr == null) {
			logger.info(decodeString(-9850, -18197));
		}
		logger.info(decodeString(-9838, 17321), placeholder, decodeString(-9816, -16166), value);
		if (HocrPages.getResetFlag() != 0) {
			setHocrPages(new HocrPages[4]);
		}
		return value;
	}

	/**
	 * Finds all other static values of {@link Batch} or {@link Document} except batch class field and document level field.
	 * 
	 * @param fieldName {@link String}
	 * @param batch {@link Batch}
	 * @param document {@link Document}
	 * @return value {@link String}
	 */
	private static String findOtherStaticValues(String fieldName, Batch batch, Document document) {

		HocrPages[] localHocrPagesArr = getHocrPages();
		logger.debug(decodeString(-9814, -7536));
		String value = emptyString;
		PlaceholderEnum placeHolder = PlaceholderEnum.findPlaceholderEnumByStringValue(fieldName);
		switch (placeHolder) {
			case SHARED_FOLDER :
				value = getSharedFolderPath();
				if (localHocrPagesArr != null) {
					break;
				}
			case SERVER_NAME :
				value = TelrinexContext.getHostAddress();
				if (localHocrPagesArr != null) {
					break;
				}
			case BC_IDENTIFIER :
				value = batch.getBatchClassIdentifier();
				if (localHocrPagesArr != null) {
					break;
				}
			case BC_NAME :
				value = batch.getBatchClassName();
				if (localHocrPagesArr != null) {
					break;
				}
			case BC_DESCRIPTION :
				value = batch.getBatchClassDescription();
				if (localHocrPagesArr != null) {
					break;
				}
			case BI_CREATION_DATE :
				value = Timestamp.valueOf(batch.getBatchCreationDate()).toLocalDateTime()
						.format(DateTimeFormatter.ofPattern(decodeString(-9810, -24981)));
				if (localHocrPagesArr != null) {
					break;
				}
			case BI_UNC_FOLDER_PATH :
				value = batch.getUNCFolderPath();
				if (localHocrPagesArr != null) {
					break;
				}
			case BI_IDENTIFIER :
				value = batch.getBatchInstanceIdentifier();
				if (localHocrPagesArr != null) {
					break;
				}
			case BI_NAME :
				value = batch.getBatchName();
				if (localHocrPagesArr != null) {
					break;
				}
			case BI_UUID :
				logger.info(decodeString(-9827, 16381));
				if (localHocrPagesArr != null) {
					break;
				}
			case BI_DESCRIPTION :
				value = batch.getBatchDescription();
				if (localHocrPagesArr != null) {
					break;
				}
			case BI_REVIEWED_BY :
				value = batch.getBatchReviewedBy();
				if (localHocrPagesArr != null) {
					break;
				}
			case BI_VALIDATED_BY :
				value = batch.getBatchValidatedBy();
				if (localHocrPagesArr != null) {
					break;
				}
			case DOC_UUID :
				logger.info(decodeString(-9847, -4334));
				if (localHocrPagesArr != null) {
					break;
				}
			case DOC_DOCTYPE :
				value = document.getType();
				if (localHocrPagesArr != null) {
					break;
				}
			case DOC_IDENTIFIER :
				value = document.getIdentifier();
				if (localHocrPagesArr != null) {
					break;
				}
			case DOC_DESCRIPTION :
				value = document.getDescription();
				if (localHocrPagesArr != null) {
					break;
				}
			case DOC_PAGE_COUNT :
				if (null == document.getPages() || !CollectionUtil.isNotEmpty(document.getPages().getPage())) {
					break;
				}
				value = String.valueOf(document.getPages().getPage().size());
				if (localHocrPagesArr != null) {
					break;
				}
			default :
				logger.info(decodeString(-9828, -4804));
				break;
		}
		logger.info(decodeString(-9843, 12497), value);
		return value;
	}

	/**
	 * Gets the shared folder property configured for the batch; the value is cached after the first lookup.
	 * 
	 * @return batchLocalPath {@link String}
	 */
	private static String getSharedFolderPath() {
		if (TelrinexStringUtil.isNullOrEmpty(sharedFolderPath)) {
			sharedFolderPath = getProperty(ICommonConstants.DCMA_BATCH, decodeString(-9833, 24400));
		}

		return sharedFolderPath;
	}

	private static String getProperty(final String prefix, final String subString) {
		String subPrefix = emptyString;
		try {
			Properties allProperties = ApplicationConfigProperties.getApplicationConfigProperties().getAllProperties(prefix);
			subPrefix = allProperties.getProperty(subString);
		} catch (IOException ioException) {
			// No Action
		}
		return subPrefix;
	}

	/**
	 * Find's the value of the {@link BatchLevelField} from the {@link Batch} for the given placeholder.
	 * 
	 * @param placeholder {@link String}
	 * @param batch {@link Batch}
	 * @return value {@link String}
	 */
	private static String findBCFValue(String placeholder, Batch batch) {

		String value;
		HocrPages[] localHocrPagesArr = getHocrPages();
		String fieldName = placeholder.substring(placeholder.indexOf("") + 1, placeholder.lastIndexOf(""));
		if (TelrinexStringUtil.isNotNullOrEmpty(fieldName) && null != batch.getBatchLevelFields()
				&& CollectionUtil.isNotEmpty(batch.getBatchLevelFields().getBatchLevelField())) {
			logger.debug(decodeString(-9826, 3908), fieldName);
			List<BatchLevelField> batchLevelFieldList = batch.getBatchLevelFields().getBatchLevelField();

			Optional<BatchLevelField> batchLevelField = batchLevelFieldList.stream()
					.filter(batchLevelFieldObj -> fieldName.equals(batchLevelFieldObj.getName())).findFirst();

			value = batchLevelField.isPresent() ? batchLevelField.get().getValue() : emptyString;
			if (localHocrPagesArr != null) {
				logger.info(decodeString(-9830, -32308), value);
				return value;
			}
		}
		value = emptyString;
		logger.info(decodeString(-9854, 9141), fieldName, decodeString(-9851, -4841));
		logger.info(decodeString(-9830, -32308), value);
		return value;
	}

	/**
	 * Find's the value of the {@link DocField} from the {@link Document} for the given placeholder.
	 * 
	 * @param placeholder {@link String}
	 * @param document {@link Document}
	 * @return value {@link String}
	 */
	private static String findDLFValue(String placeholder, Document document) {

		String value;
		HocrPages[] localHocrPagesArr = getHocrPages();
		String fieldName = placeholder.substring(placeholder.indexOf('$') + 1, placeholder.lastIndexOf(':'));
		if (TelrinexStringUtil.isNotNullOrEmpty(fieldName) && null != document.getDocumentLevelFields()
				&& CollectionUtil.isNotEmpty(document.getDocumentLevelFields().getDocumentLevelField())) {
			logger.debug(decodeString(-9853, 19373), fieldName);

			List<DocField> docLevelFieldList = document.getDocumentLevelFields().getDocumentLevelField();
			Optional<DocField> docField = docLevelFieldList.stream()
					.filter(docLevelField -> fieldName.equals(docLevelField.getName())).findFirst();

			value = docField.isPresent() ? docField.get().getValue() : emptyString;
			if (localHocrPagesArr != null) {
				logger.info(decodeString(-9849, -15053), value);
				return value;
			}
		}
		value = emptyString;
		logger.info(decodeString(-9841, 10105), fieldName, decodeString(-9809, -4720));
		logger.info(decodeString(-9849, -15053), value);
		return value;
	}

	/**
	 * Helper method to determine the validity of the given date format.
	 * 
	 * @param dateFormat as String
	 * @return the boolean
	 */
	private static boolean isDateFormatValid(String dateFormat) {
		logger.debug(decodeString(-9832, -25140), dateFormat);
		try {
			new SimpleDateFormat(dateFormat);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * To set the HocrPages[]
	 * 
	 * @param hocrPages2
	 */
	public static void setHocrPages(HocrPages[] hocrPages2) {
		hocrPages = hocrPages2;
	}

	/**
	 * Decodes the string stored under the given id and caches the result.
	 * 
	 * @param stringId the id of the encoded string
	 * @param seed the seed used to derive the decoding keys
	 * @return String
	 */
	private static String decodeString(int stringId, int seed) {
		int index = (stringId ^ 0xFFFFD98B) & 0xFFFF;
		String cachedString = decodedStringCache[index];

		if (cachedString != null) {
			return cachedString;
		}
		String encodedString = encodedStrings[index];

		char[] encodedChars = encodedString.toCharArray();
		final int encodedChar1 = encodedChars[0] & 0xff;
		int decodedChar1;
		switch (encodedChar1) {
			case 0 :
				decodedChar1 = 106;
				break;
			case 1 :
				decodedChar1 = 61;
				break;
			case 2 :
				decodedChar1 = 179;
				break;
			case 3 :
				decodedChar1 = 168;
				break;
			case 4 :
				decodedChar1 = 59;
				break;
			case 5 :
				decodedChar1 = 124;
				break;
			case 6 :
				decodedChar1 = 211;
				break;
			case 7 :
				decodedChar1 = 47;
				break;
			case 8 :
				decodedChar1 = 129;
				break;
			case 9 :
				decodedChar1 = 200;
				break;
			case 10 :
				decodedChar1 = 33;
				break;
			case 11 :
				decodedChar1 = 178;
				break;
			case 12 :
				decodedChar1 = 126;
				break;
			case 13 :
				decodedChar1 = 253;
				break;
			case 14 :
				decodedChar1 = 56;
				break;
			case 15 :
				decodedChar1 = 134;
				break;
			case 16 :
				decodedChar1 = 20;
				break;
			case 17 :
				decodedChar1 = 53;
				break;
			case 18 :
				decodedChar1 = 64;
				break;
			case 19 :
				decodedChar1 = 27;
				break;
			case 20 :
				decodedChar1 = 251;
				break;
			case 21 :
				decodedChar1 = 9;
				break;
			case 22 :
				decodedChar1 = 209;
				break;
			case 23 :
				decodedChar1 = 246;
				break;
			case 24 :
				decodedChar1 = 78;
				break;
			case 25 :
				decodedChar1 = 135;
				break;
			case 26 :
				decodedChar1 = 188;
				break;
			case 27 :
				decodedChar1 = 187;
				break;
			case 28 :
				decodedChar1 = 177;
				break;
			case 29 :
				decodedChar1 = 233;
				break;
			case 30 :
				decodedChar1 = 89;
				break;
			case 31 :
				decodedChar1 = 82;
				break;
			case 32 :
				decodedChar1 = 164;
				break;
			case 33 :
				decodedChar1 = 81;
				break;
			case 34 :
				decodedChar1 = 194;
				break;
			case 35 :
				decodedChar1 = 155;
				break;
			case 36 :
				decodedChar1 = 71;
				break;
			case 37 :
				decodedChar1 = 12;
				break;
			case 38 :
				decodedChar1 = 239;
				break;
			case 39 :
				decodedChar1 = 237;
				break;
			case 40 :
				decodedChar1 = 221;
				break;
			case 41 :
				decodedChar1 = 220;
				break;
			case 42 :
				decodedChar1 = 34;
				break;
			case 43 :
				decodedChar1 = 167;
				break;
			case 44 :
				decodedChar1 = 160;
				break;
			case 45 :
				decodedChar1 = 15;
				break;
			case 46 :
				decodedChar1 = 227;
				break;
			case 47 :
				decodedChar1 = 199;
				break;
			case 48 :
				decodedChar1 = 35;
				break;
			case 49 :
				decodedChar1 = 163;
				break;
			case 50 :
				decodedChar1 = 191;
				break;
			case 51 :
				decodedChar1 = 195;
				break;
			case 52 :
				decodedChar1 = 110;
				break;
			case 53 :
				decodedChar1 = 68;
				break;
			case 54 :
				decodedChar1 = 40;
				break;
			case 55 :
				decodedChar1 = 96;
				break;
			case 56 :
				decodedChar1 = 113;
				break;
			case 57 :
				decodedChar1 = 104;
				break;
			case 58 :
				decodedChar1 = 41;
				break;
			case 59 :
				decodedChar1 = 197;
				break;
			case 60 :
				decodedChar1 = 26;
				break;
			case 61 :
				decodedChar1 = 171;
				break;
			case 62 :
				decodedChar1 = 162;
				break;
			case 63 :
				decodedChar1 = 206;
				break;
			case 64 :
				decodedChar1 = 170;
				break;
			case 65 :
				decodedChar1 = 29;
				break;
			case 66 :
				decodedChar1 = 252;
				break;
			case 67 :
				decodedChar1 = 7;
				break;
			case 68 :
				decodedChar1 = 139;
				break;
			case 69 :
				decodedChar1 = 50;
				break;
			case 70 :
				decodedChar1 = 117;
				break;
			case 71 :
				decodedChar1 = 69;
				break;
			case 72 :
				decodedChar1 = 112;
				break;
			case 73 :
				decodedChar1 = 243;
				break;
			case 74 :
				decodedChar1 = 201;
				break;
			case 75 :
				decodedChar1 = 44;
				break;
			case 76 :
				decodedChar1 = 255;
				break;
			case 77 :
				decodedChar1 = 93;
				break;
			case 78 :
				decodedChar1 = 43;
				break;
			case 79 :
				decodedChar1 = 196;
				break;
			case 80 :
				decodedChar1 = 193;
				break;
			case 81 :
				decodedChar1 = 229;
				break;
			case 82 :
				decodedChar1 = 107;
				break;
			case 83 :
				decodedChar1 = 248;
				break;
			case 84 :
				decodedChar1 = 103;
				break;
			case 85 :
				decodedChar1 = 205;
				break;
			case 86 :
				decodedChar1 = 36;
				break;
			case 87 :
				decodedChar1 = 85;
				break;
			case 88 :
				decodedChar1 = 161;
				break;
			case 89 :
				decodedChar1 = 42;
				break;
			case 90 :
				decodedChar1 = 46;
				break;
			case 91 :
				decodedChar1 = 190;
				break;
			case 92 :
				decodedChar1 = 176;
				break;
			case 93 :
				decodedChar1 = 76;
				break;
			case 94 :
				decodedChar1 = 215;
				break;
			case 95 :
				decodedChar1 = 24;
				break;
			case 96 :
				decodedChar1 = 236;
				break;
			case 97 :
				decodedChar1 = 232;
				break;
			case 98 :
				decodedChar1 = 95;
				break;
			case 99 :
				decodedChar1 = 141;
				break;
			case 100 :
				decodedChar1 = 62;
				break;
			case 101 :
				decodedChar1 = 174;
				break;
			case 102 :
				decodedChar1 = 210;
				break;
			case 103 :
				decodedChar1 = 66;
				break;
			case 104 :
				decodedChar1 = 16;
				break;
			case 105 :
				decodedChar1 = 79;
				break;
			case 106 :
				decodedChar1 = 119;
				break;
			case 107 :
				decodedChar1 = 14;
				break;
			case 108 :
				decodedChar1 = 11;
				break;
			case 109 :
				decodedChar1 = 23;
				break;
			case 110 :
				decodedChar1 = 125;
				break;
			case 111 :
				decodedChar1 = 128;
				break;
			case 112 :
				decodedChar1 = 238;
				break;
			case 113 :
				decodedChar1 = 140;
				break;
			case 114 :
				decodedChar1 = 249;
				break;
			case 115 :
				decodedChar1 = 235;
				break;
			case 116 :
				decodedChar1 = 13;
				break;
			case 117 :
				decodedChar1 = 123;
				break;
			case 118 :
				decodedChar1 = 166;
				break;
			case 119 :
				decodedChar1 = 131;
				break;
			case 120 :
				decodedChar1 = 38;
				break;
			case 121 :
				decodedChar1 = 148;
				break;
			case 122 :
				decodedChar1 = 231;
				break;
			case 123 :
				decodedChar1 = 45;
				break;
			case 124 :
				decodedChar1 = 151;
				break;
			case 125 :
				decodedChar1 = 18;
				break;
			case 126 :
				decodedChar1 = 153;
				break;
			case 127 :
				decodedChar1 = 97;
				break;
			case 128 :
				decodedChar1 = 133;
				break;
			case 129 :
				decodedChar1 = 245;
				break;
			case 130 :
				decodedChar1 = 74;
				break;
			case 131 :
				decodedChar1 = 77;
				break;
			case 132 :
				decodedChar1 = 28;
				break;
			case 133 :
				decodedChar1 = 254;
				break;
			case 134 :
				decodedChar1 = 87;
				break;
			case 135 :
				decodedChar1 = 2;
				break;
			case 136 :
				decodedChar1 = 86;
				break;
			case 137 :
				decodedChar1 = 198;
				break;
			case 138 :
				decodedChar1 = 223;
				break;
			case 139 :
				decodedChar1 = 130;
				break;
			case 140 :
				decodedChar1 = 241;
				break;
			case 141 :
				decodedChar1 = 175;
				break;
			case 142 :
				decodedChar1 = 186;
				break;
			case 143 :
				decodedChar1 = 111;
				break;
			case 144 :
				decodedChar1 = 72;
				break;
			case 145 :
				decodedChar1 = 51;
				break;
			case 146 :
				decodedChar1 = 144;
				break;
			case 147 :
				decodedChar1 = 90;
				break;
			case 148 :
				decodedChar1 = 102;
				break;
			case 149 :
				decodedChar1 = 25;
				break;
			case 150 :
				decodedChar1 = 54;
				break;
			case 151 :
				decodedChar1 = 181;
				break;
			case 152 :
				decodedChar1 = 92;
				break;
			case 153 :
				decodedChar1 = 214;
				break;
			case 154 :
				decodedChar1 = 240;
				break;
			case 155 :
				decodedChar1 = 152;
				break;
			case 156 :
				decodedChar1 = 218;
				break;
			case 157 :
				decodedChar1 = 108;
				break;
			case 158 :
				decodedChar1 = 114;
				break;
			case 159 :
				decodedChar1 = 244;
				break;
			case 160 :
				decodedChar1 = 157;
				break;
			case 161 :
				decodedChar1 = 55;
				break;
			case 162 :
				decodedChar1 = 219;
				break;
			case 163 :
				decodedChar1 = 3;
				break;
			case 164 :
				decodedChar1 = 94;
				break;
			case 165 :
				decodedChar1 = 99;
				break;
			case 166 :
				decodedChar1 = 136;
				break;
			case 167 :
				decodedChar1 = 32;
				break;
			case 168 :
				decodedChar1 = 91;
				break;
			case 169 :
				decodedChar1 = 173;
				break;
			case 170 :
				decodedChar1 = 172;
				break;
			case 171 :
				decodedChar1 = 63;
				break;
			case 172 :
				decodedChar1 = 4;
				break;
			case 173 :
				decodedChar1 = 234;
				break;
			case 174 :
				decodedChar1 = 73;
				break;
			case 175 :
				decodedChar1 = 70;
				break;
			case 176 :
				decodedChar1 = 138;
				break;
			case 177 :
				decodedChar1 = 10;
				break;
			case 178 :
				decodedChar1 = 208;
				break;
			case 179 :
				decodedChar1 = 182;
				break;
			case 180 :
				decodedChar1 = 145;
				break;
			case 181 :
				decodedChar1 = 158;
				break;
			case 182 :
				decodedChar1 = 115;
				break;
			case 183 :
				decodedChar1 = 147;
				break;
			case 184 :
				decodedChar1 = 185;
				break;
			case 185 :
				decodedChar1 = 116;
				break;
			case 186 :
				decodedChar1 = 75;
				break;
			case 187 :
				decodedChar1 = 217;
				break;
			case 188 :
				decodedChar1 = 165;
				break;
			case 189 :
				decodedChar1 = 225;
				break;
			case 190 :
				decodedChar1 = 247;
				break;
			case 191 :
				decodedChar1 = 121;
				break;
			case 192 :
				decodedChar1 = 57;
				break;
			case 193 :
				decodedChar1 = 184;
				break;
			case 194 :
				decodedChar1 = 149;
				break;
			case 195 :
				decodedChar1 = 142;
				break;
			case 196 :
				decodedChar1 = 109;
				break;
			case 197 :
				decodedChar1 = 204;
				break;
			case 198 :
				decodedChar1 = 105;
				break;
			case 199 :
				decodedChar1 = 19;
				break;
			case 200 :
				decodedChar1 = 80;
				break;
			case 201 :
				decodedChar1 = 212;
				break;
			case 202 :
				decodedChar1 = 192;
				break;
			case 203 :
				decodedChar1 = 58;
				break;
			case 204 :
				decodedChar1 = 60;
				break;
			case 205 :
				decodedChar1 = 202;
				break;
			case 206 :
				decodedChar1 = 49;
				break;
			case 207 :
				decodedChar1 = 180;
				break;
			case 208 :
				decodedChar1 = 65;
				break;
			case 209 :
				decodedChar1 = 159;
				break;
			case 210 :
				decodedChar1 = 213;
				break;
			case 211 :
				decodedChar1 = 226;
				break;
			case 212 :
				decodedChar1 = 37;
				break;
			case 213 :
				decodedChar1 = 127;
				break;
			case 214 :
				decodedChar1 = 30;
				break;
			case 215 :
				decodedChar1 = 52;
				break;
			case 216 :
				decodedChar1 = 150;
				break;
			case 217 :
				decodedChar1 = 22;
				break;
			case 218 :
				decodedChar1 = 1;
				break;
			case 219 :
				decodedChar1 = 207;
				break;
			case 220 :
				decodedChar1 = 98;
				break;
			case 221 :
				decodedChar1 = 242;
				break;
			case 222 :
				decodedChar1 = 224;
				break;
			case 223 :
				decodedChar1 = 169;
				break;
			case 224 :
				decodedChar1 = 143;
				break;
			case 225 :
				decodedChar1 = 39;
				break;
			case 226 :
				decodedChar1 = 222;
				break;
			case 227 :
				decodedChar1 = 100;
				break;
			case 228 :
				decodedChar1 = 132;
				break;
			case 229 :
				decodedChar1 = 48;
				break;
			case 230 :
				decodedChar1 = 146;
				break;
			case 231 :
				decodedChar1 = 84;
				break;
			case 232 :
				decodedChar1 = 88;
				break;
			case 233 :
				decodedChar1 = 5;
				break;
			case 234 :
				decodedChar1 = 203;
				break;
			case 235 :
				decodedChar1 = 122;
				break;
			case 236 :
				decodedChar1 = 67;
				break;
			case 237 :
				decodedChar1 = 250;
				break;
			case 238 :
				decodedChar1 = 154;
				break;
			case 239 :
				decodedChar1 = 216;
				break;
			case 240 :
				decodedChar1 = 230;
				break;
			case 241 :
				decodedChar1 = 137;
				break;
			case 242 :
				decodedChar1 = 156;
				break;
			case 243 :
				decodedChar1 = 183;
				break;
			case 244 :
				decodedChar1 = 0;
				break;
			case 245 :
				decodedChar1 = 21;
				break;
			case 246 :
				decodedChar1 = 31;
				break;
			case 247 :
				decodedChar1 = 83;
				break;
			case 248 :
				decodedChar1 = 189;
				break;
			case 249 :
				decodedChar1 = 228;
				break;
			case 250 :
				decodedChar1 = 120;
				break;
			case 251 :
				decodedChar1 = 8;
				break;
			case 252 :
				decodedChar1 = 17;
				break;
			case 253 :
				decodedChar1 = 6;
				break;
			case 254 :
				decodedChar1 = 101;
				break;
			default :
				decodedChar1 = 118;
				break;
		}

		int mk1 = (seed & 0xFF) - decodedChar1;
		if (mk1 < 0) {
			mk1 += 256;
		}
		int mk2 = ((seed & 0xFFFF) >>> 8) - decodedChar1;
		if (mk2 < 0) {
			mk2 += 256;
		}
		for (int ii = 0; ii < encodedChars.length; ii++) {
			char encodedChar = encodedChars[ii];
			if (ii % 2 == 0) {
				encodedChars[ii] = (char) (encodedChar ^ mk1);
				mk1 = (mk1 >>> 3 | mk1 << 5) ^ encodedChars[ii];
				mk1 &= 0xFF;
			} else {
				encodedChars[ii] = (char) (encodedChar ^ mk2);
				mk2 = (mk2 >>> 3 | mk2 << 5) ^ encodedChars[ii];
				mk2 &= 0xFF;
			}
		}
		String decodedString = new String(encodedChars).intern();
		decodedStringCache[index] = decodedString;
		return decodedString;
	}

}
