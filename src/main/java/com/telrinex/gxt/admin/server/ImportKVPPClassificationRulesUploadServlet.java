package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassKVProcessConfig;
import com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.SessionFactory;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Servlet the KV page process classification screen uploads a zip of exported classification rules to (one serialized
 * rule document mapping, a document type with its page rules, per ".ser" file), with the post parameters
 * importClassificationRuleLocation, batchClassIdentifier and the plug-in configuration (batch_class_module_...). The zip
 * is unzipped into a folder of its own, which the RPC service imports from. The answer is
 * "importedClassificationRulePath:&lt;folder&gt;|importedClassificationRuleAlreadyExist:&lt;a document type of the zip has
 * rules in the batch class already&gt;|serializationErrorWhileImporting:&lt;no file, or a file that is no rule mapping&gt;|
 * duplicateDocTypeErrorWhileImporting:&lt;two files of one document type&gt;|NonExistentDocumentTypeName:&lt;the document
 * types of the zip the batch class does not have, comma separated&gt;|".
 */
public class ImportKVPPClassificationRulesUploadServlet extends AbstractSerializedImportUploadServlet {

	/**
	 * Constant to hold the serial version id of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * fileCount is the number of ".ser" files in the unzip folder, objects the ones of them that
	 * read.
	 */
	@Override
	protected String getAnswer(final String unzipFolder, final Map<String, String> params, final List<Object> objects, final int fileCount) {
		final List<String> documentTypeNames = new ArrayList<String>();
		// E.g. 3 files of which 2 read give an error, as does an empty zip.
		boolean serializationError = 0 == fileCount || objects.size() != fileCount;
		for (final Object object : objects) {
			// An object that is no rule mapping, or has no document type, is an error and adds no
			// name.
			if (object instanceof KVProcessRuleDocumentMapping && null != ((KVProcessRuleDocumentMapping) object).getDocumentType()) {
				documentTypeNames.add(((KVProcessRuleDocumentMapping) object).getDocumentType().getName());
			} else {
				serializationError = true;
			}
		}
		// E.g. the names A, B, A give a set of 2 against 3, so a duplicate.
		final boolean duplicateDocumentType = new HashSet<String>(documentTypeNames).size() != documentTypeNames.size();
		final String batchClassIdentifier = params.get("batchClassIdentifier");
		final List<String> missing = new ArrayList<String>();
		// The lookups run in one transaction, which getCurrentSession needs to find a session.
		final boolean alreadyExist = new TransactionTemplate(getSingleBeanOfType(PlatformTransactionManager.class)).execute(status -> {
			boolean exists = false;
			final BatchClass batchClass = getSingleBeanOfType(BatchClassService.class).getBatchClassByIdentifier(batchClassIdentifier);
			// An unknown batch class has no configuration, and then every name is reported
			// missing.
			final BatchClassKVProcessConfig config = null == batchClass ? null : getSingleBeanOfType(SessionFactory.class)
					.getCurrentSession().createQuery("from BatchClassKVProcessConfig where batchClass = :batchClass",
							BatchClassKVProcessConfig.class).setParameter("batchClass", batchClass).uniqueResult();
			final Set<String> seen = new HashSet<String>();
			for (final String name : documentTypeNames) {
				if (null == batchClass || null == batchClass.getDocumentTypeByName(name)) {
					// A missing name is listed once even when several files carry it.
					if (seen.add(name)) {
						missing.add(name);
					}
				} else if (null != config && null != config.getKVProcessRuleDocumentMappingByDocument(name)) {
					exists = true;
				}
			}
			return exists;
		});
		return TelrinexStringUtil.concatenate("importedClassificationRulePath:", unzipFolder, "|importedClassificationRuleAlreadyExist:",
				alreadyExist, "|serializationErrorWhileImporting:", serializationError, "|duplicateDocTypeErrorWhileImporting:",
				duplicateDocumentType, "|NonExistentDocumentTypeName:", String.join(",", missing), "|");
	}
}
