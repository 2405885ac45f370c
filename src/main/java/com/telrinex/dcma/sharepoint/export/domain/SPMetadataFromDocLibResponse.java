/*
 * Gson fills this object from a JSON reply whose "d" object holds a "results" array; each entry's
 * InternalName lands in Result.title, and getMetaDataList copies those names into a new list in
 * reply order.
 */
package com.telrinex.dcma.sharepoint.export.domain;

import com.telrinex.dcma.util.CollectionUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SPMetadataFromDocLibResponse {

	@SerializedName("d")
	@Expose
	private ParentElement parentElement;

	public  ParentElement getParentElement() {
		return parentElement;
	}

	public  void setParentElement(final ParentElement parentElement) {
		this.parentElement = parentElement;
	}

	/**
	 * Use this method to return the metadata list.  
	 * @return metadata list (List<String>).
	 */
	public  List<String> getMetaDataList() {
		// Stays null when there is no parent element or the results list is empty, so an empty
		// reply yields null rather than an empty list; entries lacking InternalName add null
		// elements.
		List<String> metadataList = null;
		if (null != parentElement) {
			List<ParentElement.Result> resultList = parentElement.getResults();
			if (!(CollectionUtil.isEmpty(resultList))) {
				metadataList = new ArrayList<String>(resultList.size());
				for (ParentElement.Result result: resultList) {
					metadataList.add(result.getTitle());
				}
			}
		}
		return metadataList;
	}

	public  class ParentElement {

		@SerializedName("results")
		@Expose
		private List<Result> results = new ArrayList<Result>();

		public  List<Result> getResults() {
			return results;
		}

		public  void setResults(final List<Result> results) {
			this.results = results;
		}

		public  class Result {

			@SerializedName("InternalName")
			@Expose
			private String title;

			public  String getTitle() {
				return title;
			}

			public  void setTitle(final String title) {
				this.title = title;
			}

		}
	}
}
