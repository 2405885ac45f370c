/*
 * Exposes FolderUploadedFilesDTO properties to GXT widgets such as an upload progress grid.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.FolderUploadedFilesDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface FolderUploadedFilesProperties extends PropertyAccess<FolderUploadedFilesDTO> {

	ValueProvider<FolderUploadedFilesDTO, String> fileName();

	ValueProvider<FolderUploadedFilesDTO, Double> progress();

	ValueProvider<FolderUploadedFilesDTO, Boolean> selected();

	/**
	 * Keys rows by the DTO's id property, so each uploaded file needs a distinct id.
	 */
	ModelKeyProvider<FolderUploadedFilesDTO> id();
}
