package com.telrinex.dcma.sharepoint.export.domain;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * SharePoint's own columns of a document library, which are not offered for metadata mapping.
 */
public final class MetadataIgnoreList {

	/**
	 * Internal names, matched as written. The list is unmodifiable, so callers must copy it before
	 * adding or removing entries.
	 */
	private static final List<String> IGNORE_LIST = Collections.unmodifiableList(Arrays.asList("ContentType", "ContentTypeId",
			"FileLeafRef", "LinkFilename", "LinkFilenameNoMenu", "DocIcon", "Modified", "Created", "Author", "Editor", "ID",
			"_UIVersionString", "CheckoutUser", "FileSizeDisplay", "ItemChildCount", "FolderChildCount", "AppAuthor", "AppEditor",
			"_ComplianceFlags", "_ComplianceTag", "_ComplianceTagWrittenTime", "_ComplianceTagUserId", "_IsRecord", "Edit",
			"SelectTitle", "_CopySource", "_CheckinComment", "_ModerationStatus", "_ModerationComments"));

	/**
	 * Holds a constant only; never instantiated.
	 */
	private MetadataIgnoreList() {
	}

	/**
	 * @return {@link List}<{@link String}> the internal names of the columns to leave out
	 */
	public static List<String> getIgnoreList() {
		return IGNORE_LIST;
	}
}
