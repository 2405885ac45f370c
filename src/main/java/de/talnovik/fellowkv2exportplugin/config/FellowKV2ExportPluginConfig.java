package de.talnovik.fellowkv2exportplugin.config;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.service.BatchClassPluginConfigService;

import de.talnovik.fellowkv2exportplugin.service.impl.AutoKVExportServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Spring-Konfiguration des FellowKV2 Export Plugins, wird vom Component-Scan über de.talnovik gefunden. Legt den Dienst
 * "autoKVExportService" an, den der Batch-Workflow aufruft (Pre-Process, Auto KV Export, Post-Process).
 */
@Configuration
public class FellowKV2ExportPluginConfig {

	/**
	 * @param batchClassPluginConfigService liefert die Eigenschaften des Plugins für eine Batch-Instanz
	 * @param batchSchemaService liest die Batch XML und ihre Sicherungen
	 * @return der Auto KV Export Dienst
	 */
	@Bean
	public AutoKVExportServiceImpl autoKVExportService(final BatchClassPluginConfigService batchClassPluginConfigService,
			final BatchSchemaService batchSchemaService) {
		// Spring names the bean after this method, autoKVExportService. Renaming the method
		// changes the name the workflow looks up. Both services come from the context as method
		// parameters.
		final AutoKVExportServiceImpl autoKVExportService = new AutoKVExportServiceImpl();
		autoKVExportService.setBatchClassPluginConfigService(batchClassPluginConfigService);
		autoKVExportService.setBatchSchemaService(batchSchemaService);
		return autoKVExportService;
	}
}
