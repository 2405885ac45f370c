/*
 * Holds the outcome of a batch class import: a result map, connection maps keyed by string, two
 * JSON plugin configurations and one boolean flag. It has no logic of its own. Each setter stores
 * the given reference and each getter returns it as is, so callers share the same map or node.
 * Fields that are never set stay null, and the flag stays false.
 */
package com.telrinex.dcma.common;

import com.telrinex.dcma.da.domain.Connections;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

public class ImportBatchClassResultCarrier {

	/**
	 * Keys are Boolean, so this map can hold at most two non-null keys, each with one string
	 * value.
	 */
	private Map<Boolean, String> importResults;

	private Map<String, Connections> fuzzyConnections;

	/**
	 * Two-level map: the outer string key selects a group, and the inner map gives that group's
	 * connections by string key.
	 */
	private Map<String, Map<String, Connections>> fuzzyConnectionForGroups;

	private Map<String, Connections> dbExportConnections;

	/**
	 * Jackson JSON tree nodes; these stay null until their setters are called.
	 */
	private JsonNode cloudPluginConfig;

	private JsonNode advancedHocrPluginConfig;

	/**
	 * This is the only primitive field, so it is read through isAppKeyNotGenNEncryptClass rather
	 * than a get prefix, as the JavaBeans rule for primitive booleans requires.
	 */
	private boolean appKeyNotGenNEncryptClass;

	/**
	 * @return the importResults
	 */
	public Map<Boolean, String> getImportResults() {
		return importResults;
	}

	/**
	 * @param importResults the importResults to set
	 */
	public void setImportResults(Map<Boolean, String> importResults) {
		this.importResults = importResults;
	}

	/**
	 * @return the fuzzyConnections
	 */
	public Map<String, Connections> getFuzzyConnections() {
		return fuzzyConnections;
	}

	/**
	 * @param fuzzyConnections the fuzzyConnections to set
	 */
	public void setFuzzyConnections(Map<String, Connections> fuzzyConnections) {
		this.fuzzyConnections = fuzzyConnections;
	}

	/**
	 * @return the dbExportConnections
	 */
	public Map<String, Connections> getDbExportConnections() {
		return dbExportConnections;
	}

	/**
	 * @param dbExportConnections the dbExportConnections to set
	 */
	public void setDbExportConnections(Map<String, Connections> dbExportConnections) {
		this.dbExportConnections = dbExportConnections;
	}

	/**
	 * @return the appKeyNotGenNEncryptClass
	 */
	public boolean isAppKeyNotGenNEncryptClass() {
		return appKeyNotGenNEncryptClass;
	}

	/**
	 * @param appKeyNotGenNEncryptClass the appKeyNotGenNEncryptClass to set
	 */
	public void setAppKeyNotGenNEncryptClass(boolean appKeyNotGenNEncryptClass) {
		this.appKeyNotGenNEncryptClass = appKeyNotGenNEncryptClass;
	}

	/**
	 * @return the fuzzyConnectionForGroups
	 */
	public Map<String, Map<String, Connections>> getFuzzyConnectionForGroups() {
		return fuzzyConnectionForGroups;
	}

	/**
	 * @param fuzzyConnectionForGroups the fuzzyConnectionForGroups to set
	 */
	public void setFuzzyConnectionForGroups(Map<String, Map<String, Connections>> fuzzyConnectionForGroups) {
		this.fuzzyConnectionForGroups = fuzzyConnectionForGroups;
	}

	public JsonNode getCloudPluginConfig() {
		return cloudPluginConfig;
	}

	public void setCloudPluginConfig(JsonNode cloudPluginConfig) {
		this.cloudPluginConfig = cloudPluginConfig;
	}

	public JsonNode getAdvancedHocrPluginConfig() {
		return advancedHocrPluginConfig;
	}

	public void setAdvancedHocrPluginConfig(JsonNode advancedHocrPluginConfig) {
		this.advancedHocrPluginConfig = advancedHocrPluginConfig;
	}

}
