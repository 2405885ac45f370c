package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Adds tree nodes.
 * 
 */
public class SubTreeAdditionEvent {

	/**
	 * Event for adding document.
	 */
	public static class DocumentSubTreeAdditionEvent extends GenericEvent {

		/**
		 * DocumentType field.
		 */
		private DocumentTypeDTO documentType;

		/**
		 * Constructor.
		 * 
		 * @param documentType document type.
		 */
		public DocumentSubTreeAdditionEvent(DocumentTypeDTO documentType) {
			// Each nested class is its own event type. The enclosing class only groups them and
			// does not extend GenericEvent itself.
			this.documentType = documentType;
		}

		/**
		 * Getter for document type.
		 * 
		 * @return documents type.
		 */
		public DocumentTypeDTO getDocumentType() {
			// Returns the DTO passed to the constructor, by reference.
			return documentType;
		}
	}

	/**
	 * Event for addition of subtree of dictionary.
	 */
	public static class DictionarySubTreeAdditionEvent extends GenericEvent {

		/**
		 * MachineLearningDictionaryDTO.
		 */
		private MachineLearningDictionaryDTO machineLearningDictionaryDTO;

		/**
		 * Constructor.
		 * 
		 * @param machineLearningDictionaryDTO machine learning dictionary.
		 */
		public DictionarySubTreeAdditionEvent(MachineLearningDictionaryDTO machineLearningDictionaryDTO) {
			// Stored unchecked; a null dictionary reaches handlers as null.
			this.machineLearningDictionaryDTO = machineLearningDictionaryDTO;
		}

		/**
		 * getter for machine learning dictionary.
		 * 
		 * @return machineLearningDictionaryDTO.
		 */
		public MachineLearningDictionaryDTO getMachineLearningDictionaryDTO() {
			return machineLearningDictionaryDTO;
		}
	}

	/**
	 * Event for index field addition.
	 */
	public static class IndexFieldSubTreeAdditionEvent extends GenericEvent {

		/**
		 * FieldTypeDTO.
		 */
		private FieldTypeDTO fieldTypeDTO;

		/**
		 * Constructor.
		 * 
		 * @param fieldTypeDTO {@link FieldTypeDTO}
		 */
		public IndexFieldSubTreeAdditionEvent(FieldTypeDTO fieldTypeDTO) {
			this.fieldTypeDTO = fieldTypeDTO;
		}

		/**
		 * Getter for index field DTO.
		 * 
		 * @return fieldTypeDTO.
		 */
		public FieldTypeDTO getIndexField() {
			// Getter names differ from the field names: getIndexField returns the FieldTypeDTO,
			// and getTableInfo returns the TableInfoDTO.
			return fieldTypeDTO;
		}
	}

	/**
	 * Event for table addition.
	 */
	public static class TableSubTreeAdditionEvent extends GenericEvent {

		/**
		 * TableInfoDTO.
		 */
		private TableInfoDTO tableInfoDTO;

		/**
		 * Constructor.
		 * 
		 * @param tableInfoDTO {@link TableInfoDTO}
		 */
		public TableSubTreeAdditionEvent(TableInfoDTO tableInfoDTO) {
			// Stored as given; with no setter, each event refers to one table for its lifetime.
			this.tableInfoDTO = tableInfoDTO;
		}

		/**
		 * Getter for table info tree.
		 * 
		 * @return tableInfoDTO.
		 */
		public TableInfoDTO getTableInfo() {
			return tableInfoDTO;
		}
	}
}
