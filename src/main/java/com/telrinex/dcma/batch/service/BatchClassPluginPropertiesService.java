package com.telrinex.dcma.batch.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrinex.dcma.batch.constant.PluginProperty;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer.BatchPlugin;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer.BatchPluginConfiguration;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassKVProcessConfig;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;

/**
 * {@link PluginPropertiesService} of a batch class, read from the batch class tables (each call in a read-only transaction of
 * its own; no proxy, so that the bean stays of its class).
 */
@Service("batchClassPluginPropertiesService")
public class BatchClassPluginPropertiesService implements PluginPropertiesService {

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * One template serves every call. Each public method runs its queries in a read-only
	 * transaction of its own.
	 */
	private TransactionTemplate transactionTemplate;

	/**
	 * Method injection builds the template from the transaction manager. The template is null
	 * until Spring calls this.
	 */
	@Autowired
	public void setTransactionManager(final PlatformTransactionManager transactionManager) {
		transactionTemplate = new TransactionTemplate(transactionManager);
		transactionTemplate.setReadOnly(true);
	}

	/**
	 * @param identifier {@link String} identifier handed to this service.
	 * @return {@link BatchClass}, null when there is none.
	 */
	protected BatchClass getBatchClass(final String identifier) {
		// Hook overridden by the batch-instance service. It must run inside the template's
		// transaction, because it uses the current session.
		return findBatchClass(identifier);
	}

	/**
	 * Final so that subclasses can fall back to the plain batch class lookup. A null identifier
	 * returns null without a query. uniqueResult fails if more than one row matches.
	 */
	protected final BatchClass findBatchClass(final String batchClassIdentifier) {
		return null == batchClassIdentifier ? null : getSessionFactory().getCurrentSession().createQuery(
				"from BatchClass where identifier = :identifier", BatchClass.class).setParameter("identifier", batchClassIdentifier)
				.uniqueResult();
	}

	protected final SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * @param identifier {@link String}
	 * @return {@link BatchPluginPropertyContainer} the plugin configuration of the batch class, null for an unknown batch class.
	 */
	protected BatchPluginPropertyContainer getPluginPropertyContainer(final String identifier) {
		final BatchClass batchClass = getBatchClass(identifier);
		BatchPluginPropertyContainer container = null;
		if (null != batchClass) {
			container = new BatchPluginPropertyContainer(batchClass.getIdentifier());
			// The KV process configuration is read once and handed to every configuration of every
			// plugin. It may be null.
			final BatchClassKVProcessConfig kvProcessConfig = getSessionFactory().getCurrentSession().createQuery(
					"from BatchClassKVProcessConfig where batchClass = :batchClass", BatchClassKVProcessConfig.class).setParameter(
					"batchClass", batchClass).uniqueResult();
			for (final BatchClassModule batchClassModule : batchClass.getBatchClassModules()) {
				for (final BatchClassPlugin batchClassPlugin : batchClassModule.getBatchClassPlugins()) {
					// Plugins without a plugin entry are skipped and appear in no container.
					if (null != batchClassPlugin.getPlugin()) {
						// A plugin name that appears in several modules goes through
						// getOrAddPlugin with the same name each time.
						final BatchPlugin plugin = container.getOrAddPlugin(batchClassPlugin.getPlugin().getPluginName());
						for (final BatchClassPluginConfig config : batchClassPlugin.getBatchClassPluginConfigs()) {
							plugin.addConfiguration(new BatchPluginConfiguration(config.getName(), config.getValue(), kvProcessConfig));
						}
					}
				}
			}
		}
		return container;
	}

	@Override
	public String getPropertyValue(final String identifier, final String pluginName, final PluginProperty property) {
		final BatchPlugin plugin = getPluginProperties(identifier, pluginName);
		final BatchPluginConfiguration configuration = null == plugin ? null : plugin.getPluginConfiguration(property);
		return null == configuration ? null : configuration.getValue();
	}

	@Override
	public BatchPlugin getPluginProperties(final String identifier, final String pluginName) {
		// The whole container is built inside the transaction, so its lazy collections are read
		// before the session closes. It is used outside the session.
		final BatchPluginPropertyContainer container = transactionTemplate.execute(status -> getPluginPropertyContainer(identifier));
		return null == container ? null : container.getPlugin(pluginName);
	}

	@Override
	public BatchPluginConfiguration[] getPluginProperties(final String identifier, final String pluginName,
			final PluginProperty property) {
		final BatchPlugin plugin = getPluginProperties(identifier, pluginName);
		// Returns an empty array rather than null for an unknown batch class or plugin.
		return null == plugin ? new BatchPluginConfiguration[0] : plugin.getPluginConfigurations(property);
	}

	@Override
	public List<DocumentType> getDocumentTypes(final String identifier) {
		// The document types are initialized inside the transaction, so callers can read their
		// collections afterwards.
		return transactionTemplate.execute(status -> {
			final BatchClass batchClass = getBatchClass(identifier);
			final List<DocumentType> documentTypes = new ArrayList<DocumentType>();
			if (null != batchClass) {
				for (final DocumentType documentType : batchClass.getDocumentTypes()) {
					documentTypes.add(initialize(documentType));
				}
			}
			return documentTypes;
		});
	}

	@Override
	public DocumentType getDocumentTypeByName(final String identifier, final String documentTypeName) {
		return transactionTemplate.execute(status -> {
			final BatchClass batchClass = getBatchClass(identifier);
			return null == batchClass ? null : initialize(batchClass.getDocumentTypeByName(documentTypeName));
		});
	}

	@Override
	public List<FieldType> getFieldTypes(final String identifier, final String documentTypeName) {
		final DocumentType documentType = getDocumentTypeByName(identifier, documentTypeName);
		// This copies field types that initialize() already loaded, so it works outside the
		// session. An unknown type or batch class gives an empty list.
		return null == documentType ? Collections.<FieldType> emptyList() : new ArrayList<FieldType>(documentType.getFieldTypes());
	}

	/**
	 * Loads the collections of the document type that its users read after the transaction.
	 */
	private static DocumentType initialize(final DocumentType documentType) {
		// A null document type passes through, for names the batch class does not know. The
		// collections read here are the ones callers may touch after the transaction.
		if (null != documentType) {
			Hibernate.initialize(documentType.getFieldTypes());
			for (final FieldType fieldType : documentType.getFieldTypes()) {
				Hibernate.initialize(fieldType.getRegexValidation());
			}
			Hibernate.initialize(documentType.getTableInfos());
			for (final TableInfo tableInfo : documentType.getTableInfos()) {
				Hibernate.initialize(tableInfo.getTableColumnsInfo());
				// Iterating loads the extraction rules themselves. Their column rules need an
				// explicit initialize.
				for (final TableExtractionRule rule : tableInfo.getTableExtractionRules()) {
					Hibernate.initialize(rule.getTableColumnExtractionRules());
				}
			}
		}
		return documentType;
	}
}
