package com.telrinex.dcma.classification.multidimensional.service;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.CustomFileFilter;

import java.util.List;

/**
 * Contract for classifying pages of a batch instance by multiple dimensions; implementations are
 * looked up under MULTIDIMENSIONAL_CLASSIFICATION_PLUGIN.
 */
public interface DimensionClassificationService {

	/**
	 * Name of the multidimensional classification plugin.
	 */
	String MULTIDIMENSIONAL_CLASSIFICATION_PLUGIN = "MULTIDIMENSIONAL_CLASSIFICATION_PLUGIN";

	/**
	 * Method to classify all the pages of the input batch instance Identifier.
	 * 
	 * @param batchInstanceID
	 *            {@link BatchInstanceID}
	 * @param pluginName
	 *            {@link String}
	 */
	void classifyBatch(final BatchInstanceID batchInstanceID, final String pluginName) throws DCMAException;

	/**
	 * Method to classify the input list of pages.
	 * 
	 * @param batchInstanceIdentifier
	 *            {@link String}
	 * @param pageList
	 *            {@link List<Document>}
	 * @param hocrPages
	 *            {@link List<HocrPages.HocrPage>}
	 * @throws DCMAApplicationException
	 */
	void classifyPages(String batchInstanceIdentifier, List<Document> pageList, List<HocrPages.HocrPage> hocrPages)
			throws DCMAApplicationException;

	/**
	 * Classifies the given pages of a batch for the named module, using plugin properties and the
	 * file filter to pick up OCR output; isTempAppFolder selects which folder is read. Returns the
	 * classified page list.
	 */
	List<Page> fetchAndClassifyPages(String batchInstanceIdentifier, String moduleName, PluginPropertiesService propertiesService,
			List<Page> pages, CustomFileFilter tesseractCustomFileFilter, boolean isTempAppFolder) throws DCMAApplicationException;

	/**
	 * Variant of fetchAndClassifyPages where classification is driven by the first page, with
	 * rscFileName naming the resource file to use.
	 */
	List<Page> fetchAndClassifyPagesBasedOnFirstPage(final String batchInstanceIdentifier, final String moduleName,
			final String rscFileName, final PluginPropertiesService propertiesService, final List<Page> pages,
			final CustomFileFilter tesseractCustomFileFilter, final boolean isTempAppFolder) throws DCMAApplicationException;
}
