package de.talnovik.fellowkv2exportplugin.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchInstanceID;

/**
 * Schnittstelle für die automatische K.V.-Exportkomponente.
 *
 */
public interface AutoKVExportService {
	
	 
	 /**
	  * Startet ein Kv2 Export für den übergebenen BatchInstanceID.
	  * Die entsprechende Batch.xml Datei wird verarbeitet.
	  * @param batchInstanceID
	  * @param batchFileXmlPath
	  * @throws DCMAException
	  */
	void performAutoKVExport(BatchInstanceID batchInstanceID, String batchFileXmlPath)
			throws DCMAException;

}
