package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.telrinex.dcma.core.common.ImportType;

/**
 * DTO of MachineLearningConditionalImport transferred between the screens and the server.
 */
public class MachineLearningConditionalImportDTO implements IsSerializable {

	/**
	 * importType.
	 */
	private ImportType importType;

	/**
	 * fileName.
	 */
	private String fileName;

	/**
	 * @return the importType.
	 */
	public ImportType getImportType() {
		// importType and fileName start null; nothing here requires them to be set together, so a
		// reader must check each one.
		return importType;
	}

	/**
	 * @param importType the importType to set.
	 */
	public void setImportType(final ImportType value) {
		this.importType = value;
	}

	/**
	 * @return the fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set.
	 */
	public void setFileName(final String value) {
		this.fileName = value;
	}
}
