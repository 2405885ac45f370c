/*
 * Gson fills this object from a JSON reply whose "d" object holds a "results" array, each entry
 * giving a Title and an EntityTypeName. getSubWebList then builds a new map from each title to
 * that entry's EntityTypeName after passing it through SPMetadataDecoderUtil.decodeMetadataTitle.
 */
package com.telrinex.dcma.sharepoint.export.domain;

import com.telrinex.dcma.sharepoint.export.common.SPMetadataDecoderUtil;
import com.telrinex.dcma.util.CollectionUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPDocLibResponse {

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
	 * Returns null, not an empty map, when parentElement is null or results is empty, so callers
	 * must check for null. With duplicate titles only the last entry's value survives, because
	 * HashMap.put replaces the earlier one.
	 */
	public  Map<String, String> getSubWebList() {
		Map<String, String> subWebList = null;
		if (null != parentElement) {
			List<ParentElement.Result> resultList = parentElement.getResults();
			if (!(CollectionUtil.isEmpty(resultList))) {
				subWebList = new HashMap<String, String>(resultList.size());
				for (ParentElement.Result result: resultList) {
					subWebList.put(result.getTitle(), SPMetadataDecoderUtil.decodeMetadataTitle(result.getServerRelativeUrl()));
				}
			}
		}
		return subWebList;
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

			@SerializedName("Title")
			@Expose
			private String title;
			/**
			 * Filled from the JSON key EntityTypeName, and this is the value getSubWebList passes
			 * to the decoder.
			 */
			@SerializedName("EntityTypeName")
			@Expose
			private String serverRelativeUrl;

			public  String getTitle() {
				return title;
			}

			public  void setTitle(final String title) {
				this.title = title;
			}

			public  String getServerRelativeUrl() {
				return serverRelativeUrl;
			}

			public  void setServerRelativeUrl(final String serverRelativeUrl) {
				this.serverRelativeUrl = serverRelativeUrl;
			}

		}
	}
}
