/*
 * A node in a token tree where each node holds one non-empty token and a map of child nodes keyed
 * by the child's exact token text, created on the first add, so dictionary entries become chains
 * of nodes. The entryEnd flag marks where an entry stops, which can be at a node that still has
 * children. Equality and hashing ignore case, but successor lookups use the map's case-sensitive
 * keys.
 */
package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.Validator;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TokenNode implements Serializable {

	private static final long serialVersionUID = -7155407657912680269L;

	private final String tokenData;

	private Map<String, TokenNode> successorNodesMap;

	/** True when a dictionary entry ends at this node, even if longer entries continue past it. */
	private boolean entryEnd;

	public TokenNode(final String data) {
		Validator.notNullNorEmpty(data, "Token node data must not be null or empty.");
		this.tokenData = data;
	}

	public String getData() {
		return tokenData;
	}

	/**
	 * Method to return hashcode of an object based on the values of tokenData attributes.
	 * 
	 * @return hashcode value return hashcode based on tokenData attributes.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		if (!StringUtil.isNullOrEmpty(tokenData)) {
			for (int i = 0; i < tokenData.length(); i++) {
				// Each character is folded upper then lower so case variants hash alike; for
				// example "Ab" and "AB" both give 31*7+97=314, then 31*314+98=9832.
				hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(tokenData.charAt(i)));
			}
		}
		return hash;
	}

	@Override
	public boolean equals(final Object anObject) {
		boolean equalsResult = false;
		if (this == anObject) {
			equalsResult = true;
		}

		if (anObject instanceof TokenNode) {
			final TokenNode anotherToken = (TokenNode) anObject;
			final String anotherTokenData = anotherToken.getData();
			// Comparison ignores case, and hashCode folds case the same way, so nodes that are
			// equal except for case hash alike.
			equalsResult = (null == tokenData && null == anotherTokenData)
					|| (null != tokenData && tokenData.equalsIgnoreCase(anotherTokenData));
		}
		return equalsResult;
	}

	public void addAsSucessorNode(final TokenNode successorNode) {
		Validator.notNull(successorNode, "Token node must not be null.");
		final String successorNodeData = successorNode.getData();
		Validator.notNullNorEmpty(successorNodeData, "Token node data must not be null or empty.");
		if (null == successorNodesMap) {
			successorNodesMap = new HashMap<String, TokenNode>();
		}
		// A second child with the same exact text replaces the first, and the old child's subtree
		// goes with it.
		successorNodesMap.put(successorNodeData, successorNode);
	}

	public TokenNode getSuccessorNode(final String data) {
		return null != successorNodesMap ? successorNodesMap.get(data) : null;
	}

	public TokenNode getSuccessorNodeIgnoringCase(final String data) {
		// The query is lowercased before lookup, so this finds only children whose token was
		// stored in lowercase.
		return (null != successorNodesMap && !StringUtil.isNullOrEmpty(data)) ? successorNodesMap.get(data.toLowerCase()) : null;
	}

	public Collection<TokenNode> getSuccessorNodes() {
		// Returns null rather than an empty collection when no child was ever added; otherwise the
		// map's live values view.
		return null != successorNodesMap ? successorNodesMap.values() : null;
	}

	private boolean hasSuccessor() {
		return CollectionUtil.isNotEmpty(successorNodesMap);
	}

	/**
	 * Leaf status depends only on having children, not on entryEnd.
	 */
	public boolean isLeafNode() {
		return !hasSuccessor();
	}

	public boolean isNotLeafNode() {
		return hasSuccessor();
	}

	public boolean isEntryEnd() {
		return entryEnd;
	}

	public void setEntryEnd(final boolean entryEnd) {
		this.entryEnd = entryEnd;
	}

	public boolean isSuccessor(final String data) {
		boolean result = false;
		if (CollectionUtil.isNotEmpty(successorNodesMap) && !StringUtil.isNullOrEmpty(data)) {
			result = successorNodesMap.containsKey(data);
		}
		return result;
	}
}
