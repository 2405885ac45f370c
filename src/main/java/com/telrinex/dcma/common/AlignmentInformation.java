/*
 * Holds the alignment state for one column header, which AlignmentInfoUtil builds and updates.
 * Page-keyed maps give the header's data carrier and the nearest spans to its left and right on
 * each page. The single before and after spans are fallbacks for pages without their own entry.
 * Maps keyed by line index hold the spans found between the header and those neighbours. The two
 * in-between maps and the line list are created on first get, but the before and after span maps
 * stay null until a setter supplies them.
 */
package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.common.TableColumnVO;
import com.telrinex.dcma.tablefinder.data.DataCarrier;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class represents the Alignment information of a Column Header.
 */
public class AlignmentInformation {

	/**
	 * The table column VO.
	 */
	private TableColumnVO tableColumnVO;

	/**
	 * The span statring with a ':' or characters before header name.
	 */
	private Map<String, HocrPages.HocrPage.Spans.Span> beforeHeaderSpanMap;

	/**
	 * The span statring with a ':' or characters after header name.
	 */
	private Map<String, HocrPages.HocrPage.Spans.Span> afterHeaderSpanMap;

	/**
	 * The span statring with a ':' or characters before header name.
	 */
	private HocrPages.HocrPage.Spans.Span beforeHeaderSpan;

	/**
	 * The span statring with a ':' or characters after header name.
	 */
	private HocrPages.HocrPage.Spans.Span afterHeaderSpan;
	
	/**
	 * Keyed by page ID; AlignmentInfoUtil sorts these keys and uses the same IDs as keys in the
	 * before and after span maps.
	 */
	private Map<String, DataCarrier> headerDataCarrierMap;
	
	/**
	 * Created on first call to getLineDataCarrier, so that getter never returns null.
	 */
	private List<LineDataCarrier> lineDataCarrier;
	
	private Map<Integer, List<HocrPages.HocrPage.Spans.Span>> spanInBetweenLeftNeighbourHeader;
	
	private Map<Integer, List<HocrPages.HocrPage.Spans.Span>> spanInBetweenRightNeighbourHeader;
	
	/**
	 * resetFields sets this, rightMostCoordinate and centerCoordinate to null together, so the
	 * three are cleared as a set between passes.
	 */
	private BigInteger leftMostCoordinate;
	
	private BigInteger rightMostCoordinate;
	
	private BigInteger centerCoordinate;
	
	
	public BigInteger getLeftMostCoordinate() {
		return leftMostCoordinate;
	}

	
	public void setLeftMostCoordinate(BigInteger leftMostCoordinate) {
		this.leftMostCoordinate = leftMostCoordinate;
	}

	
	public BigInteger getRightMostCoordinate() {
		return rightMostCoordinate;
	}

	
	public void setRightMostCoordinate(BigInteger rightMostCoordinate) {
		this.rightMostCoordinate = rightMostCoordinate;
	}

	
	public BigInteger getCenterCoordinate() {
		return centerCoordinate;
	}

	
	public void setCenterCoordinate(BigInteger centerCoordinate) {
		this.centerCoordinate = centerCoordinate;
	}

	/**
	 * Returns the stored map itself, so a caller's put calls change this object's state; a map
	 * created here is kept for later calls.
	 */
	public Map<Integer, List<HocrPages.HocrPage.Spans.Span>> getSpanInBetweenLeftNeighbourHeader() {
		if(spanInBetweenLeftNeighbourHeader == null) {
			this.spanInBetweenLeftNeighbourHeader = new LinkedHashMap<Integer,List<HocrPages.HocrPage.Spans.Span>>();
		}
    	return spanInBetweenLeftNeighbourHeader;
    }

    
    public void setSpanInBetweenLeftNeighbourHeader(
														Map<Integer, List<HocrPages.HocrPage.Spans.Span>> spanInBetweenLeftNeighbourHeader) {
    	this.spanInBetweenLeftNeighbourHeader = spanInBetweenLeftNeighbourHeader;
    }

    
    public Map<Integer, List<HocrPages.HocrPage.Spans.Span>> getSpanInBetweenRightNeighbourHeader() {
		if(spanInBetweenRightNeighbourHeader == null) {
			this.spanInBetweenRightNeighbourHeader = new LinkedHashMap<Integer,List<HocrPages.HocrPage.Spans.Span>>();
		}
    	return spanInBetweenRightNeighbourHeader;
    }

    
    public void setSpanInBetweenRightNeighbourHeader(
														Map<Integer, List<HocrPages.HocrPage.Spans.Span>> spanInBetweenRightNeighbourHeader) {
    	this.spanInBetweenRightNeighbourHeader = spanInBetweenRightNeighbourHeader;
    }

    
    /**
     * Unlike the in-between maps this is not created lazily;
     * populateDataFromHeaderColumnInfoMapToAlignmentInformation installs an empty LinkedHashMap
     * sized to the header's page count.
     */
    public Map<String, HocrPages.HocrPage.Spans.Span> getBeforeHeaderSpanMap() {
    	return beforeHeaderSpanMap;
    }

    
    public void setBeforeHeaderSpanMap(Map<String, HocrPages.HocrPage.Spans.Span> beforeHeaderSpanMap) {
    	this.beforeHeaderSpanMap = beforeHeaderSpanMap;
    }	
    
	/**
	 * @return afterHeaderSpanMap
	 */
	public Map<String, HocrPages.HocrPage.Spans.Span> getAfterHeaderSpanMap() {
		return afterHeaderSpanMap;
	}
	
	/**
	 * @param afterHeaderSpanMap Map<String,HocrPages.HocrPage.Spans.Span>
	 */
	public void setAfterHeaderSpanMap(Map<String, HocrPages.HocrPage.Spans.Span> afterHeaderSpanMap) {
		this.afterHeaderSpanMap = afterHeaderSpanMap;
	}

	/**
	 * @return lineDataCarrier
	 */
	public List<LineDataCarrier> getLineDataCarrier() {
		// Lazily created as a LinkedList so callers can add lines without a null check.
		if(lineDataCarrier == null) {
			this.lineDataCarrier = new LinkedList<LineDataCarrier>();
		}
		return lineDataCarrier;
	}
	
	/**
	 * @param lineDataCarrier List<LineDataCarrier>
	 */
	public void setLineDataCarrier(List<LineDataCarrier> lineDataCarrier) {
		this.lineDataCarrier = lineDataCarrier;
	}


	
	/**
	 * This method gets the headerDataCarrierMap.
	 * 
	 * @return headerDataCarrierMap
	 */
	public Map<String, DataCarrier> getHeaderDataCarrierMap() {
		return headerDataCarrierMap;
	}
	
	/**
	 * This method sets the headerDataCarrierMap.
	 * @param headerDataCarrierMap Map<String, DataCarrier>
	 */
	public void setHeaderDataCarrierMap(Map<String, DataCarrier> headerDataCarrierMap) {
		this.headerDataCarrierMap = headerDataCarrierMap;
	}
	
	
	/**
	 * @return tableColumnVO
	 */
	public TableColumnVO getTableColumnVO() {
		return tableColumnVO;
	}
	
	/**
	 * @param tableColumnVO TableColumnVO
	 */
	public void setTableColumnVO(TableColumnVO tableColumnVO) {
		this.tableColumnVO = tableColumnVO;
	}

	/**
	 * @return beforeHeaderSpan
	 */
	public HocrPages.HocrPage.Spans.Span getBeforeHeaderSpan() {
		// Used by fetchBeforeHeaderSpan when the page has no beforeHeaderSpanMap entry;
		// findLeftSpanToHeader copies the entry for the first page in sorted order, if there is
		// one.
		return beforeHeaderSpan;
	}

	/**
	 * @param beforeHeaderSpan Span
	 */
	public void setBeforeHeaderSpan(HocrPages.HocrPage.Spans.Span beforeHeaderSpan) {
		this.beforeHeaderSpan = beforeHeaderSpan;
	}

	/**
	 * @return afterHeaderSpan
	 */
	public HocrPages.HocrPage.Spans.Span getAfterHeaderSpan() {
		// Same fallback role as beforeHeaderSpan, read by fetchAfterHeaderSpan and set by
		// findRightSpanToHeader from the first sorted page.
		return afterHeaderSpan;
	}

	/**
	 * @param afterHeaderSpan Span
	 */
	public void setAfterHeaderSpan(HocrPages.HocrPage.Spans.Span afterHeaderSpan) {
		this.afterHeaderSpan = afterHeaderSpan;
	}
	

}//end AlignmentInformation
