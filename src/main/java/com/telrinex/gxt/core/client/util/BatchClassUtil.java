/*
 * Static helpers for batch class DTOs on the client. They test whether batch classes are default
 * ones, copy extraction rule DTOs (key-value extraction, key-value page process, barcode and table
 * rules) from a source into a caller-supplied target, sort index fields, and merge one REST API
 * lookup group into another. Most copy methods take a createNew flag. When it is true, each copied
 * object is marked new and given an identifier from RandomIdGenerator; when it is false, the
 * source's identifier and new flag are carried over. The group merge updates the target in place
 * and hands the nested connection, custom jar and basic auth objects to private merge helpers that
 * share one null-handling rule.
 */
package com.telrinex.gxt.core.client.util;

import com.telrinex.dcma.core.common.DefaultBatchClasses;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDetailDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupBasicAuthDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupConnectionDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupCustomJarDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionDetailDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds only static methods and keeps no state, so calls can be made in any order and from
 * anywhere on the client.
 */
public class BatchClassUtil {

	/**
	 * Private so the utility class cannot be instantiated.
	 */
	private BatchClassUtil() {

	}

	/**
	 * Method to check batch class is default or not.
	 * 
	 * @param batchClassDTO
	 * 
	 * @return boolean result
	 */
	public static boolean isDefaultBatchClass(BatchClassDTO batchClassDTO) {
		// A null DTO is reported as not default, without reaching DefaultBatchClasses; otherwise
		// the answer depends only on the DTO's identifier.
		boolean result = false;
		if (batchClassDTO != null) {
			result = DefaultBatchClasses.isDefaultBatchClass(batchClassDTO.getIdentifier());
		}
		return result;
	}

	/**
	 * Method to check whether a certain batch class list is composed of default batch class.
	 * 
	 * @return boolean result
	 */
	public static boolean isDefaultBatchClass(List<BatchClassDTO> batchClassDTOs) {
		// Starts false, so an empty list returns false because the loop never runs, while a null
		// list is treated as all default and returns true.
		boolean result = false;
		if (batchClassDTOs != null) {
			// Stops at the first non-default entry, so the result is true only if every entry
			// passed. For example, [default, custom, default] returns false after the second
			// element. A null element also counts as non-default, through the single-DTO overload.
			for (BatchClassDTO dto : batchClassDTOs) {
				result = isDefaultBatchClass(dto);
				if (!result) {
					break;
				}
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Method to create a copy of KVExtractionDTO from source to target. The configuration is assured separate.
	 * 
	 * @param source KVExtractionDTO
	 * @param target KVExtractionDTO
	 */
	public static void createCopyKVExtractionDTO(KVExtractionDTO source, KVExtractionDTO target) {
		// Passes createNew as true, so the target and every nested object it receives are marked
		// new and get freshly generated identifiers.
		createCopyKVExtractionDTO(source, target, true);
	}

	/**
	 * Method to create a copy of KVExtractionDTO
	 * 
	 * @param source KVExtractionDTO
	 * @param target KVExtractionDTO
	 * @param createNew boolean
	 */
	public static void createCopyKVExtractionDTO(KVExtractionDTO source, KVExtractionDTO target, boolean createNew) {
		// The flag decides identity only; every other field below is copied the same way in both
		// modes.
		if (createNew) {
			target.setNew(true);
			// The target's identifier is a String, so the generated id is converted with
			// String.valueOf.
			target.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		} else {
			target.setNew(source.isNew());
			target.setIdentifier(source.getIdentifier());
		}
		target.setExtract_type(source.getExtract_type());
		target.setValue_type(source.getValue_type());
		target.setPixel_density(source.getPixel_density());
		target.setConfidence_threshold(source.getConfidence_threshold());
		target.setOperational_mode(source.getOperational_mode());
		target.setRemove_lines(source.isRemove_lines());
		target.setImageResizing(source.isImageResizing());
		target.setExtractionType(source.getExtractionType());
		// The field type is assigned by reference, so source and target point at the same
		// FieldTypeDTO object.
		target.setFieldTypeDTO(source.getFieldTypeDTO());
		target.setKeyPattern(source.getKeyPattern());
		target.setLocationType(source.getLocationType());
		target.setValuePattern(source.getValuePattern());
		target.setNoOfWords(source.getNoOfWords());
		target.setRuleId(source.getRuleId());
		target.setLength(source.getLength());
		target.setWidth(source.getWidth());
		target.setXoffset(source.getXoffset());
		target.setYoffset(source.getYoffset());
		target.setFetchValue(source.getFetchValue());
		target.setKvPageValue(source.getKvPageValue());
		target.setUseExistingKey(source.isUseExistingKey());
		target.setOrderNumber(source.getOrderNumber());
		target.setWeight(source.getWeight());
		target.setKeyFuzziness(source.getKeyFuzziness());
		target.setExtractZone(source.getExtractZone());
		target.setEnabled(source.isEnabled());
		target.setMultiWord(source.isMultiWord());
		target.setWordWrap(source.isWordWrap());
		target.setFilterPattern(source.getFilterPattern());
		target.setSearchDirection(source.getSearchDirection());

		// The advanced settings are rebuilt only when the source has them; when the source has
		// none, any advanced object already on the target is left as it was.
		AdvancedKVExtractionDTO sAdvancedKVExtractionDTO = source.getAdvancedKVExtractionDTO();
		if (sAdvancedKVExtractionDTO != null) {
			// A new instance is built rather than reusing the source's, so later edits to the
			// copy's coordinates or detail list do not reach the source rule.
			AdvancedKVExtractionDTO newMethodAdvancedKVExtractionDTO = new AdvancedKVExtractionDTO();
			// Uses the same createNew choice as the parent, so a new copy never carries the
			// source's nested identifiers.
			if (createNew) {
				newMethodAdvancedKVExtractionDTO.setNew(true);
				newMethodAdvancedKVExtractionDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			} else {
				newMethodAdvancedKVExtractionDTO.setNew(sAdvancedKVExtractionDTO.isNew());
				newMethodAdvancedKVExtractionDTO.setIdentifier(sAdvancedKVExtractionDTO.getIdentifier());
			}
			newMethodAdvancedKVExtractionDTO.setKeyX0Coord(sAdvancedKVExtractionDTO.getKeyX0Coord());
			newMethodAdvancedKVExtractionDTO.setKeyX1Coord(sAdvancedKVExtractionDTO.getKeyX1Coord());
			newMethodAdvancedKVExtractionDTO.setKeyY0Coord(sAdvancedKVExtractionDTO.getKeyY0Coord());
			newMethodAdvancedKVExtractionDTO.setKeyY1Coord(sAdvancedKVExtractionDTO.getKeyY1Coord());
			newMethodAdvancedKVExtractionDTO.setSelectedImageDisplayName(sAdvancedKVExtractionDTO.getSelectedImageDisplayName());
			newMethodAdvancedKVExtractionDTO.setSelectedImageName(sAdvancedKVExtractionDTO.getSelectedImageName());
			newMethodAdvancedKVExtractionDTO.setValueX0Coord(sAdvancedKVExtractionDTO.getValueX0Coord());
			newMethodAdvancedKVExtractionDTO.setValueX1Coord(sAdvancedKVExtractionDTO.getValueX1Coord());
			newMethodAdvancedKVExtractionDTO.setValueY0Coord(sAdvancedKVExtractionDTO.getValueY0Coord());
			newMethodAdvancedKVExtractionDTO.setValueY1Coord(sAdvancedKVExtractionDTO.getValueY1Coord());
			newMethodAdvancedKVExtractionDTO.setFilterX0Coord(sAdvancedKVExtractionDTO.getFilterX0Coord());
			newMethodAdvancedKVExtractionDTO.setFilterX1Coord(sAdvancedKVExtractionDTO.getFilterX1Coord());
			newMethodAdvancedKVExtractionDTO.setFilterY0Coord(sAdvancedKVExtractionDTO.getFilterY0Coord());
			newMethodAdvancedKVExtractionDTO.setFilterY1Coord(sAdvancedKVExtractionDTO.getFilterY1Coord());
			newMethodAdvancedKVExtractionDTO.setNormalized(sAdvancedKVExtractionDTO.isNormalized());
			newMethodAdvancedKVExtractionDTO.setDeleted(sAdvancedKVExtractionDTO.isDeleted());
			List<AdvancedKVExtractionDetailDTO> newOCRAdvancedKVDetailDTOs;
			List<AdvancedKVExtractionDetailDTO> oCRAdvancedKVDetailDTOs = sAdvancedKVExtractionDTO
					.getAdvancedKVExtractionDetailDTO();
			// CollectionUtil.isEmpty covers both a null and an empty source list; either case
			// falls to the else branch.
			if (!CollectionUtil.isEmpty(oCRAdvancedKVDetailDTOs)) {
				// Sized to the source list, since exactly one detail entry is produced for each
				// source entry, in the same order.
				newOCRAdvancedKVDetailDTOs = new ArrayList<AdvancedKVExtractionDetailDTO>(oCRAdvancedKVDetailDTOs.size());
				for (AdvancedKVExtractionDetailDTO advancedKVExtractionDetailDTO : oCRAdvancedKVDetailDTOs) {
					AdvancedKVExtractionDetailDTO newAdvancedKVExtractionDetailDTO = new AdvancedKVExtractionDetailDTO();
					if (createNew) {
						newAdvancedKVExtractionDetailDTO.setNew(true);
						newAdvancedKVExtractionDetailDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
					} else {
						newAdvancedKVExtractionDetailDTO.setNew(advancedKVExtractionDetailDTO.isNew());
						newAdvancedKVExtractionDetailDTO.setIdentifier(advancedKVExtractionDetailDTO.getIdentifier());
					}
					newAdvancedKVExtractionDetailDTO.setDeleted(advancedKVExtractionDetailDTO.isDeleted());
					newAdvancedKVExtractionDetailDTO.setFileName(advancedKVExtractionDetailDTO.getFileName());
					newAdvancedKVExtractionDetailDTO.setMultiPage(advancedKVExtractionDetailDTO.isMultiPage());
					newAdvancedKVExtractionDetailDTO.setPageNumber(advancedKVExtractionDetailDTO.getPageNumber());
					newAdvancedKVExtractionDetailDTO.setPageCount(advancedKVExtractionDetailDTO.getPageCount());
					newAdvancedKVExtractionDetailDTO.setPagesDeleted(advancedKVExtractionDetailDTO.getPagesDeleted());
					// Each copied detail is linked to the newly built advanced object, not to the
					// source's, so the copied tree refers only to its own parent.
					newAdvancedKVExtractionDetailDTO.setAdvancedKVExtraction(newMethodAdvancedKVExtractionDTO);
					newOCRAdvancedKVDetailDTOs.add(newAdvancedKVExtractionDetailDTO);
				}
			} else {
				// An empty or null source detail list becomes a list of its own, so uploaded sample
				// files can be added to it later.
				newOCRAdvancedKVDetailDTOs = new ArrayList<AdvancedKVExtractionDetailDTO>();
			}
			// The detail list is set after the loop, once it is complete.
			newMethodAdvancedKVExtractionDTO.setAdvancedKVExtractionDetailDTO(newOCRAdvancedKVDetailDTOs);

			// The target receives the advanced object only after it is fully populated.
			target.setAdvancedKVExtractionDTO(newMethodAdvancedKVExtractionDTO);
		}
	}

	/**
	 * Method to create a copy of KVPageProcessDTO
	 * 
	 * @param source KVPageProcessDTO
	 * @param target KVPageProcessDTO
	 * @param createNew boolean
	 */
	public static void createCopyKVPageProcessDTO(KVPageProcessDTO source, KVPageProcessDTO target, boolean createNew) {
		// Same identity rule as the key-value extraction copy. Here the generated id is passed to
		// setIdentifier as returned, with no String.valueOf conversion.
		if (createNew) {
			target.setIsNew(true);
			target.setIdentifier(RandomIdGenerator.getIdentifier());
		} else {
			target.setIsNew(source.isNew());
			target.setIdentifier(source.getIdentifier());
		}
		// The plugin configuration is shared by reference between source and target.
		target.setBatchClassPluginConfigDTO(source.getBatchClassPluginConfigDTO());
		target.setKeyPattern(source.getKeyPattern());
		target.setLocationType(source.getLocationType());
		target.setValuePattern(source.getValuePattern());
		target.setNoOfWords(source.getNoOfWords());
		target.setIsDeleted(source.getIsDeleted());
		target.setPageLevelFieldName(source.getPageLevelFieldName());
		target.setWeight(source.getWeight());

		// As with the extraction copy, a source with no advanced settings leaves the target's
		// advanced object untouched.
		AdvancedKVPageProcessDTO sAdvancedKVPageProcessDTO = source.getAdvancedKVPageProcessDTO();
		if (sAdvancedKVPageProcessDTO != null) {
			AdvancedKVPageProcessDTO newMethodAdvancedKVPageProcessDTO = new AdvancedKVPageProcessDTO();
			if (createNew) {
				newMethodAdvancedKVPageProcessDTO.setNew(true);
				newMethodAdvancedKVPageProcessDTO.setIdentifier(RandomIdGenerator.getIdentifier());
			} else {
				newMethodAdvancedKVPageProcessDTO.setNew(sAdvancedKVPageProcessDTO.isNew());
				newMethodAdvancedKVPageProcessDTO.setIdentifier(sAdvancedKVPageProcessDTO.getIdentifier());
			}
			newMethodAdvancedKVPageProcessDTO.setKeyX0Coord(sAdvancedKVPageProcessDTO.getKeyX0Coord());
			newMethodAdvancedKVPageProcessDTO.setKeyX1Coord(sAdvancedKVPageProcessDTO.getKeyX1Coord());
			newMethodAdvancedKVPageProcessDTO.setKeyY0Coord(sAdvancedKVPageProcessDTO.getKeyY0Coord());
			newMethodAdvancedKVPageProcessDTO.setKeyY1Coord(sAdvancedKVPageProcessDTO.getKeyY1Coord());
			newMethodAdvancedKVPageProcessDTO.setSelectedImageDisplayName(sAdvancedKVPageProcessDTO.getSelectedImageDisplayName());
			newMethodAdvancedKVPageProcessDTO.setSelectedImageName(sAdvancedKVPageProcessDTO.getSelectedImageName());
			newMethodAdvancedKVPageProcessDTO.setValueX0Coord(sAdvancedKVPageProcessDTO.getValueX0Coord());
			newMethodAdvancedKVPageProcessDTO.setValueX1Coord(sAdvancedKVPageProcessDTO.getValueX1Coord());
			newMethodAdvancedKVPageProcessDTO.setValueY0Coord(sAdvancedKVPageProcessDTO.getValueY0Coord());
			newMethodAdvancedKVPageProcessDTO.setValueY1Coord(sAdvancedKVPageProcessDTO.getValueY1Coord());
			newMethodAdvancedKVPageProcessDTO.setDeleted(sAdvancedKVPageProcessDTO.isDeleted());
			newMethodAdvancedKVPageProcessDTO.setExtractZone(sAdvancedKVPageProcessDTO.getExtractZone());
			newMethodAdvancedKVPageProcessDTO.setFetchValue(sAdvancedKVPageProcessDTO.getFetchValue());
			newMethodAdvancedKVPageProcessDTO.setKeyFuzziness(sAdvancedKVPageProcessDTO.getKeyFuzziness());
			newMethodAdvancedKVPageProcessDTO.setKvPageValue(sAdvancedKVPageProcessDTO.getKvPageValue());
			newMethodAdvancedKVPageProcessDTO.setLength(sAdvancedKVPageProcessDTO.getLength());
			newMethodAdvancedKVPageProcessDTO.setWidth(sAdvancedKVPageProcessDTO.getWidth());
			newMethodAdvancedKVPageProcessDTO.setXoffset(sAdvancedKVPageProcessDTO.getXoffset());
			newMethodAdvancedKVPageProcessDTO.setYoffset(sAdvancedKVPageProcessDTO.getYoffset());

			List<AdvancedKVPageProcessDetailDTO> newAdvancedKVPageProcessDetailDTOs;
			List<AdvancedKVPageProcessDetailDTO> advancedKVPageProcessDetailDTOs = sAdvancedKVPageProcessDTO
					.getAdvKVPPDetailDTO();
			if (!CollectionUtil.isEmpty(advancedKVPageProcessDetailDTOs)) {
				newAdvancedKVPageProcessDetailDTOs = new ArrayList<AdvancedKVPageProcessDetailDTO>(advancedKVPageProcessDetailDTOs
						.size());
				for (AdvancedKVPageProcessDetailDTO advancedKVPageProcessDetailDTO : advancedKVPageProcessDetailDTOs) {
					// Each detail entry copies its identity, deleted flag, file name and page
					// count; no parent link is set on these entries.
					AdvancedKVPageProcessDetailDTO newAdvancedKVPageProcessDetailDTO = new AdvancedKVPageProcessDetailDTO();
					if (createNew) {
						newAdvancedKVPageProcessDetailDTO.setNew(true);
						// Detail identifiers are passed through String.valueOf here, unlike the
						// parent identifiers above.
						newAdvancedKVPageProcessDetailDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
					} else {
						newAdvancedKVPageProcessDetailDTO.setNew(advancedKVPageProcessDetailDTO.isNew());
						newAdvancedKVPageProcessDetailDTO.setIdentifier(advancedKVPageProcessDetailDTO.getIdentifier());
					}
					newAdvancedKVPageProcessDetailDTO.setDeleted(advancedKVPageProcessDetailDTO.isDeleted());
					newAdvancedKVPageProcessDetailDTO.setFileName(advancedKVPageProcessDetailDTO.getFileName());
					newAdvancedKVPageProcessDetailDTO.setPageCount(advancedKVPageProcessDetailDTO.getPageCount());
					newAdvancedKVPageProcessDetailDTOs.add(newAdvancedKVPageProcessDetailDTO);
				}
			} else {
				// a list of its own: the menu adds the uploaded sample files to it.
				newAdvancedKVPageProcessDetailDTOs = new ArrayList<AdvancedKVPageProcessDetailDTO>();
			}
			// The same list object is given to both setters, so whichever accessor later code
			// uses, it holds the copied entries.
			newMethodAdvancedKVPageProcessDTO.setAdvancedKVPageProcessDetailDTO(newAdvancedKVPageProcessDetailDTOs);
			newMethodAdvancedKVPageProcessDTO.setAdvKVPPDetailDTO(newAdvancedKVPageProcessDetailDTOs);

			target.setAdvancedKVPageProcessDTO(newMethodAdvancedKVPageProcessDTO);
		}
	}

	/**
	 * Method to get Field comparator.
	 * 
	 * @return Comparator<FieldTypeDTO>
	 */
	public static Comparator<FieldTypeDTO> getIndexFieldComparator() {
		// Returns a new comparator on each call. It sorts by field order number in ascending order
		// and puts null fields after non-null ones.
		Comparator<FieldTypeDTO> fieldComparator = new Comparator<FieldTypeDTO>() {

			@Override
			public int compare(final FieldTypeDTO firstField, final FieldTypeDTO secondField) {
				int result = 0;
				// For order numbers 3 and 5 the result is -1, so order 3 comes first; equal order
				// numbers give 0.
				if (null != firstField && null != secondField) {
					int order1 = firstField.getFieldOrderNumber();
					int order2 = secondField.getFieldOrderNumber();
					if (order1 != order2) {
						// Comparing with > returns only 1 or -1 and, unlike subtracting the two
						// numbers, cannot overflow for extreme int values.
						result = order1 > order2 ? 1 : -1;
					}
				} else if (null != firstField && null == secondField) {
					// A non-null field sorts before a null one, and two nulls compare as equal
					// with the default result of 0.
					result = -1;
				} else if (null == firstField && null != secondField) {
					result = 1;
				}
				return result;
			}
		};
		return fieldComparator;
	}

	/**
	 * Creates a copy of FieldTypeBarcodeDTO object.
	 * 
	 * @param source FieldTypeBarcodeDTO
	 * @param target FieldTypeBarcodeDTO
	 */
	public static void createCopyFieldTypeBarcodeDTO(final FieldTypeBarcodeDTO source, final FieldTypeBarcodeDTO target) {
		// Does nothing unless both arguments are non-null. There is no createNew flag: the
		// identifier and new flag are always taken from the source.
		if (null != source && null != target) {
			target.setNew(source.isNew());
			target.setIdentifier(source.getIdentifier());
			target.setImageName(source.getImageName());
			target.setFieldType(source.getFieldType());
			target.setEnabled(source.isEnabled());
			target.setSelected(source.isSelected());
			target.setX0Coord(source.getX0Coord());
			target.setX1Coord(source.getX1Coord());
			target.setY0Coord(source.getY0Coord());
			target.setY1Coord(source.getY1Coord());
			target.setDeleted(source.isDeleted());
			target.setPageNumber(source.getPageNumber());
			target.setValueRegex(source.getValueRegex());
			// The detail collection is read with getFieldTypeBarcodeDetailDTO(true).
			final Collection<FieldTypeBarcodeDetailDTO> sourceDetailDTOs = source.getFieldTypeBarcodeDetailDTO(true);
			// When the source has no details, the target's existing detail list is left unchanged
			// rather than cleared.
			if (!CollectionUtil.isEmpty(sourceDetailDTOs)) {
				final List<FieldTypeBarcodeDetailDTO> detailDTOs = new ArrayList<FieldTypeBarcodeDetailDTO>(sourceDetailDTOs.size());
				FieldTypeBarcodeDetailDTO targetDetailDTO = null;
				for (final FieldTypeBarcodeDetailDTO sourceDetailDTO : sourceDetailDTOs) {
					// A fresh detail object is built on each pass, so the target list holds
					// copies, not the source's detail entries.
					targetDetailDTO = new FieldTypeBarcodeDetailDTO();
					targetDetailDTO.setFileName(sourceDetailDTO.getFileName());
					targetDetailDTO.setIdentifier(sourceDetailDTO.getIdentifier());
					targetDetailDTO.setNew(sourceDetailDTO.isNew());
					targetDetailDTO.setDeleted(sourceDetailDTO.isDeleted());
					targetDetailDTO.setPageCount(sourceDetailDTO.getPageCount());
					targetDetailDTO.setPagesDeleted(sourceDetailDTO.getPagesDeleted());
					detailDTOs.add(targetDetailDTO);
				}
				target.setFieldTypeBarcodeDetailDTO(detailDTOs);
			}
		}
	}

	/**
	 * Method to create a copy of TableExtractionRuleDTO along with its column rules and extraction detail.
	 * 
	 * @param source TableExtractionRuleDTO
	 * @param target TableExtractionRuleDTO
	 * @param createNew boolean
	 */
	public static void createCopyTableColumnExtractionDTO(TableExtractionRuleDTO source, TableExtractionRuleDTO target,
			boolean createNew) {
		// Identity follows the createNew flag in the same way as the key-value copies.
		if (createNew) {
			target.setNew(true);
			target.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		} else {
			target.setNew(source.isNew());
			target.setIdentifier(source.getIdentifier());
		}
		target.setEndPattern(source.getEndPattern());
		// Scalar settings, patterns and coordinates are assigned directly; object-valued ones such
		// as the API model are shared with the source.
		target.setExtAPIModel(source.getExtAPIModel());
		target.setRuleName(source.getRuleName());
		target.setTableRepetition(source.isTableRepetition());
		target.setDisplayImage(source.getDisplayImage());
		target.setTableMultiLine(source.isTableMultiLine());
		target.setTwoColumnLayout(source.isTwoColumnLayout());
		target.setSelected(source.isSelected());
		target.setStartPattern(source.getStartPattern());
		target.setTableAPI(source.getTableAPI());
		target.setStartPatternCoordinates(source.getStartPatternCoordinates());
		target.setEndPatternCoordinates(source.getEndPatternCoordinates());
		// This first assignment is replaced by a separate copy further down when the source has
		// detail. When the source detail is null, it leaves the target with null, so the target
		// ends with either its own copy or null.
		target.setTableExtractionDetailDTO(source.getTableExtractionDetailDTO());
		target.setPageNumber(source.getPageNumber());
		target.setFilterIds(source.getFilterIds());
		target.setRowExclusionPattern(source.getRowExclusionPattern());
		List<TableColumnExtractionRuleDTO> newTableColumnRuleDTO;
		// The column rules are read with getTableColumnExtractionRuleDTOs(true).
		List<TableColumnExtractionRuleDTO> tableColumnRuleDTOList = source.getTableColumnExtractionRuleDTOs(true);
		if (!CollectionUtil.isEmpty(tableColumnRuleDTOList)) {
			newTableColumnRuleDTO = new ArrayList<TableColumnExtractionRuleDTO>(tableColumnRuleDTOList.size());
			for (TableColumnExtractionRuleDTO tableColumnRuleDTO : tableColumnRuleDTOList) {
				// Each column rule is rebuilt with its identity chosen by createNew, while the
				// nested column info object is shared with the source.
				TableColumnExtractionRuleDTO tableColumnDTO = new TableColumnExtractionRuleDTO();
				if (createNew) {
					tableColumnDTO.setNew(true);
					tableColumnDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
				} else {
					tableColumnDTO.setNew(tableColumnRuleDTO.isNew());
					tableColumnDTO.setIdentifier(tableColumnRuleDTO.getIdentifier());
				}
				tableColumnDTO.setDeleted(tableColumnRuleDTO.isDeleted());
				tableColumnDTO.setBetweenLeft(tableColumnRuleDTO.getBetweenLeft());
				tableColumnDTO.setBetweenRight(tableColumnRuleDTO.getBetweenRight());
				tableColumnDTO.setHeaderCoordinate(tableColumnRuleDTO.getHeaderCoordinate());
				tableColumnDTO.setValueCoordinate(tableColumnRuleDTO.getValueCoordinate());
				tableColumnDTO.setLeftDataCoordinate(tableColumnRuleDTO.getLeftDataCoordinate());
				tableColumnDTO.setRightDataCoordinate(tableColumnRuleDTO.getRightDataCoordinate());
				tableColumnDTO.setAdditionalProperties(tableColumnRuleDTO.getAdditionalProperties());
				tableColumnDTO.setColumnEndCoordinate(tableColumnRuleDTO.getColumnEndCoordinate());
				tableColumnDTO.setColumnHeaderPattern(tableColumnRuleDTO.getColumnHeaderPattern());
				tableColumnDTO.setColumnName(tableColumnRuleDTO.getColumnName());
				tableColumnDTO.setColumnPattern(tableColumnRuleDTO.getColumnPattern());
				tableColumnDTO.setColumnStartCoordinate(tableColumnRuleDTO.getColumnStartCoordinate());
				tableColumnDTO.setCurrency(tableColumnRuleDTO.isCurrency());
				tableColumnDTO.setExtractedDataColumnName(tableColumnRuleDTO.getExtractedDataColumnName());
				tableColumnDTO.setHorizontal(tableColumnRuleDTO.isHorizontal());
				tableColumnDTO.setMandatory(tableColumnRuleDTO.isMandatory());
				tableColumnDTO.setUseDefaultConfiguration(tableColumnRuleDTO.isUseDefaultConfiguration());
				tableColumnDTO.setMultilineAnchor(tableColumnRuleDTO.getMultilineAnchor());
				tableColumnDTO.setNormalized(tableColumnRuleDTO.isNormalized());
				tableColumnDTO.setOrderNumber(tableColumnRuleDTO.getOrderNumber());
				tableColumnDTO.setRelativeAlignmentOfHeaderAndValue(tableColumnRuleDTO.getRelativeAlignmentOfHeaderAndValue());
				tableColumnDTO.setRequired(tableColumnRuleDTO.isRequired());
				tableColumnDTO.setSelected(tableColumnRuleDTO.isSelected());
				tableColumnDTO.setTableColumnInfoDTO(tableColumnRuleDTO.getTableColumnInfoDTO());
				// Each copied column points back to the target rule rather than the source rule,
				// so the copy is self-contained at this level.
				tableColumnDTO.setTableExtractionRuleDTO(target);
				newTableColumnRuleDTO.add(tableColumnDTO);
			}
		} else {
			// The empty case uses Collections.emptyList(), which is immutable, unlike the
			// ArrayList built by the key-value copies. Code that wants to add columns to this
			// target must set a new list rather than add to this one.
			newTableColumnRuleDTO = Collections.emptyList();
		}
		target.setTableColumnExtractionRuleDTOs(newTableColumnRuleDTO);

		// The detail is copied field by field into a new object. Its table info is still shared by
		// reference with the source's detail.
		final TableExtractionDetailDTO sourceTableColumnExtractionDetailDTO = source.getTableExtractionDetailDTO();
		if (sourceTableColumnExtractionDetailDTO != null) {
			final TableExtractionDetailDTO newTableColumnExtractionDetailDTO = new TableExtractionDetailDTO();
			if (createNew) {
				newTableColumnExtractionDetailDTO.setNew(true);
				newTableColumnExtractionDetailDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			} else {
				newTableColumnExtractionDetailDTO.setNew(sourceTableColumnExtractionDetailDTO.isNew());
				newTableColumnExtractionDetailDTO.setIdentifier(sourceTableColumnExtractionDetailDTO.getIdentifier());
			}
			newTableColumnExtractionDetailDTO.setDeleted(sourceTableColumnExtractionDetailDTO.isDeleted());
			newTableColumnExtractionDetailDTO.setFileName(sourceTableColumnExtractionDetailDTO.getFileName());
			newTableColumnExtractionDetailDTO.setMultiPage(sourceTableColumnExtractionDetailDTO.isMultiPage());
			newTableColumnExtractionDetailDTO.setPageCount(sourceTableColumnExtractionDetailDTO.getPageCount());
			newTableColumnExtractionDetailDTO.setTableInfoDTO(sourceTableColumnExtractionDetailDTO.getTableInfoDTO());
			target.setTableExtractionDetailDTO(newTableColumnExtractionDetailDTO);
		}
	}

	/**
	 * Method to merge RestAPILookupGroupDTO
	 * 
	 * @param target RestAPILookupGroupDTO
	 * @param source RestAPILookupGroupDTO
	 */
	public static void mergeRestAPILookupGroupDTO(final RestAPILookupGroupDTO target, final RestAPILookupGroupDTO source) {
		// Does nothing unless both groups are non-null. Scalars, including the identifier and new
		// flag, are overwritten from the source.
		if (null != target && null != source) {
			target.setAuthenticationType(source.getAuthenticationType());
			target.setDeleted(source.isDeleted());
			target.setEnabled(source.isEnabled());
			target.setGroupName(source.getGroupName());
			target.setIdentifier(source.getIdentifier());
			target.setNew(source.isNew());
			target.setSelected(source.isSelected());
			target.setWeight(source.getWeight());

			final RestAPILookupConnectionDTO sourceRestAPILookupConnectionDTO = source.getRestAPILookupConnectionDTO();
			RestAPILookupConnectionDTO targetRestAPILookupConnectionDTO = target.getRestAPILookupConnectionDTO();
			// The helper may return null, the updated target object or the source's own object, so
			// its result is always written back instead of relying on in-place changes.
			targetRestAPILookupConnectionDTO = mergeRestAPILookupConnectionDTO(targetRestAPILookupConnectionDTO,
					sourceRestAPILookupConnectionDTO);
			target.setRestAPILookupConnectionDTO(targetRestAPILookupConnectionDTO);

			final RestAPILookupCustomJarDTO sourceRestAPILookupCustomJarDTO = source.getRestAPILookupCustomJarDTO();
			RestAPILookupCustomJarDTO targetRestAPILookupCustomJarDTO = target.getRestAPILookupCustomJarDTO();
			// Same write-back pattern as the connection. For example, a target with a jar and a
			// source without one ends with no jar.
			targetRestAPILookupCustomJarDTO = mergeRestAPILookupCustomJarDTO(targetRestAPILookupCustomJarDTO,
					sourceRestAPILookupCustomJarDTO);
			target.setRestAPILookupCustomJarDTO(targetRestAPILookupCustomJarDTO);

			final List<RestAPILookupFieldMappingDTO> restAPILookupFieldMappingDTOs = source.getRestAPILookupFieldMappingDTO();
			// Sets the target group as the owner of each mapping in the source's list. The list is
			// reparented before it is attached to the target.
			mergeRestAPILookupFieldMappingDTO(target, restAPILookupFieldMappingDTOs);

			// The source's list object itself is given to the target, so both groups hold the same
			// list, and its mappings now point to the target group.
			target.setRestAPILookupFieldMappingDTO(restAPILookupFieldMappingDTOs);

			final List<RestAPILookupRequestParamDTO> restAPILookupRequestParamDTOs = source.getRestAPILookupRequestParamDTOs();
			// The request parameters are assigned by reference and, unlike the field mappings, are
			// not reparented.
			target.setRestAPILookupRequestParamDTOs(restAPILookupRequestParamDTOs);
		}
	}

	/**
	 * Sets the given group as the owner of each non-null field mapping.
	 * 
	 * @param restAPILookupGroupDTO
	 * @param restAPILookupFieldMappingDTOs
	 */
	private static void mergeRestAPILookupFieldMappingDTO(final RestAPILookupGroupDTO restAPILookupGroupDTO,
			final List<RestAPILookupFieldMappingDTO> restAPILookupFieldMappingDTOs) {
		// A null or empty list is skipped, and null entries inside the list are passed over.
		if (!CollectionUtil.isEmpty(restAPILookupFieldMappingDTOs)) {
			for (final RestAPILookupFieldMappingDTO restAPILookupFieldMappingDTO : restAPILookupFieldMappingDTOs) {
				if (restAPILookupFieldMappingDTO != null) {
					restAPILookupFieldMappingDTO.setRestAPILookupGroupDTO(restAPILookupGroupDTO);
				}
			}
		}
	}

	/**
	 * Merges RestAPILookupCustomJarDTO objects
	 * 
	 * @param targetRestAPILookupCustomJarDTO
	 * @param sourceRestAPILookupCustomJarDTO
	 * @return the merged object, or null if the source is null
	 */
	private static RestAPILookupCustomJarDTO mergeRestAPILookupCustomJarDTO(
			final RestAPILookupCustomJarDTO targetRestAPILookupCustomJarDTO,
			final RestAPILookupCustomJarDTO sourceRestAPILookupCustomJarDTO) {
		// Four cases: both non-null updates the target in place and returns it; target set and
		// source null returns null; target null returns the source object itself; both null
		// returns null.
		RestAPILookupCustomJarDTO result = targetRestAPILookupCustomJarDTO;
		if (null != result) {
			if (null == sourceRestAPILookupCustomJarDTO) {
				result = null;
			} else {
				result.setClassName(sourceRestAPILookupCustomJarDTO.getClassName());
				result.setIdentifier(sourceRestAPILookupCustomJarDTO.getIdentifier());
				result.setJarPath(sourceRestAPILookupCustomJarDTO.getJarPath());
				result.setJarPathTemp(sourceRestAPILookupCustomJarDTO.getJarPathTemp());
				result.setResponseType(sourceRestAPILookupCustomJarDTO.getResponseType());
				// The batch class is assigned by reference from the source.
				result.setBatchClassDTO(sourceRestAPILookupCustomJarDTO.getBatchClassDTO());
			}
		} else if (null != sourceRestAPILookupCustomJarDTO) {
			result = sourceRestAPILookupCustomJarDTO;
		}
		return result;
	}

	/**
	 * Merges the RestAPILookupConnectionDTO objects
	 * 
	 * @param targetRestAPILookupConnectionDTO
	 * @param sourceRestAPILookupConnectionDTO
	 * @return the merged object, or null if the source is null
	 */
	private static RestAPILookupConnectionDTO mergeRestAPILookupConnectionDTO(
			final RestAPILookupConnectionDTO targetRestAPILookupConnectionDTO,
			final RestAPILookupConnectionDTO sourceRestAPILookupConnectionDTO) {
		// Follows the same four-case rule as the custom jar merge. On the in-place path it also
		// merges the nested basic auth settings.
		RestAPILookupConnectionDTO result = targetRestAPILookupConnectionDTO;
		if (null != result) {
			if (null == sourceRestAPILookupConnectionDTO) {
				result = null;
			} else {
				result.setIdentifier(sourceRestAPILookupConnectionDTO.getIdentifier());
				result.setRequestType(sourceRestAPILookupConnectionDTO.getRequestType());
				result.setResponseType(sourceRestAPILookupConnectionDTO.getResponseType());
				result.setRestURL(sourceRestAPILookupConnectionDTO.getRestURL());

				final RestAPILookupBasicAuthDTO sourceRestAPILookupBasicAuthDTO = sourceRestAPILookupConnectionDTO
						.getRestAPILookupBasicAuthDTO();
				// The basic auth object is read from the target connection being updated. Its
				// merged result is written back because it may be null or the source's own object.
				RestAPILookupBasicAuthDTO targetRestAPILookupBasicAuthDTO = result.getRestAPILookupBasicAuthDTO();
				targetRestAPILookupBasicAuthDTO = mergeRestAPILookupBasicAuthDTO(targetRestAPILookupBasicAuthDTO,
						sourceRestAPILookupBasicAuthDTO);
				result.setRestAPILookupBasicAuthDTO(targetRestAPILookupBasicAuthDTO);
			}
		} else if (null != sourceRestAPILookupConnectionDTO) {
			result = sourceRestAPILookupConnectionDTO;
		}
		return result;
	}

	/**
	 * Merges the RestAPILookupBasicAuthDTO objects
	 * 
	 * @param target
	 * @param source
	 * @return the merged object, or null if the source is null
	 */
	private static RestAPILookupBasicAuthDTO mergeRestAPILookupBasicAuthDTO(final RestAPILookupBasicAuthDTO target,
			final RestAPILookupBasicAuthDTO source) {
		// Uses the same rule as the other merges: when both are present, the target object keeps
		// its identity and receives the source's username and password; otherwise the source
		// object or null is returned.
		RestAPILookupBasicAuthDTO result = target;
		if (null != result) {
			if (null == source) {
				result = null;
			} else {
				result.setUsername(source.getUsername());
				result.setPassword(source.getPassword());
			}
		} else if (null != source) {
			result = source;
		}
		return result;
	}
}
