package com.telrinex.gxt.core.server.util;

import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.shared.constant.NoticeType;
import com.telrinex.gxt.core.shared.constant.NoticeVerification;
import com.telrinex.gxt.core.shared.exception.NoticeException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;

/**
 * Class for Notice properties utility.
 */
public final class NoticeUtil {

	/**
	 * Constructor.
	 */
	private NoticeUtil() {

	}

	/**
	 * LOGGER set logger for class.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(NoticeUtil.class);

	/**
	 * INVALID_NOTICE_TYPE string constant.
	 */
	private static final String INVALID_NOTICE_TYPE = "Invalid Notice Display Type";

	/**
	 * INVALID_NOTICE_VERIFICATION string constant.
	 */
	private static final String INVALID_NOTICE_VERIFICATION = "Invalid Notice Verification Status";

	/**
	 * EMPTY_STRING string constant.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * properties member object.
	 */
	private static Properties properties;
	static {
		// Loaded once, at class initialisation. If the read fails, an empty Properties is used, so
		// the getters below throw NoticeException instead of failing on null.
		properties = loadProperties();
	}

	/**
	 * Returns the notice properties.
	 * @return {@link Properties}
	 */
	public static Properties getProperties() {
		return properties;
	}

	/**
	 * Sets the notice properties.
	 * @param propertiesList
	 */
	public static void setProperties(final Properties propertiesList) {
		// Replaces the shared instance that every getter and later file update reads.
		NoticeUtil.properties = propertiesList;
	}

	/**
	 * get notice type from properties file.
	 * 
	 * @return notice type
	 * @throws NoticeException
	 */
	public static NoticeType getNoticeType() throws NoticeException {
		// A missing value, a non-numeric value or a code unknown to NoticeType all end in
		// NoticeException("invalid_notice_type"). The inner throw is caught by the same catch, so
		// it is logged too.
		String noticeDisplayProperty = properties.getProperty("notice_display");
		NoticeType noticeType;
		try {
			noticeType = NoticeType.get(Integer.parseInt(noticeDisplayProperty));
			if (null == noticeType) {
				throw new NoticeException();
			}
		} catch (Exception e) {
			LOGGER.error(e, INVALID_NOTICE_TYPE + noticeDisplayProperty);
			throw new NoticeException("invalid_notice_type");
		}
		return noticeType;
	}

	/**
	 * get notice verification type from properties file.
	 * 
	 * @return verification status
	 * @throws NoticeException
	 */
	public static NoticeVerification getNoticeVerification() throws NoticeException {
		// Same handling as getNoticeType: any bad or missing value becomes
		// NoticeException("invalid_notice_verification").
		String noticeVerificationProperty = properties.getProperty("notice_verification");
		NoticeVerification noticeVerificationStatus;
		try {
			noticeVerificationStatus = NoticeVerification.get(Integer.parseInt(noticeVerificationProperty));
			if (null == noticeVerificationStatus) {
				throw new NoticeException();
			}
		} catch (Exception e) {
			LOGGER.error(e, INVALID_NOTICE_VERIFICATION + noticeVerificationProperty);
			throw new NoticeException("invalid_notice_verification");
		}
		return noticeVerificationStatus;
	}

	/**
	 * set notice verification in properties and update the properties file in the background.
	 * @param noticeVerification
	 */
	public static void setNoticeVerification(final NoticeVerification noticeVerification) {
		final String noticeVerificationKey = "notice_verification";
		// The in-memory value is set first, so getters see the new status straight away. The file
		// write runs on a new thread for each call, so the caller never waits and a write failure
		// is only logged.
		properties.setProperty(noticeVerificationKey, Integer.toString(noticeVerification.getNoticeVerification()));
		new Thread(new Runnable() {
			public void run() {
				updatePropertiesFile(noticeVerificationKey);
			}
		}).start();
	}

	/**
	 * load properties file
	 * 
	 * @return loaded properties
	 */
	private static Properties loadProperties() {
		Properties properties = null;
		try {
			properties = FileUtils.loadPropertiesFile(getFullPathPropFile(), true);
		} catch (IOException ioException) {
			LOGGER.error(ioException, "Exception occured while reading notice.properties");
			properties = new Properties();
		}
		return properties;
	}

	/**
	 * update properties file with updated notice verification status.
	 */
	static void updatePropertiesFile(final String key) {
		try {
			// Only the changed key is passed on, so other entries in the file are left to
			// FileUtils.updateProperty.
			File noticePropFile = new ClassPathResource(getFullPathPropFile()).getFile();
			Map<String, String> propertyMap = new HashMap<String, String>(1);
			propertyMap.put(key, properties.getProperty(key));
			FileUtils.updateProperty(noticePropFile, propertyMap, EMPTY_STRING);
		} catch (IOException ioException) {
			LOGGER.error(ioException, "Exception occured while updating notice.properties");
		}
	}

	/**
	 * Builds the path of the notice properties file.
	 * @return path of the notice properties file
	 */
	private static String getFullPathPropFile() {
		// For example, META-INF/notice.properties on Unix or META-INF\notice.properties on
		// Windows. Loading and updating both use this path.
		return TelrinexStringUtil.concatenate("META-INF", File.separator,
				"notice", ".properties");
	}
}
