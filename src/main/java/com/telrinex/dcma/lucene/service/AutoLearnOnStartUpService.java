package com.telrinex.dcma.lucene.service;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * AutoLearnOnStartUpService implementation to initiate Autolearning on JVM Startup.
 * 
 * 
 */
public class AutoLearnOnStartUpService {

	/**
	 * logger Logger variable for logging.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(AutoLearnServiceImpl.class);

	/**
	 * autoLearnService Object of AutoLearnService.
	 */
	@Autowired
	private AutoLearnService autoLearnService;

	/**
	 * Message logged when the service is initialised.
	 */
	private static final String startupMessage = decode("");

	/**
	 * Decodes an encoded string by XOR-ing each character with a repeating key.
	 * 
	 * @param encoded the encoded string
	 * @return the decoded, interned string
	 */
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 90;
					break;
				case 3:
					key = 98;
					break;
				case 4:
					key = 25;
					break;
				case 5:
					key = 44;
					break;
				default:
					key = 57;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * init method to initiate Autolearning.
	 */
	@PostConstruct
	public void init() {
		logger.info(startupMessage);
		autoLearnService.learnFilesOnServerUp();
	}
}
