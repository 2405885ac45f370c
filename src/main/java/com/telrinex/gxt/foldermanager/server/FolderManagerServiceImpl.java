package com.telrinex.gxt.foldermanager.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.foldermanager.client.FolderManagerService;
import com.telrinex.gxt.foldermanager.shared.FolderManagerUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;

/**
 * Server side of the folder manager: lists the folders of the shared (batch data) folder that {@link BatchSchemaService} names,
 * and reads and writes its editable text files, one editor at a time per file.
 */
public class FolderManagerServiceImpl extends DCMARemoteServiceServlet implements FolderManagerService {

	private static final long serialVersionUID = 1L;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FolderManagerServiceImpl.class);

	/**
	 * Files open for editing: lock identifier to the absolute path of the file.
	 */
	private static final Map<String, String> OPEN_FILES = new ConcurrentHashMap<String, String>();

	@Override
	public List<FolderManagerDTO> getFolderContents(final String folderPath) throws UIException {
		final File folder = resolve(folderPath).toFile();
		if (!folder.isDirectory()) {
			throw new UIException("folder_not_found");
		}
		final List<FolderManagerDTO> contents = new ArrayList<FolderManagerDTO>();
		final File[] files = folder.listFiles();
		if (null != files) {
			// folders first, then by name.
			Arrays.sort(files, Comparator.comparing((File file) -> !file.isDirectory()).thenComparing(File::getName,
					String.CASE_INSENSITIVE_ORDER));
			for (final File file : files) {
				final FolderManagerDTO dto = new FolderManagerDTO();
				dto.setFileName(file.getName());
				dto.setModifiedAt(new Date(file.lastModified()));
				dto.setKind(file.isDirectory() ? FileType.DIR : getFileType(file.getName()));
				dto.setSize(file.isDirectory() ? null : Float.valueOf(file.length() / 1024f));
				contents.add(dto);
			}
		}
		return contents;
	}

	@Override
	public FileEditorWrapper openFile(final String filePath, final FileType fileType) throws UIException {
		if (!FolderManagerUtil.isFileEditable(fileType)) {
			throw new UIException("file_not_editable");
		}
		final String absolutePath = resolve(filePath).toString();
		if (OPEN_FILES.containsValue(absolutePath)) {
			throw new UIException("file_already_open");
		}
		try {
			final FileEditorWrapper wrapper = FolderManagerEditorUtil.readFileContent(getSharedFolder(), normalizeRelative(filePath),
					fileType);
			final String lockIdentifier = UUID.randomUUID().toString();
			OPEN_FILES.put(lockIdentifier, absolutePath);
			wrapper.setLockIdentifier(lockIdentifier);
			return wrapper;
		} catch (IOException exception) {
			LOGGER.error(exception, "Unable to read file ", filePath);
			throw new UIException("file_read_failed");
		}
	}

	@Override
	public Boolean saveEditorFile(final String filePath, final FileType fileType, final String fileData) throws UIException {
		if (!FolderManagerUtil.isFileEditable(fileType)) {
			throw new UIException("file_not_editable");
		}
		try {
			FolderManagerEditorUtil.writeToFile(resolve(filePath).toString(), null == fileData ? "" : fileData);
		} catch (IOException exception) {
			LOGGER.error(exception, "Unable to write file ", filePath);
			throw new UIException("file_save_failed");
		}
		return Boolean.TRUE;
	}

	@Override
	public Boolean closeFile(final String lockIdentifier) {
		return Boolean.valueOf(null != lockIdentifier && null != OPEN_FILES.remove(lockIdentifier));
	}

	@Override
	public Boolean createNewFolder(final String folderPath, final String folderName) throws UIException {
		final File folder = resolve(folderPath + "/" + getName(folderName)).toFile();
		if (folder.exists() || !folder.mkdirs()) {
			throw new UIException("folder_create_failed");
		}
		return Boolean.TRUE;
	}

	@Override
	public Boolean renameFile(final String filePath, final String newName) throws UIException {
		final File file = resolve(filePath).toFile();
		final File renamed = new File(file.getParentFile(), getName(newName));
		if (!file.exists() || renamed.exists() || OPEN_FILES.containsValue(file.getAbsolutePath()) || !file.renameTo(renamed)) {
			throw new UIException("file_rename_failed");
		}
		return Boolean.TRUE;
	}

	@Override
	public Boolean deleteFiles(final String folderPath, final List<String> fileNames) throws UIException {
		if (null != fileNames) {
			for (final String fileName : fileNames) {
				final File file = resolve(folderPath + "/" + getName(fileName)).toFile();
				if (!FileUtils.deleteQuietly(file)) {
					throw new UIException("file_delete_failed");
				}
			}
		}
		return Boolean.TRUE;
	}

	/**
	 * @param name name of a file or folder as the user gave it.
	 * @return the name, which must be a plain name (no path).
	 * @throws UIException when it is empty or holds a path.
	 */
	private static String getName(final String name) throws UIException {
		final String trimmed = null == name ? "" : name.trim();
		if (trimmed.isEmpty() || ".".equals(trimmed) || "..".equals(trimmed) || trimmed.contains("/") || trimmed.contains("\\")) {
			throw new UIException("invalid_name");
		}
		return trimmed;
	}

	private String getSharedFolder() {
		return getSingleBeanOfType(BatchSchemaService.class).getBaseFolderLocation();
	}

	private static String normalizeRelative(final String path) {
		String relative = null == path ? "" : path.replace('\\', '/');
		if (!relative.isEmpty() && !relative.startsWith("/")) {
			relative = "/" + relative;
		}
		return relative;
	}

	/**
	 * @param relativePath path relative to the shared folder.
	 * @return the absolute path, which must lie inside the shared folder.
	 * @throws UIException when the path leaves the shared folder.
	 */
	private Path resolve(final String relativePath) throws UIException {
		final Path base = Paths.get(getSharedFolder()).toAbsolutePath().normalize();
		final Path target = Paths.get(base.toString(), normalizeRelative(relativePath)).toAbsolutePath().normalize();
		if (!target.startsWith(base)) {
			throw new UIException("invalid_path");
		}
		return target;
	}

	private static FileType getFileType(final String fileName) {
		FileType kind = FileType.OTHER;
		final String lowerName = fileName.toLowerCase(Locale.ENGLISH);
		int longestMatch = 0;
		for (final FileType fileType : FileType.values()) {
			final String extension = fileType.getExtensionWithDot().toLowerCase(Locale.ENGLISH);
			if (lowerName.endsWith(extension) && extension.length() > longestMatch) {
				kind = fileType;
				longestMatch = extension.length();
			}
		}
		return kind;
	}
}
