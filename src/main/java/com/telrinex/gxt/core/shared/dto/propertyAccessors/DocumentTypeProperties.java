/*
 * Gives GXT property access to DocumentTypeDTO, with generated accessors for simple fields and
 * three hand-written string providers for list-valued fields. Each hand-written provider joins a
 * list into a ";"-separated string on read and splits such a string back into a new list on write,
 * so a grid cell or text editor can show and change the whole list. DocTypeValueProvider also
 * translates between the additional-config enum values and their localized names from
 * LocaleDictionary, and keeps the DTO's four matching boolean flags in step with the list it
 * writes. Each provider is an eagerly created singleton reached through getInstance.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.client.constant.DocTypeAdditionalConfig;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.util.ArrayList;
import java.util.List;

/**
 * This represents property accessors for DocumentTypeDTO
 * 
 */
public interface DocumentTypeProperties extends PropertyAccess<DocumentTypeDTO> {

	static public class DocTypeMappingValueProvider {

		static public class DocTypeValueProvider implements ValueProvider<DocumentTypeDTO, String> {

			/**
			 * Created at class load and never replaced, so getInstance always returns this object.
			 */
			private static DocTypeValueProvider instance = new DocTypeValueProvider();

			private DocTypeValueProvider() {

			}

			public static DocTypeValueProvider getInstance() {
				return instance;
			}

			@Override
			public String getValue(final DocumentTypeDTO dto) {
				StringBuilder typeNames = new StringBuilder("");
				if (null != dto) {
					List<DocTypeAdditionalConfig> configs = dto.getAdditionalConfigs();
					if (!CollectionUtil.isEmpty(configs)) {
						// i counts names already written rather than loop steps, so ";" goes only
						// between written entries and a null config adds neither name nor
						// separator; [LINE_ITEM_MATCHED, null, HIDDEN_DOCUMENT] gives "<line item
						// name>;<hidden name>".
						int i = 0;
						for (DocTypeAdditionalConfig config : configs) {
							String typeName = "";
							if (null != config) {
								// A constant outside these four cases leaves typeName as "" but
								// still takes a slot, so it shows as an empty entry between
								// separators.
								switch (config) {
									case LINE_ITEM_MATCHED:
										typeName = LocaleDictionary.getConstantValue(DocTypeAdditionalConfig.LINE_ITEM_MATCHED
												.getConfigLocaleName());
										break;
									case CHANGEABLE_DOCUMENT:
										typeName = LocaleDictionary.getConstantValue(DocTypeAdditionalConfig.CHANGEABLE_DOCUMENT
												.getConfigLocaleName());
										break;
									case CONVERTABLE_DOCUMENT:
										typeName = LocaleDictionary.getConstantValue(DocTypeAdditionalConfig.CONVERTABLE_DOCUMENT
												.getConfigLocaleName());
										break;
									case HIDDEN_DOCUMENT:
										typeName = LocaleDictionary.getConstantValue(DocTypeAdditionalConfig.HIDDEN_DOCUMENT
												.getConfigLocaleName());
										break;
								}
								if (i != 0) {
									typeNames.append(";");
								}
								typeNames.append(typeName);
								i++;
							}

						}
					}
				}
				return typeNames.toString();
			}

			@Override
			public void setValue(final DocumentTypeDTO dto, String config) {
				final List<DocTypeAdditionalConfig> configs = new ArrayList<DocTypeAdditionalConfig>(4);
				// reset mapping names flag
				dto.setLineItemMatching(false);
				dto.setConvertableDocument(false);
				dto.setChangeableDocument(false);
				dto.setHidden(false);
				// Because all four flags are cleared above, any config not named in the new string
				// ends false, and a string that fails the StringUtil.isNullOrEmpty check leaves
				// every flag false and the list empty.
				if (!StringUtil.isNullOrEmpty(config)) {
					// Tokens are compared to each localized name ignoring case but are not
					// trimmed, so "A; B" matches only "A"; unrecognised tokens are dropped, and a
					// name given twice adds its enum value twice.
					String[] configArray = config.split(";");
					if (null != configArray && configArray.length != 0) {
						for (String value : configArray) {
							if (LocaleDictionary.getConstantValue(DocTypeAdditionalConfig.LINE_ITEM_MATCHED.getConfigLocaleName())
									.equalsIgnoreCase(value)) {
								dto.setLineItemMatching(true);
								configs.add(DocTypeAdditionalConfig.LINE_ITEM_MATCHED);
							} else if (LocaleDictionary.getConstantValue(
									DocTypeAdditionalConfig.CHANGEABLE_DOCUMENT.getConfigLocaleName()).equalsIgnoreCase(value)) {
								dto.setChangeableDocument(true);
								configs.add(DocTypeAdditionalConfig.CHANGEABLE_DOCUMENT);
							} else if (LocaleDictionary.getConstantValue(
									DocTypeAdditionalConfig.CONVERTABLE_DOCUMENT.getConfigLocaleName()).equalsIgnoreCase(value)) {
								dto.setConvertableDocument(true);
								configs.add(DocTypeAdditionalConfig.CONVERTABLE_DOCUMENT);
							} else if (LocaleDictionary
									.getConstantValue(DocTypeAdditionalConfig.HIDDEN_DOCUMENT.getConfigLocaleName())
									.equalsIgnoreCase(value)) {
								dto.setHidden(true);
								configs.add(DocTypeAdditionalConfig.HIDDEN_DOCUMENT);
							}
						}
					}
				}
				// The DTO gets a fresh list, replacing whatever configs it held before.
				dto.setAdditionalConfigs(configs);
			}

			@Override
			public String getPath() {
				return "";
			}

		}

		static public class DocumentClassificationRoleValueProvider implements ValueProvider<DocumentTypeDTO, String> {
			private static DocumentClassificationRoleValueProvider instance = new DocumentClassificationRoleValueProvider();

			private DocumentClassificationRoleValueProvider() {

			}

			public static DocumentClassificationRoleValueProvider getInstance() {
				return instance;
			}

			@Override
			public String getValue(final DocumentTypeDTO dto) {
				StringBuilder roles = new StringBuilder("");
				if (null != dto) {
					List<String> docRoles = dto.getDocumentClassificationRoles();
					if (!CollectionUtil.isEmpty(docRoles)) {
						int i = 0;
						// Null roles are skipped without a separator, so [admin, null, ops] reads
						// as "admin;ops".
						for (String role : docRoles) {
							if (null != role) {
								if (i != 0) {
									roles.append(";");
								}
								roles.append(role);
								i++;
							}
						}
					}
				}
				return roles.toString();
			}

			@Override
			public void setValue(final DocumentTypeDTO dto, String config) {
				List<String> roles = new ArrayList<String>();
				if (!StringUtil.isNullOrEmpty(config)) {
					// String.split keeps empty tokens between separators but drops trailing ones,
					// so "a;;b;" becomes [a, "", b]; tokens are not trimmed.
					String[] roleArray = config.split(";");
					if (null != roleArray && roleArray.length != 0) {
						for (String role : roleArray) {
							roles.add(role);
						}
					}
				}
				// Unlike getValue, this dereferences dto without a null check, so the caller must
				// pass a DTO.
				dto.setDocumentClassificationRoles(roles);
			}

			@Override
			public String getPath() {
				return "";
			}

		}

		/**
		 * Applies the same join and split rules as the classification provider, but to the
		 * document extraction role list.
		 */
		static public class DocumentMachineLearningRoleValueProvider implements ValueProvider<DocumentTypeDTO, String> {

			private static DocumentMachineLearningRoleValueProvider instance = new DocumentMachineLearningRoleValueProvider();

			private DocumentMachineLearningRoleValueProvider() {

			}

			public static DocumentMachineLearningRoleValueProvider getInstance() {
				return instance;
			}

			@Override
			public String getValue(final DocumentTypeDTO dto) {
				StringBuilder roles = new StringBuilder("");
				if (null != dto) {
					List<String> docRoles = dto.getDocumentExtractionRoles();
					if (!CollectionUtil.isEmpty(docRoles)) {
						int i = 0;
						for (String role : docRoles) {
							if (null != role) {
								if (i != 0) {
									roles.append(";");
								}
								roles.append(role);
								i++;
							}
						}
					}
				}
				return roles.toString();
			}

			@Override
			public void setValue(final DocumentTypeDTO dto, String config) {
				List<String> roles = new ArrayList<String>();
				if (!StringUtil.isNullOrEmpty(config)) {
					String[] roleArray = config.split(";");
					if (null != roleArray && roleArray.length != 0) {
						for (int i = 0; i < roleArray.length; i++) {
							roles.add(roleArray[i]);
						}
					}
				}
				// The new list replaces the previous extraction roles; input that fails the
				// emptiness check leaves an empty list.
				dto.setDocumentExtractionRoles(roles);
			}

			@Override
			public String getPath() {
				return "";
			}

		}
	}

	/**
	 * GWT.create produces the implementation of the abstract accessors below, each bound to the
	 * DTO property of the same name.
	 */
	public static final DocumentTypeProperties INSTANCE = GWT.create(DocumentTypeProperties.class);

	ModelKeyProvider<DocumentTypeDTO> identifier();

	ValueProvider<DocumentTypeDTO, Integer> priority();

	ValueProvider<DocumentTypeDTO, String> minConfidenceThreshold();

	ValueProvider<DocumentTypeDTO, String> name();

	ValueProvider<DocumentTypeDTO, String> description();

	ValueProvider<DocumentTypeDTO, Boolean> hidden();

	ValueProvider<DocumentTypeDTO, Boolean> isDeleted();

	ValueProvider<DocumentTypeDTO, Boolean> isNew();

	ValueProvider<DocumentTypeDTO, Boolean> selected();

	ValueProvider<DocumentTypeDTO, Integer> alternateValuesLimit();

	ValueProvider<DocumentTypeDTO, Boolean> global();

	ValueProvider<DocumentTypeDTO, Boolean> usePageDimension();

	ValueProvider<DocumentTypeDTO, Boolean> mlFuzzySwitch();

}
