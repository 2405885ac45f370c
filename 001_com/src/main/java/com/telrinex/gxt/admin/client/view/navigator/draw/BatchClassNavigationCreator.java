package com.telrinex.gxt.admin.client.view.navigator.draw;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.widget.BatchClassNavigationTree;
import com.telrinex.gxt.admin.client.widget.property.BatchClassNavigationNode;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;

import java.util.List;

/**
 * Builds the nodes of the batch class navigation tree: the batch class, its dictionaries, its
 * document types with their function keys, field fuzzy, REST lookup and RSP file configuration, and their fields with format
 * extraction and barcode configuration.
 */
public final class BatchClassNavigationCreator {

	private static BatchClassNavigationTree navigationTree;

	private static BatchClassManagementController controller;

	private BatchClassNavigationCreator() {
	}

	/**
	 * Builds the tree of the batch class.
	 * 
	 * @param batchClassController {@link BatchClassManagementController}
	 * @param tree {@link BatchClassNavigationTree} to fill; its nodes are replaced
	 * @param batchClass {@link BatchClassDTO}
	 * @return the root node of the batch class
	 */
	public static BatchClassNavigationNode<BatchClassDTO> createBatchClassTree(
			final BatchClassManagementController batchClassController, final BatchClassNavigationTree tree,
			final BatchClassDTO batchClass) {
		controller = batchClassController;
		navigationTree = tree;
		tree.clear();
		final BatchClassNavigationNode<BatchClassDTO> root = new BatchClassNavigationNode<BatchClassDTO>(batchClass.getName(),
				null, batchClass);
		tree.addRoot(root);
		final BatchClassNavigationNode<BatchClassDTO> dictionaries = new BatchClassNavigationNode<BatchClassDTO>(
				LocaleDictionary.getConstantValue("machine_learning_dictionaries"),
				controller.getMachineLearningDictionaryPresenter(), batchClass);
		addChild(root, dictionaries);
		final List<MachineLearningDictionaryDTO> batchClassDictionaries = batchClass.getDictionaries();
		if (null != batchClassDictionaries) {
			for (final MachineLearningDictionaryDTO dictionary : batchClassDictionaries) {
				addDictionaryNode(true, dictionary, dictionaries);
			}
		}
		final List<DocumentTypeDTO> documentTypes = batchClass.getDocuments();
		if (null != documentTypes) {
			for (final DocumentTypeDTO documentType : documentTypes) {
				addDocumentTypeNode(root, documentType);
			}
		}
		tree.setExpanded(root, true);
		return root;
	}

	private static void addDocumentTypeNode(final BatchClassNavigationNode<BatchClassDTO> root, final DocumentTypeDTO documentType) {
		final BatchClassNavigationNode<DocumentTypeDTO> documentNode = new BatchClassNavigationNode<DocumentTypeDTO>(
				documentType.getName(), null, documentType);
		addChild(root, documentNode);
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("function_keys"),
				controller.getFunctionKeyPresenter(), documentType));
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("field_fuzzy"),
				controller.getFieldFuzzyPresenter(), documentType));
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("rest_api_lookup"),
				controller.getRestApiLookupPresenter(), documentType));
		addChild(documentNode, new BatchClassNavigationNode<DocumentTypeDTO>(LocaleDictionary.getConstantValue("rsp_file_mapping"),
				controller.getRspFileMappingPresenter(), documentType));
		final java.util.Collection<FieldTypeDTO> fields = documentType.getFields();
		if (null != fields) {
			for (final FieldTypeDTO field : fields) {
				final BatchClassNavigationNode<FieldTypeDTO> fieldNode = new BatchClassNavigationNode<FieldTypeDTO>(field.getName(),
						null, field);
				addChild(documentNode, fieldNode);
				addChild(fieldNode, new BatchClassNavigationNode<FieldTypeDTO>(LocaleDictionary
						.getConstantValue("format_extraction"), controller.getFormatExtractionPresenter(), field));
				addChild(fieldNode, new BatchClassNavigationNode<FieldTypeDTO>(LocaleDictionary.getConstantValue("kv_extraction"),
						controller.getKvExtractionPresenter(), field));
				addChild(fieldNode, new BatchClassNavigationNode<FieldTypeDTO>(LocaleDictionary.getConstantValue("field_barcode"),
						controller.getFieldBarcodePresenter(), field));
			}
		}
	}

	private static void addChild(final BatchClassNavigationNode<?> parent, final BatchClassNavigationNode<?> child) {
		navigationTree.addChild(parent, child);
	}

	private static void addDictionaryNode(final boolean addToTree, final MachineLearningDictionaryDTO dictionary,
			final BatchClassNavigationNode<?> parent) {
		if (null != dictionary && null != dictionary.getKind()
				&& FileType.DIR.getExtension().equals(dictionary.getKind().getExtension())) {
			final BatchClassNavigationNode<MachineLearningDictionaryDTO> node = new BatchClassNavigationNode<MachineLearningDictionaryDTO>(
					dictionary.getName(), controller.getMachineLearningDictionaryChildPresenter(), dictionary);
			if (addToTree && null != navigationTree) {
				navigationTree.addChild(parent, node);
			} else {
				BatchClassNavigationTree.addToCache(parent, node);
			}
			addChildDictionariesNodes(addToTree, dictionary, node);
		}
	}

	/**
	 * Adds a node for each sub folder of the dictionary folder, recursively.
	 * 
	 * @param addToTree true to add the nodes to the tree, false to only record them as children of their parent
	 * @param dictionary the dictionary folder
	 * @param dictionaryNode the node of that folder
	 */
	public static void addChildDictionariesNodes(final boolean addToTree, final MachineLearningDictionaryDTO dictionary,
			final BatchClassNavigationNode<?> dictionaryNode) {
		final List<MachineLearningDictionaryDTO> children = dictionary.getChildDictionaries();
		if (null != children && null != controller) {
			for (final MachineLearningDictionaryDTO child : children) {
				addDictionaryNode(addToTree, child, dictionaryNode);
			}
		}
	}
}
