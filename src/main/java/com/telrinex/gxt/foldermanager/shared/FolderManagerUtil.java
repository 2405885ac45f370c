package com.telrinex.gxt.foldermanager.shared;

import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.util.StringUtil;

public class FolderManagerUtil {
	
	/**
	 * Both checks read this list, so adding a type here enables it by kind and by path.
	 */
	private static final FileType[] arrayofEditableFiles = new FileType[] {FileType.TXT, FileType.PROPERTIES, FileType.PO, FileType.JSON};

	/**
	 * It checks file type with supported file type.
	 * 
	 * @param selectedKind
	 */
	public static boolean isFileEditable(FileType selectedKind) {
		boolean isEditable = false;
		// A null kind is never editable.
		if (null != selectedKind) {
			for (FileType fileType : arrayofEditableFiles) {
				if (fileType.equals(selectedKind)) {				
					isEditable = true;
					break;
				}
			}
		}
		return isEditable;
	}
	
	/**
	 * It checks file path with supported file types.
	 * 
	 * @param path
	 */
	public static boolean isFilePathEditable(String path) {
		boolean isEditable = false;
		if (!StringUtil.isNullOrEmpty(path)) {
			for (FileType fileType : arrayofEditableFiles) {
				// The suffix test is case-sensitive, so a path whose extension differs only in
				// letter case is not editable.
				if (path.endsWith(fileType.getExtensionWithDot())) {
					isEditable = true;
					break;
				}
			}
		}
		return isEditable;
	}
	
}
