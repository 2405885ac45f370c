package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.admin.server.util.ServletUtil;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet the machine learning dictionary screen exports the selected dictionaries with: the parameter identifier holds
 * the dictionary names, the name of the dictionary folder shown and the batch class, each followed by ";" ("a.txt;b;;
 * Machine learning dictionaries;BC1"). The answer is a zip of the dictionaries (folders with their content) of the first
 * folder of that name in the folder of the batch class, the same as the dictionary import upload reads.
 */
public class ExportDictionaryDownloadServlet extends DCMAHttpServlet {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ExportDictionaryDownloadServlet.class);

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public final void doPost(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		doGet(request, response);
	}

	@Override
	public void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		final String identifier = req.getParameter("identifier");
		final List<String> parts = new ArrayList<String>(Arrays.asList(null == identifier ? new String[0] : identifier.split(";")));
		// Empty pieces are dropped, so the trailing ";" and the ";;" give nothing.
		// "a.txt;b;;Machine learning dictionaries;BC1" becomes [a.txt, b, Machine learning
		// dictionaries, BC1].
		parts.removeIf(String::isEmpty);
		// The batch class and the folder are taken from the end, so every piece before them is a
		// dictionary name. With one piece, folderName stays null and nothing is exported.
		final String batchClassIdentifier = parts.isEmpty() ? null : parts.remove(parts.size() - 1);
		final String folderName = parts.isEmpty() ? null : parts.remove(parts.size() - 1);
		if (TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier) || !isBatchViewable(req, batchClassIdentifier)) {
			LOGGER.error("User is not allowed to export from batch class: ", batchClassIdentifier);
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST,
					"User is not allowed to perform export action for requested batch class.", resp);
			return;
		}
		final File batchClassFolder = new File(getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation(), new File(
				batchClassIdentifier).getName());
		final File folder = null == folderName ? null : findFolder(batchClassFolder, folderName);
		final List<File> dictionaries = new ArrayList<File>();
		for (final String name : parts) {
			final File dictionary = null == folder ? null : new File(folder, new File(name).getName());
			// Names that do not exist are skipped without error. Names starting with "." are
			// skipped too, so "." or ".." cannot select the folder itself or its parent.
			if (null != dictionary && dictionary.exists() && !name.startsWith(".")) {
				dictionaries.add(dictionary);
			}
		}
		// A non-empty list implies folder is non-null, which the header line relies on.
		if (dictionaries.isEmpty()) {
			LOGGER.error("No dictionary to export in ", folderName, " of ", batchClassIdentifier);
			ServletUtil.respondCodeAndMessage(HttpServletResponse.SC_BAD_REQUEST, "No dictionary selected to export.", resp);
			return;
		}
		resp.setContentType("application/x-zip");
		resp.setHeader("Content-Disposition", "attachment; filename=\"" + folder.getName().replace('"', '_') + ".zip\"");
		// Resources close in reverse order, so the zip writes its end records before the servlet
		// stream closes.
		try (ServletOutputStream out = resp.getOutputStream(); ZipOutputStream zipOutput = new ZipOutputStream(out)) {
			for (final File dictionary : dictionaries) {
				addToZip(dictionary, dictionary.getName(), zipOutput);
			}
		}
	}

	/**
	 * @return the first folder of the name in or below the folder (by name order), the folder itself when it has the name;
	 *         null when there is none
	 */
	private static File findFolder(final File folder, final String name) {
		// The search is depth-first. The batch class folder itself matches when it has the name.
		File found = name.equals(folder.getName()) ? folder : null;
		// listFiles returns null for a non-folder or a read error; that is treated as having no
		// children.
		final File[] children = null == found ? folder.listFiles(File::isDirectory) : null;
		if (null != children) {
			// Sorting makes "first" the same on every run, whatever order the file system lists
			// in.
			Arrays.sort(children);
			for (final File child : children) {
				// Once a match is found, the remaining siblings are not searched.
				found = null == found ? findFolder(child, name) : found;
			}
		}
		return found;
	}

	private static void addToZip(final File file, final String entryName, final ZipOutputStream zipOutput) throws IOException {
		if (file.isDirectory()) {
			// Each folder gets its own entry ending in "/", so empty folders survive in the zip.
			zipOutput.putNextEntry(new ZipEntry(entryName + "/"));
			zipOutput.closeEntry();
			final File[] children = file.listFiles();
			if (null != children) {
				Arrays.sort(children);
				for (final File child : children) {
					// Entry names always use "/", whatever the platform separator is.
					addToZip(child, entryName + "/" + child.getName(), zipOutput);
				}
			}
		} else {
			zipOutput.putNextEntry(new ZipEntry(entryName));
			Files.copy(file.toPath(), zipOutput);
			zipOutput.closeEntry();
		}
	}
}
