package com.telrinex.dcma.sdk.machinelearning.extraction.vo;

import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage;
import com.telrinex.dcma.sdk.textanalyzer.schema.PageType;
import com.telrinex.dcma.sdk.textanalyzer.vo.DlfResults;
import com.telrinex.dcma.sdk.textanalyzer.vo.DlfSample;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is a VO Class implementing serializable interface.
 */
public class ExtractionPage implements Serializable {

    /**
     * Serial version UID for the class.
     */
    private static final long serialVersionUID = 1141069774550505450L;

    /**
     * String pageId.
     */
    private String pageId;

    /**
     * String batchId.
     */
    private String batchId;

    /**
     * String doc Identifier.
     */
    private String documentIdentifier;

    /**
     * String documentTypeName.
     */
    private String documentTypeName;

    /**
     * PageType pageType.
     */
    private PageType pageType;

    /**
     * String hocrXml.
     */
    private String hocrXml;

    /**
     * HocrPage hocrPages.
     */
    private HocrPage hocrPages;

    /**
     * List of competitive hocr pages.
     */
    private List<HocrPage> competitiveHocrPages;

    /**
     * List of DLFSample dlfSampleList.
     */
    private List<DlfSample> dlfSampleList;
	
    /**
	 * DlfResults dlfResults
	 */
	private DlfResults dlfResults;
	
	/**
	 * Span matching fuzzy or not
	 */
	private Boolean fuzzyMatch;

    /**
     * Constructor.
     */
    public ExtractionPage() {
        // Empty constructor.
    }

    /**
     * @return pageId
     */
    public String getPageId() {
        // Holds the page identifier as set and never checks it for null or format.
        return pageId;
    }

    /**
     * @param pageId void
     */
    public void setPageId(final String pageId) {
        this.pageId = pageId;
    }

    /**
     * @return dlfSampleList
     */
    public List<DlfSample> getDlfSampleList() {
        return dlfSampleList;
    }

    /**
     * @param dlfSampleList void
     */
    public void setDlfSampleList(final List<DlfSample> dlfSampleList) {
        this.dlfSampleList = dlfSampleList;
    }

    /**
     * @return documentTypeName
     */
    public String getDocumentTypeName() {
        return documentTypeName;
    }

    /**
     * @param documentTypeName void
     */
    public void setDocumentTypeName(final String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    /**
     * @return hocrPages
     */
    public HocrPage getHocrPages() {
        // One page object is held here even though the name is plural, and competitive pages are
        // kept in their own list.
        return hocrPages;
    }

    /**
     * @param hocrPages void
     */
    public void setHocrPages(final HocrPage hocrPages) {
        this.hocrPages = hocrPages;
    }

    /**
     * @return hocrXml
     */
    public String getHocrXml() {
        return hocrXml;
    }

    /**
     * @param hocrXml void
     */
    public void setHocrXml(final String hocrXml) {
        this.hocrXml = hocrXml;
    }

    /**
     * @return pageType
     */
    public PageType getPageType() {
        return pageType;
    }

    /**
     * @param pageType void
     */
    public void setPageType(final PageType pageType) {
        this.pageType = pageType;
    }
    
    /**
     * Despite the name, returns one DlfResults object, not a list.
     */
    public DlfResults getDlfResultList() {
		return dlfResults;
	}

	/**
	 * Stores the reference as given, so a later change to the caller's object shows up here.
	 */
	public void setDlfResultList(DlfResults dlfResults) {
		this.dlfResults = dlfResults;
	}
	
	public String getDocumentIdentifier() {
		return documentIdentifier;
	}

	public void setDocumentIdentifier(String documentIdentifier) {
		this.documentIdentifier = documentIdentifier;
	}

    /**
     * @return the batchId
     */
    public String getBatchId() {
        return batchId;
    }

    /**
     * @param batchId
     *            the batchId to set
     */
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * @return the competitiveHocrPages
     */
    public List<HocrPage> getCompetitiveHocrPages() {
        // Creates the list on first read so callers can add to it without a null check. The
        // capacity of 4 is only an initial size, not a limit.
        if (null == competitiveHocrPages) {
            competitiveHocrPages = new ArrayList<HocrPage>(4);
        }
        return competitiveHocrPages;
    }

    /**
     * @param competitiveHocrPages
     *            the competitiveHocrPages to set
     */
    public void setCompetitiveHocrPages(List<HocrPage> competitiveHocrPages) {
        // Passing null here is allowed, and the next getter call then replaces it with a fresh
        // empty list.
        this.competitiveHocrPages = competitiveHocrPages;
    }

    /**
     * Null, FALSE and an unset field all give false, so callers never see a NullPointerException
     * from unboxing.
     */
    public boolean isFuzzyMatch() {
		// An unset flag counts as no fuzzy match.
		return Boolean.TRUE.equals(fuzzyMatch);
	}

	public void setFuzzyMatch(Boolean fuzzyMatch) {
		this.fuzzyMatch = fuzzyMatch;
	}

}
