/*
 * Keeps the line item matching metadata, the current PO details and that object's PO line map in
 * static fields, so that any client view code can share one copy of each. create must run before
 * setPoDetailsDTO or getFractionSeparator, and createPODetails before setPoLineMatchingMap,
 * because those methods dereference the stored objects.
 */
package com.telrinex.gxt.rv.client.view.navigator;

import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.podetails.PODetailsDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;

import java.util.Map;

/**
 * Helper class for LineItem Matching module.
 * 
 */
public class LIMNavigator {

	/**
	 * LIMMetadataDTO.
	 */
	private static LIMMetadataDTO limMetaData;

	/**
	 * Map<Integer, PORowDTO>.
	 */
	private static Map<Integer, PORowDTO> poLineMatchingMap;

	/**
	 * PODetailsDTO.
	 */
	private static PODetailsDTO poDetailsDTO;

	/**
	 * @param metaData
	 */
	public static void create(final LIMMetadataDTO metaData) {
		limMetaData = metaData;
	}

	/**
	 * @param poDetails
	 */
	public static void createPODetails(final PODetailsDTO poDetails) {
		poDetailsDTO = poDetails;
		// Caches the map held by poDetails, so the getter avoids going through the details object
		// each time.
		poLineMatchingMap = poDetails.getPoLineMap();
	}

	/**
	 * @return LIMMetadataDTO.
	 */
	public static LIMMetadataDTO getLimMetaData() {
		return limMetaData;
	}

	/**
	 * @param metaData
	 */
	public static void setLimMetaData(final LIMMetadataDTO metaData) {
		limMetaData = metaData;
	}

	/**
	 * @return Map<Integer, PORowDTO>
	 */
	public static Map<Integer, PORowDTO> getPoLineMatchingMap() {
		return poLineMatchingMap;
	}

	/**
	 * @param poLineMap
	 */
	public static void setPoLineMatchingMap(final Map<Integer, PORowDTO> poLineMap) {
		// Updates the stored details first, so a null poDetailsDTO throws before the cached map
		// changes.
		poDetailsDTO.setPoLineMap(poLineMap);
		poLineMatchingMap = poLineMap;
	}

	/**
	 * @return poDetailsDTO
	 */
	public static PODetailsDTO getPoDetailsDTO() {
		return poDetailsDTO;
	}

	/**
	 * @param poDetails
	 */
	public static void setPoDetailsDTO(final PODetailsDTO poDetails) {
		// Also attaches the details to the metadata, but leaves poLineMatchingMap holding the
		// previous map.
		limMetaData.setPoDetailsDTO(poDetails);
		poDetailsDTO = poDetails;
	}

	/**
	 * @return fractionSeparator
	 */
	public static char getFractionSeparator() {
		// Char 0 is returned when no matching-algorithm metadata exists.
		char separator = (char) 0;
		if (null != limMetaData.getMatchingAlgoMetaData()) {
			separator = limMetaData.getMatchingAlgoMetaData().getFractionSeparator();
		}
		return separator;
	}
}
