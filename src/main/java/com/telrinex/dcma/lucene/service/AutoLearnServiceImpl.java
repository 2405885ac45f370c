package com.telrinex.dcma.lucene.service;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Learns the search classification samples of batch classes: at server start those of every batch class that has samples but
 * no index yet, on request those of one batch class.
 */
@Service("autoLearnService")
public class AutoLearnServiceImpl implements AutoLearnService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AutoLearnServiceImpl.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private SearchClassificationService searchClassificationService;

	@Override
	public void learnFilesOnServerUp() {
		// Each folder in the base folder is taken as a batch class, with its folder name as
		// identifier. A missing base folder learns nothing.
		final File[] batchClassFolders = new File(batchSchemaService.getBaseFolderLocation()).listFiles(File::isDirectory);
		if (null != batchClassFolders) {
			for (File batchClassFolder : batchClassFolders) {
				final File sampleFolder = new File(batchClassFolder, batchSchemaService.getSearchSampleName());
				final File indexFolder = new File(batchClassFolder, SearchClassificationServiceImpl.INDEX_FOLDER_NAME);
				// Only the existence of the index folder is checked; an existing index, even an
				// empty one, is not learnt again.
				if (sampleFolder.isDirectory() && !indexFolder.exists()) {
					initiateAutoLearning(batchClassFolder.getName());
				}
			}
		}
	}

	@Override
	public void initiateAutoLearning(final String batchClassIdentifier) {
		// Failures are logged, not thrown, so one failing batch class does not stop the others at
		// server start.
		try {
			searchClassificationService.learnSampleHOCR(new BatchClassID(batchClassIdentifier), false, null);
		} catch (final DCMAException exception) {
			LOGGER.error(exception, "Learning the samples of batch class ", batchClassIdentifier, " failed: ", exception.getMessage());
		}
	}
}
