/*
 * Maps an XML Modules element to a JAXB-bound list of Module entries, each pairing a workflow name
 * with a module name. With field access, JAXB fills the list straight into the field during
 * unmarshalling, so no setter is needed. Callers add or read entries through the live list that
 * getModule returns.
 */
package com.telrinex.dcma.batch.schema;

import com.telrinex.dcma.batch.adapter.StringValueAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "module" })
@XmlRootElement(name = "Modules")
public class Modules implements Serializable {

	private static final long serialVersionUID = 100L;
	// Each Module child element becomes one list entry, in document order; with none, the field
	// stays null until getModule runs.
	@XmlElement(name = "Module")
	protected List<Module> module;

	// Never returns null: makes an empty list on first call and returns the same list after, so
	// callers add with getModule().add(m).
	public List<Module> getModule() {
		if (module == null) {
			module = new ArrayList<Module>();
		}
		return this.module;
	}

	// propOrder writes WorkflowName before ModuleName when marshalled.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "workflowName", "moduleName" })

	public static class Module implements Serializable {

		private static final long serialVersionUID = 100L;
		// Both names pass through StringValueAdapter on read and write; the setters accept any
		// value, including null.
		@XmlElement(name = "WorkflowName", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String workflowName;
		@XmlElement(name = "ModuleName", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String moduleName;

		public String getWorkflowName() {
			return workflowName;
		}

		public void setWorkflowName(String value) {
			this.workflowName = value;
		}

		public String getModuleName() {
			return moduleName;
		}

		public void setModuleName(String value) {
			this.moduleName = value;
		}

	}

}
