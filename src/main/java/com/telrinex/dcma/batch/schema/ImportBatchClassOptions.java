package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.BooleanValueAdapter;
import com.telrinex.dcma.batch.adapter.IntegerValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"zipFilePath",
	"name",
	"description",
	"priority",
	"uncFolder",
	"useExisting",
	"useSource",
	"removeInvalidReferences",
	"batchClassDefinition"
})
@XmlRootElement(name = "ImportBatchClassOptions")
public class ImportBatchClassOptions
	implements Serializable
{

	// This value is shared by every nested class here. Keep it fixed unless previously serialized
	// instances are meant to stop deserializing, since Java serialization rejects a stream whose
	// serialVersionUID differs.
	private static final long serialVersionUID = 100L;
	// With field access, each mapped field must be listed in the propOrder above, and the XML
	// elements are read and written in that order. A new field left out of propOrder makes the
	// JAXB context fail to build.
	@XmlElement(name = "ZipFilePath")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String zipFilePath;
	@XmlElement(name = "Name")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String name;
	@XmlElement(name = "Description")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String description;
	// The element is mapped as text and IntegerValueAdapter turns it into the Integer. The schema
	// type only affects generated schemas. An absent element leaves the field null.
	@XmlElement(name = "Priority", type = String.class)
	@XmlJavaTypeAdapter(IntegerValueAdapter.class)
	@XmlSchemaType(name = "int")
	protected Integer priority;
	@XmlElement(name = "UncFolder")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String uncFolder;
	// Same text-to-Boolean mapping as the other flags. The field stays null when the element is
	// absent, so callers must not unbox it without a null check.
	@XmlElement(name = "UseExisting", type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean useExisting;
	@XmlElement(name = "UseSource", type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean useSource;
	@XmlElement(name = "RemoveInvalidReferences", type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean removeInvalidReferences;
	// Holds the folder, script and module selections, and is null when the element is absent.
	@XmlElement(name = "BatchClassDefinition")
	protected ImportBatchClassOptions.BatchClassDefinition batchClassDefinition;

	/**
	 * Gets the value of the zipFilePath property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getZipFilePath() {
		return zipFilePath;
	}

	/**
	 * Sets the value of the zipFilePath property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setZipFilePath(String value) {
		this.zipFilePath = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the priority property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Integer getPriority() {
		// Returns null when Priority was absent, and unboxing to int would then throw
		// NullPointerException.
		return priority;
	}

	/**
	 * Sets the value of the priority property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPriority(Integer value) {
		this.priority = value;
	}

	/**
	 * Gets the value of the uncFolder property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getUncFolder() {
		return uncFolder;
	}

	/**
	 * Sets the value of the uncFolder property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUncFolder(String value) {
		this.uncFolder = value;
	}

	/**
	 * Gets the value of the useExisting property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isUseExisting() {
		// Returns a Boolean, not a boolean, so null means the element was not supplied rather than
		// false.
		return useExisting;
	}

	/**
	 * Sets the value of the useExisting property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUseExisting(Boolean value) {
		this.useExisting = value;
	}

	/**
	 * Gets the value of the useSource property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isUseSource() {
		return useSource;
	}

	/**
	 * Sets the value of the useSource property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUseSource(Boolean value) {
		this.useSource = value;
	}

	/**
	 * Gets the value of the removeInvalidReferences property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isRemoveInvalidReferences() {
		return removeInvalidReferences;
	}

	/**
	 * Sets the value of the removeInvalidReferences property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setRemoveInvalidReferences(Boolean value) {
		this.removeInvalidReferences = value;
	}

	/**
	 * Gets the value of the batchClassDefinition property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ImportBatchClassOptions.BatchClassDefinition }
	 *     
	 */
	public ImportBatchClassOptions.BatchClassDefinition getBatchClassDefinition() {
		return batchClassDefinition;
	}

	/**
	 * Sets the value of the batchClassDefinition property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ImportBatchClassOptions.BatchClassDefinition }
	 *     
	 */
	public void setBatchClassDefinition(ImportBatchClassOptions.BatchClassDefinition value) {
		this.batchClassDefinition = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"folders",
		"scripts",
		"batchClassModules"
	})
	public static class BatchClassDefinition
		implements Serializable
	{

		// The same serialization rule as the outer class applies here and in every nested class
		// below.
		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Folders")
		protected ImportBatchClassOptions.BatchClassDefinition.Folders folders;
		@XmlElement(name = "Scripts")
		protected ImportBatchClassOptions.BatchClassDefinition.Scripts scripts;
		@XmlElement(name = "BatchClassModules")
		protected ImportBatchClassOptions.BatchClassDefinition.BatchClassModules batchClassModules;

		/**
		 * Gets the value of the folders property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link ImportBatchClassOptions.BatchClassDefinition.Folders }
		 *     
		 */
		public ImportBatchClassOptions.BatchClassDefinition.Folders getFolders() {
			return folders;
		}

		/**
		 * Sets the value of the folders property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link ImportBatchClassOptions.BatchClassDefinition.Folders }
		 *     
		 */
		public void setFolders(ImportBatchClassOptions.BatchClassDefinition.Folders value) {
			this.folders = value;
		}

		/**
		 * Gets the value of the scripts property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link ImportBatchClassOptions.BatchClassDefinition.Scripts }
		 *     
		 */
		public ImportBatchClassOptions.BatchClassDefinition.Scripts getScripts() {
			return scripts;
		}

		/**
		 * Sets the value of the scripts property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link ImportBatchClassOptions.BatchClassDefinition.Scripts }
		 *     
		 */
		public void setScripts(ImportBatchClassOptions.BatchClassDefinition.Scripts value) {
			this.scripts = value;
		}

		/**
		 * Gets the value of the batchClassModules property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link ImportBatchClassOptions.BatchClassDefinition.BatchClassModules }
		 *     
		 */
		public ImportBatchClassOptions.BatchClassDefinition.BatchClassModules getBatchClassModules() {
			return batchClassModules;
		}

		/**
		 * Sets the value of the batchClassModules property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link ImportBatchClassOptions.BatchClassDefinition.BatchClassModules }
		 *     
		 */
		public void setBatchClassModules(ImportBatchClassOptions.BatchClassDefinition.BatchClassModules value) {
			this.batchClassModules = value;
		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"batchClassModule"
		})
		public static class BatchClassModules
			implements Serializable
		{

			private static final long serialVersionUID = 100L;
			// JAXB fills this list while unmarshalling. There is no setter, so the list from the
			// getter is the only way to change the contents.
			@XmlElement(name = "BatchClassModule")
			protected List<ImportBatchClassOptions.BatchClassDefinition.BatchClassModules.BatchClassModule> batchClassModule;

			/**
			 * Gets the value of the batchClassModule property.
			 * 
			 * <p>This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the batchClassModule property.</p>
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * </p>
			 * <pre>
			 * getBatchClassModule().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ImportBatchClassOptions.BatchClassDefinition.BatchClassModules.BatchClassModule }
			 * </p>
			 * 
			 * 
			 * @return
			 *     The value of the batchClassModule property.
			 */
			public List<ImportBatchClassOptions.BatchClassDefinition.BatchClassModules.BatchClassModule> getBatchClassModule() {
				// Creating the list on first access means callers never see null, and an absent or
				// empty element yields an empty list. The list handed out is the field itself, so
				// edits to it show up when this object is marshalled.
				if (batchClassModule == null) {
					batchClassModule = new ArrayList<ImportBatchClassOptions.BatchClassDefinition.BatchClassModules.BatchClassModule>();
				}
				return this.batchClassModule;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"moduleName",
				"pluginConfiguration"
			})
			public static class BatchClassModule
				implements Serializable
			{

				private static final long serialVersionUID = 100L;
				// The required flag only shapes the schema. Without schema validation on the
				// unmarshaller, a missing ModuleName still leaves this field null.
				@XmlElement(name = "ModuleName", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String moduleName;
				// Required in the schema, but the Boolean can still be null if the document is not
				// validated, so it must not be unboxed unchecked.
				@XmlElement(name = "PluginConfiguration", required = true, type = String.class)
				@XmlJavaTypeAdapter(BooleanValueAdapter.class)
				@XmlSchemaType(name = "boolean")
				protected Boolean pluginConfiguration;

				/**
				 * Gets the value of the moduleName property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getModuleName() {
					return moduleName;
				}

				/**
				 * Sets the value of the moduleName property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setModuleName(String value) {
					this.moduleName = value;
				}

				/**
				 * Gets the value of the pluginConfiguration property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public Boolean isPluginConfiguration() {
					return pluginConfiguration;
				}

				/**
				 * Sets the value of the pluginConfiguration property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setPluginConfiguration(Boolean value) {
					this.pluginConfiguration = value;
				}

			}

		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"folder"
		})
		public static class Folders
			implements Serializable
		{

			private static final long serialVersionUID = 100L;
			// Each Folder element becomes one list entry in document order. Repeated entries with
			// the same file name are kept as separate items.
			@XmlElement(name = "Folder")
			protected List<ImportBatchClassOptions.BatchClassDefinition.Folders.Folder> folder;

			/**
			 * Gets the value of the folder property.
			 * 
			 * <p>This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the folder property.</p>
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * </p>
			 * <pre>
			 * getFolder().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ImportBatchClassOptions.BatchClassDefinition.Folders.Folder }
			 * </p>
			 * 
			 * 
			 * @return
			 *     The value of the folder property.
			 */
			public List<ImportBatchClassOptions.BatchClassDefinition.Folders.Folder> getFolder() {
				// Same lazy creation as getBatchClassModule: never null, and changes go straight
				// into this object.
				if (folder == null) {
					folder = new ArrayList<ImportBatchClassOptions.BatchClassDefinition.Folders.Folder>();
				}
				return this.folder;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"fileName",
				"selected"
			})
			public static class Folder
				implements Serializable
			{

				private static final long serialVersionUID = 100L;
				// Folder and Script have the same shape but are separate classes, so a change to
				// one is not picked up by the other.
				@XmlElement(name = "FileName", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String fileName;
				@XmlElement(name = "Selected", required = true, type = String.class)
				@XmlJavaTypeAdapter(BooleanValueAdapter.class)
				@XmlSchemaType(name = "boolean")
				protected Boolean selected;

				/**
				 * Gets the value of the fileName property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getFileName() {
					return fileName;
				}

				/**
				 * Sets the value of the fileName property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setFileName(String value) {
					this.fileName = value;
				}

				/**
				 * Gets the value of the selected property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public Boolean isSelected() {
					// Null when Selected was missing from an unvalidated document. Handle it
					// explicitly instead of unboxing.
					return selected;
				}

				/**
				 * Sets the value of the selected property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setSelected(Boolean value) {
					this.selected = value;
				}

			}

		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"script"
		})
		public static class Scripts
			implements Serializable
		{

			private static final long serialVersionUID = 100L;
			@XmlElement(name = "Script")
			protected List<ImportBatchClassOptions.BatchClassDefinition.Scripts.Script> script;

			/**
			 * Gets the value of the script property.
			 * 
			 * <p>This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the script property.</p>
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * </p>
			 * <pre>
			 * getScript().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ImportBatchClassOptions.BatchClassDefinition.Scripts.Script }
			 * </p>
			 * 
			 * 
			 * @return
			 *     The value of the script property.
			 */
			public List<ImportBatchClassOptions.BatchClassDefinition.Scripts.Script> getScript() {
				// Lazily created like the other lists, and the returned list is live.
				if (script == null) {
					script = new ArrayList<ImportBatchClassOptions.BatchClassDefinition.Scripts.Script>();
				}
				return this.script;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"fileName",
				"selected"
			})
			public static class Script
				implements Serializable
			{

				private static final long serialVersionUID = 100L;
				// Kept parallel to Folder.fileName. The propOrder of both classes lists fileName
				// before selected.
				@XmlElement(name = "FileName", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected String fileName;
				@XmlElement(name = "Selected", required = true, type = String.class)
				@XmlJavaTypeAdapter(BooleanValueAdapter.class)
				@XmlSchemaType(name = "boolean")
				protected Boolean selected;

				/**
				 * Gets the value of the fileName property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getFileName() {
					return fileName;
				}

				/**
				 * Sets the value of the fileName property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setFileName(String value) {
					this.fileName = value;
				}

				/**
				 * Gets the value of the selected property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public Boolean isSelected() {
					return selected;
				}

				/**
				 * Sets the value of the selected property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setSelected(Boolean value) {
					this.selected = value;
				}

			}

		}

	}

}
