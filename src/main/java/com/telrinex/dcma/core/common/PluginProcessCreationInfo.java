/*
 * Holds a sub-process name, a scripting flag and a service and method name, all set once in a
 * constructor and then exposed only through getters.
 */
package com.telrinex.dcma.core.common;

public class PluginProcessCreationInfo {

	private String subProcessName;

	private boolean scriptingPlugin;

	private String serviceName;

	private String methodName;

	/**
	 * Delegates to the full constructor with scripting off and empty service and method names, so
	 * those getters return empty strings rather than null.
	 */
	public PluginProcessCreationInfo(final String subProcessName) {
		this(subProcessName, false, "", "");
	}

	public PluginProcessCreationInfo(final String subProcessName, final boolean scriptingPlugin, final String serviceName,
			final String methodName) {
		this.subProcessName = subProcessName;
		this.scriptingPlugin = scriptingPlugin;
		this.serviceName = serviceName;
		this.methodName = methodName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getMethodName() {
		return methodName;
	}
	
	public String getSubProcessName() {
		return subProcessName;
	}

	public boolean isScriptingPlugin() {
		return scriptingPlugin;
	}
}
