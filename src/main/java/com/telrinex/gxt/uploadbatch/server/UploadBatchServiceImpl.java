package com.telrinex.gxt.uploadbatch.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.uploadbatch.client.UploadBatchService;
import com.telrinex.gxt.uploadbatch.shared.UploadBatchMetaData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.io.FileUtils;

/**
 * Server side of the upload batch screen. The files are received by {@link UploadBatchFileServlet}; finishing copies them into
 * the UNC folder of the chosen batch class, where the batch class picks them up as a new batch instance.
 */
public class UploadBatchServiceImpl extends DCMARemoteServiceServlet implements UploadBatchService {

	private static final long serialVersionUID = 1L;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(UploadBatchServiceImpl.class);

	@Override
	public UploadBatchMetaData getUploadBatchMetaData() {
		final UploadBatchMetaData metaData = new UploadBatchMetaData();
		// Keeps the batch classes in the order the service returns them, which is the order the
		// list box shows.
		final Map<String, String> batchClassMap = new LinkedHashMap<String, String>();
		final Map<String, String> batchClassPriorityMap = new HashMap<String, String>();
		final Set<String> userRoles = getUserRoles();
		// Without roles both maps stay empty and the user sees no batch class.
		if (null != userRoles) {
			final List<BatchClass> batchClasses = getSingleBeanOfType(BatchClassService.class).getAllBatchClassesByUserRoles(userRoles);
			if (null != batchClasses) {
				for (final BatchClass batchClass : batchClasses) {
					final String identifier = batchClass.getIdentifier();
					final String description = null == batchClass.getDescription() ? "" : batchClass.getDescription();
					// A null description gives a key ending in " - ". Two batch classes with the
					// same identifier and description share one key, and the later one wins.
					batchClassMap.put(identifier + " - " + description, identifier);
					batchClassPriorityMap.put(identifier, String.valueOf(batchClass.getPriority()));
				}
			}
		}
		metaData.setBatchClassMap(batchClassMap);
		metaData.setBatchClassPriorityMap(batchClassPriorityMap);
		return metaData;
	}

	@Override
	public List<String> getUploadedFiles() {
		final List<String> fileNames = new ArrayList<String>();
		final File folder = getCurrentFolder();
		if (null != folder) {
			final String[] names = folder.list();
			if (null != names) {
				// File.list returns names in no guaranteed order, so they are sorted for a stable
				// display.
				Arrays.sort(names);
				fileNames.addAll(Arrays.asList(names));
			}
		}
		return fileNames;
	}

	@Override
	public Boolean deleteUploadedFile(final String fileName) {
		boolean deleted = false;
		final File folder = getCurrentFolder();
		if (null != folder && null != fileName) {
			// Only the last segment of the name is used, so only a file directly in the session
			// folder can be deleted; "../x" becomes "x".
			final File file = new File(folder, new File(fileName).getName());
			// False for a missing file or a folder.
			deleted = file.isFile() && file.delete();
		}
		return Boolean.valueOf(deleted);
	}

	@Override
	public String finishBatch(final String batchClassIdentifier, final String batchName) throws UIException {
		final HttpSession session = getThreadLocalRequest().getSession();
		String folderName = UploadBatchFolder.getFolderName(session, false);
		File folder = getCurrentFolder();
		// Keeps the original path so a failed hand-over can rename the folder back.
		final File uploadedFolder = folder;
		// folder.list() is null when the folder does not exist yet.
		if (null == folder || null == folder.list() || folder.list().length == 0) {
			throw new UIException("no_file_uploaded");
		}
		final BatchClass batchClass = getSingleBeanOfType(BatchClassService.class).getBatchClassByIdentifier(batchClassIdentifier);
		final Set<String> userRoles = getUserRoles();
		// The batch class must both exist and be one of the batch classes of the user's roles.
		if (null == batchClass || null == userRoles || !isBatchClassOfUser(batchClassIdentifier, userRoles)) {
			throw new UIException("invalid_batch_class");
		}
		final BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		if (null != batchName && !batchName.trim().isEmpty()) {
			// the folder handed over takes the name of the batch.
			final File namedFolder = new File(UploadBatchFolder.getRoot(batchSchemaService), batchName.trim());
			// The name must be one path segment ("a/b" gives "b" and is rejected), must not start
			// with "." and must not exist. A failed rename also rejects it, leaving the files
			// under the session folder.
			if (!batchName.trim().equals(namedFolder.getName()) || batchName.trim().startsWith(".") || namedFolder.exists()
					|| !folder.renameTo(namedFolder)) {
				throw new UIException("invalid_batch_name");
			}
			folder = namedFolder;
			// copyFolder takes the root plus this name, so the name must follow the rename.
			folderName = namedFolder.getName();
		}
		try {
			batchSchemaService.copyFolder(UploadBatchFolder.getRoot(batchSchemaService).getAbsolutePath(), folderName,
					batchClassIdentifier);
			FileUtils.deleteDirectory(folder);
		} catch (final IOException exception) {
			LOGGER.error(exception, "Could not delete the upload folder ", folder);
		} catch (final Exception exception) {
			LOGGER.error(exception, "Could not hand the uploaded files to batch class ", batchClassIdentifier);
			// Renames back only when a batch name renamed the folder, so the files can be finished
			// again under the session folder.
			if (!uploadedFolder.equals(folder)) {
				folder.renameTo(uploadedFolder);
			}
			throw new UIException("unable_to_finish_batch");
		}
		// The next upload then names a new folder.
		session.removeAttribute(UploadBatchFolder.FOLDER_ATTRIBUTE);
		LOGGER.info("Uploaded batch ", folderName, " handed to batch class ", batchClassIdentifier);
		return folderName;
	}

	private boolean isBatchClassOfUser(final String batchClassIdentifier, final Set<String> userRoles) {
		boolean isOfUser = false;
		final List<BatchClass> batchClasses = getSingleBeanOfType(BatchClassService.class).getAllBatchClassesByUserRoles(userRoles);
		if (null != batchClasses) {
			for (final BatchClass batchClass : batchClasses) {
				if (batchClassIdentifier.equals(batchClass.getIdentifier())) {
					isOfUser = true;
					break;
				}
			}
		}
		return isOfUser;
	}

	/**
	 * Null while the session has no folder. This never creates one.
	 */
	private File getCurrentFolder() {
		final String folderName = UploadBatchFolder.getFolderName(getThreadLocalRequest().getSession(), false);
		File folder = null;
		if (null != folderName) {
			folder = new File(UploadBatchFolder.getRoot(getSingleBeanOfType(BatchSchemaService.class)), folderName);
		}
		return folder;
	}
}
