package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of FolderUploadedFiles transferred between the screens and the server.
 */
public class FolderUploadedFilesDTO implements IsSerializable, Selectable {

	/**
	 * id.
	 */
	private String id;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * progress.
	 */
	private Double progress;

	/**
	 * fileName.
	 */
	private String fileName;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * @return the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set.
	 */
	public void setId(final String value) {
		this.id = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the progress.
	 */
	public Double getProgress() {
		// Boxed, so it stays null until set. Code that reads it as a double must check for null
		// first.
		return progress;
	}

	/**
	 * @param progress the progress to set.
	 */
	public void setProgress(final Double value) {
		this.progress = value;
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

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// isNew and isSelected implement Selectable and both start false. This flag has only the
		// primitive setNew setter.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}
}
