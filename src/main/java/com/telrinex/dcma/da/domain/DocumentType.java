package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.restapi.domain.RestAPILookupGroup;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Domain object of a document type of batch classes.
 */
@Entity
@Table(name = "document_type")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class DocumentType extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	/**
	 * Primitive columns, so an unset priority, threshold or limit is 0, not null.
	 */
	@Column(name = "priority")
	private int priority;

	@Column(name = "min_confidence_threshold")
	private float minConfidenceThreshold;

	@Column(name = "hidden")
	private boolean hidden;

	/**
	 * Boolean, unlike hidden, so it can be null. Unboxing it directly throws a
	 * NullPointerException.
	 */
	@Column(name = "use_page_dimension")
	private Boolean usePageDimension;

	@Column(name = "alternate_values_limit")
	private int alternateValuesLimit;

	/**
	 * Four independent columns for the first to fourth page. Any of them may be null.
	 */
	@Column(name = "first_page_project_file_name")
	private String firstPageProjectFileName;

	@Column(name = "second_page_project_file_name")
	private String secondPageProjectFileName;

	@Column(name = "third_page_project_file_name")
	private String thirdPageProjectFileName;

	@Column(name = "fourth_page_project_file_name")
	private String fourthPageProjectFileName;

	/**
	 * Inverse side: BatchClass.documentTypes owns the join. Changing only this list writes nothing
	 * to the join table.
	 */
	@ManyToMany(mappedBy = "documentTypes")
	private List<BatchClass> batchClasses = new ArrayList<BatchClass>();

	@OneToMany(mappedBy = "docType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<PageType> pages = new ArrayList<PageType>();

	/**
	 * Sorted by fieldOrderNumber when loaded. Items added in memory are not re-sorted until the
	 * next load.
	 */
	@OneToMany(mappedBy = "docType", cascade = CascadeType.ALL, orphanRemoval = true)
	@OrderBy("fieldOrderNumber")
	private List<FieldType> fieldTypes = new ArrayList<FieldType>();

	@OneToMany(mappedBy = "docType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<TableInfo> tableInfos = new ArrayList<TableInfo>();

	/**
	 * Deleting the document type deletes its Box mappings, and through their own cascade, their
	 * metadata.
	 */
	@OneToMany(mappedBy = "documentType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<BoxDocumentMapping> boxDocumentMappings = new ArrayList<BoxDocumentMapping>();

	/**
	 * No cascade: the connection is shared. It must be saved on its own and is kept when the
	 * document type is deleted.
	 */
	@ManyToOne
	@JoinColumn(name = "fuzzy_connection_id")
	private Connections fuzzyConnection;

	/**
	 * Cascades without orphan removal. Setting this to null does not delete the existing row; the
	 * same holds for idcDocumentTypeMapping.
	 */
	@OneToOne(mappedBy = "documentType", cascade = CascadeType.ALL)
	private FuzzyDBDocumentKeyMapping fuzzyDBDocumentKeyMapping;

	@OneToMany(mappedBy = "documentType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<FuzzyDBDocumentFieldMapping> fuzzyDocumentFieldLst = new ArrayList<FuzzyDBDocumentFieldMapping>();

	@OneToOne(mappedBy = "documentType", cascade = CascadeType.ALL)
	private IdcDocumentTypeMapping idcDocumentTypeMapping;

	@OneToMany(mappedBy = "docType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<FunctionKey> functionKeys = new ArrayList<FunctionKey>();

	@OneToMany(mappedBy = "docType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<RSPPageConfig> rspPageConfigs = new ArrayList<RSPPageConfig>();

	@OneToMany(mappedBy = "docType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<DocumentWriter> documentWriters = new ArrayList<DocumentWriter>();

	@OneToMany(mappedBy = "docType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<RestAPILookupGroup> restAPILookupGroups = new ArrayList<RestAPILookupGroup>();

	/**
	 * Only a getter exists. Callers change the groups through the returned list.
	 */
	@OneToMany(mappedBy = "documentType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<FuzzyFieldGroupDetails> fuzzyFieldGroups = new ArrayList<FuzzyFieldGroupDetails>();

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(final int priority) {
		this.priority = priority;
	}

	public float getMinConfidenceThreshold() {
		return minConfidenceThreshold;
	}

	public void setMinConfidenceThreshold(final float minConfidenceThreshold) {
		this.minConfidenceThreshold = minConfidenceThreshold;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(final boolean hidden) {
		this.hidden = hidden;
	}

	public Boolean getUsePageDimension() {
		return usePageDimension;
	}

	public void setUsePageDimension(final Boolean usePageDimension) {
		this.usePageDimension = usePageDimension;
	}

	public int getAlternateValuesLimit() {
		return alternateValuesLimit;
	}

	public void setAlternateValuesLimit(final int alternateValuesLimit) {
		this.alternateValuesLimit = alternateValuesLimit;
	}

	public String getFirstPageProjectFileName() {
		return firstPageProjectFileName;
	}

	public void setFirstPageProjectFileName(final String firstPageProjectFileName) {
		this.firstPageProjectFileName = firstPageProjectFileName;
	}

	public String getSecondPageProjectFileName() {
		return secondPageProjectFileName;
	}

	public void setSecondPageProjectFileName(final String secondPageProjectFileName) {
		this.secondPageProjectFileName = secondPageProjectFileName;
	}

	public String getThirdPageProjectFileName() {
		return thirdPageProjectFileName;
	}

	public void setThirdPageProjectFileName(final String thirdPageProjectFileName) {
		this.thirdPageProjectFileName = thirdPageProjectFileName;
	}

	public String getFourthPageProjectFileName() {
		return fourthPageProjectFileName;
	}

	public void setFourthPageProjectFileName(final String fourthPageProjectFileName) {
		this.fourthPageProjectFileName = fourthPageProjectFileName;
	}

	public List<BatchClass> getBatchClasses() {
		return batchClasses;
	}

	public void setBatchClasses(final List<BatchClass> batchClasses) {
		this.batchClasses = batchClasses;
	}

	public List<PageType> getPages() {
		return pages;
	}

	/**
	 * Alias of getPages returning the same list instance.
	 */
	public List<PageType> getPageTypes() {
		return pages;
	}

	public void setPages(final List<PageType> pages) {
		this.pages = pages;
	}

	/**
	 * Replaces the same field as setPages.
	 */
	public void setPageTypes(final List<PageType> pages) {
		this.pages = pages;
	}

	public List<FieldType> getFieldTypes() {
		return fieldTypes;
	}

	/**
	 * For orphan-removal lists, replacing the instance on a loaded entity fails at Hibernate
	 * flush. Clear and refill instead.
	 */
	public void setFieldTypes(final List<FieldType> fieldTypes) {
		this.fieldTypes = fieldTypes;
	}

	public List<FunctionKey> getFunctionKeys() {
		return functionKeys;
	}

	public void setFunctionKeys(final List<FunctionKey> functionKeys) {
		this.functionKeys = functionKeys;
	}

	public List<RSPPageConfig> getRspPageConfigs() {
		return rspPageConfigs;
	}

	public void setRspPageConfigs(final List<RSPPageConfig> rspPageConfigs) {
		this.rspPageConfigs = rspPageConfigs;
	}

	public List<DocumentWriter> getDocumentWriters() {
		return documentWriters;
	}

	public void setDocumentWriters(final List<DocumentWriter> documentWriters) {
		this.documentWriters = documentWriters;
	}

	public List<TableInfo> getTableInfos() {
		return tableInfos;
	}

	public void setTableInfos(final List<TableInfo> tableInfos) {
		this.tableInfos = tableInfos;
	}

	public List<BoxDocumentMapping> getBoxDocumentMappings() {
		return boxDocumentMappings;
	}

	public void setBoxDocumentMappings(final List<BoxDocumentMapping> boxDocumentMappings) {
		this.boxDocumentMappings = boxDocumentMappings;
	}

	public Connections getFuzzyConnection() {
		return fuzzyConnection;
	}

	public void setFuzzyConnection(final Connections fuzzyConnection) {
		this.fuzzyConnection = fuzzyConnection;
	}

	public FuzzyDBDocumentKeyMapping getFuzzyDBDocumentKeyMapping() {
		return fuzzyDBDocumentKeyMapping;
	}

	public void setFuzzyDBDocumentKeyMapping(final FuzzyDBDocumentKeyMapping fuzzyDBDocumentKeyMapping) {
		this.fuzzyDBDocumentKeyMapping = fuzzyDBDocumentKeyMapping;
	}

	public List<FuzzyDBDocumentFieldMapping> getFuzzyDocumentFieldLst() {
		return fuzzyDocumentFieldLst;
	}

	public void setFuzzyDocumentFieldLst(final List<FuzzyDBDocumentFieldMapping> fuzzyDocumentFieldLst) {
		this.fuzzyDocumentFieldLst = fuzzyDocumentFieldLst;
	}

	public List<RestAPILookupGroup> getRestAPILookupGroups() {
		return restAPILookupGroups;
	}

	public void setRestAPILookupGroups(final List<RestAPILookupGroup> restAPILookupGroups) {
		this.restAPILookupGroups = restAPILookupGroups;
	}

	public List<FuzzyFieldGroupDetails> getFuzzyFieldGroups() {
		return fuzzyFieldGroups;
	}

	public IdcDocumentTypeMapping getIdcDocumentTypeMapping() {
		return idcDocumentTypeMapping;
	}

	public void setIdcDocumentTypeMapping(final IdcDocumentTypeMapping idcDocumentTypeMapping) {
		this.idcDocumentTypeMapping = idcDocumentTypeMapping;
	}

	/**
	 * @param fieldTypeName {@link String}
	 * @return the field type of the given name, null when the document type has none
	 */
	public FieldType getFieldTypeByName(final String fieldTypeName) {
		// Returns the first match in list order, compared case-sensitively. A null name or an
		// empty list gives null.
		FieldType found = null;
		for (final FieldType fieldType : fieldTypes) {
			if (null != fieldTypeName && fieldTypeName.equals(fieldType.getName())) {
				found = fieldType;
				break;
			}
		}
		return found;
	}

	/**
	 * @param tableName {@link String}
	 * @return the table info of the given name, null when the document type has none
	 */
	public TableInfo getTableInfoByName(final String tableName) {
		// Same lookup as getFieldTypeByName, but tableInfos has no @OrderBy. With duplicate names,
		// the one returned depends on load order.
		TableInfo found = null;
		for (final TableInfo tableInfo : tableInfos) {
			if (null != tableName && tableName.equals(tableInfo.getName())) {
				found = tableInfo;
				break;
			}
		}
		return found;
	}
}
