package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.List;
import java.util.Map;

/**
 * Servlet the KV page process screen uploads a zip of exported page level fields (page processes) to, with the post
 * parameters importPageProcessLocation, batchClassIdentifier and the plug-in configuration (batch_class_module_...). The
 * zip is unzipped into a folder of its own. The answer is "importedPageProcessPath:&lt;folder&gt;|
 * importedPageProcessAlreadyExist:false|allImportedPageProcessAlreadyExist:false|pageProcessesSize:&lt;files&gt;|
 * serializationErrorWhileImporting:&lt;true when no file or a file that does not read&gt;|": page processes are kept with
 * the screen's plug-in configuration only, so none exists yet on the server to compare with.
 */
public class ImportPageLevelFieldUploadServlet extends AbstractSerializedImportUploadServlet {

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * fileCount is the number of ".ser" files in the unzip folder, objects the ones of them that
	 * read.
	 */
	@Override
	protected String getAnswer(final String unzipFolder, final Map<String, String> params, final List<Object> objects, final int fileCount) {
		// E.g. 3 files of which 2 read, or no file at all, give an error.
		final boolean serializationError = 0 == fileCount || objects.size() != fileCount;
		// Both exist flags are always false, as nothing on the server is compared.
		return TelrinexStringUtil.concatenate("importedPageProcessPath:", unzipFolder, "|importedPageProcessAlreadyExist:", false,
				"|allImportedPageProcessAlreadyExist:", false, "|pageProcessesSize:", fileCount, "|serializationErrorWhileImporting:",
				serializationError, "|");
	}
}
