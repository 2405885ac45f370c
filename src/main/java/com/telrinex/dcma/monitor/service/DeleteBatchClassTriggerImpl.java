package com.telrinex.dcma.monitor.service;

import com.telrinex.dcma.core.common.EventType;
import com.telrinex.dcma.da.common.DeleteBatchClassEvent;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This implementation class passes the deletion of batch classes on to the folder monitor.
 * 
 */
@Service
public class DeleteBatchClassTriggerImpl implements DeleteBatchClassTrigger {
	
	/**
	 * logger {@link TelrinexLogger}.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DeleteBatchClassTriggerImpl.class);

	private static final String DELETE_LOGMESSAGE = decode("");
	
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
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 24;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 37;
					break;
				case 4:
					key = 85;
					break;
				case 5:
					key = 67;
					break;
				default:
					key = 86;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void onApplicationEvent(DeleteBatchClassEvent event) {
	
		final BatchClassID batchClassID = event.getBatchClassID();
		LOGGER.debug(DELETE_LOGMESSAGE, batchClassID.getID());
		folderMonitorService.monitorBatchClass(batchClassID, EventType.DELETE);

	}
}
