/*
 * Reacts to each NewBatchClassEvent that Spring publishes by reading the event's batch class ID,
 * logging it at debug level, and passing it to FolderMonitorService with EventType.NEW. The
 * monitor service then handles watching the new batch class's folders.
 */
package com.telrinex.dcma.monitor.service;

import com.telrinex.dcma.core.common.EventType;
import com.telrinex.dcma.da.common.NewBatchClassEvent;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class starts monitoring the added batch classes.
 *
 */
@Service
public class NewBatchClassTriggerImpl implements NewBatchClassTrigger {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(NewBatchClassTriggerImpl.class);

	/**
	 * This is built once at class load and serves as the debug template, with the batch class ID
	 * as its argument.
	 */
	private static final String NEW_LOGMESSAGE = decode("");

	/**
	 * folderMonitorService for File Monitoring.
	 */
	@Autowired
	private FolderMonitorService folderMonitorService;

	/**
	 * Decodes an obfuscated string literal.
	 * 
	 * @param encoded the encoded literal
	 * @return the decoded, interned string
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		// Each character is XORed with a key chosen by its index mod 7, so the key pattern repeats
		// every seven characters.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 57;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 28;
					break;
				case 4:
					key = 4;
					break;
				case 5:
					key = 97;
					break;
				default:
					key = 95;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal results share a single String instance.
		return new String(chars).intern();
	}

	@Override
	public void onApplicationEvent(NewBatchClassEvent event) {
		final BatchClassID batchClassID = event.getBatchClassID();
		LOGGER.debug(NEW_LOGMESSAGE, batchClassID.getID());
		// The NEW event type tells the shared monitor service to begin watching, where the delete
		// trigger passes DELETE for the same method.
		folderMonitorService.monitorBatchClass(batchClassID, EventType.NEW);

	}

}
