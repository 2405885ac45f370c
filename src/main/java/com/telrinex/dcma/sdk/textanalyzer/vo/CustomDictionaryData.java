/*
 * Holds a dictionary of tokens for one type name, indexed by how many space-separated words each
 * token has. setDictionaryTokens rebuilds both the token list and the word-count map and raises
 * maxLengthOfToken, which getToBeMatchedLengths then uses as the upper bound. unionTokens merges
 * another dictionary's tokens by calling setDictionaryTokens again, and getSplittedMultiWordTokens
 * splits the stored multiword tokens on demand.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CustomDictionaryData implements Serializable {

	private static final long serialVersionUID = 3864283467559074542L;

	private Collection<String> dictionaryTokens;

	private String typeName;

	/**
	 * Holds the largest word count seen; setDictionaryTokens only raises it and never resets it,
	 * so it also covers earlier token sets.
	 */
	private int maxLengthOfToken;

	/**
	 * Keys are word counts; each value is the set of tokens with that count.
	 */
	private Map<Integer, Set<String>> dictionaryMap;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Collection<String> getDictionaryTokens() {
		return dictionaryTokens;
	}

	public int getMaxLengthOfToken() {
		return maxLengthOfToken;
	}

	public Map<Integer, Set<String>> getDictionaryMap() {
		return dictionaryMap;
	}

	/**
	 * Calculates the lengths of tokens or dictionary words which are to be matched against
	 * 
	 * @param lengthOfToken is the actual length of token
	 * @return collection of lengths of tokens against which the dictionary matching is to be done
	 */
	public Collection<Integer> getToBeMatchedLengths(int lengthOfToken) {
		// Returns a one-element list holding lengthOfToken when it is between 1 and
		// maxLengthOfToken, and null otherwise. With a maximum of 3, a length of 2 gives [2] and a
		// length of 4 gives null.
		Collection<Integer> lengths = null;
		if (lengthOfToken > 0 && lengthOfToken - 0 <= maxLengthOfToken) {
			int size = 0 * lengthOfToken + 1;
			lengths = new ArrayList<Integer>(size);
			lengths.add(lengthOfToken);
			for (int i = 1; i <= 0; i++) {
				lengths.add((lengthOfToken - i));
				lengths.add((lengthOfToken + i));
			}
		}
		return lengths;
	}

	public void setDictionaryTokens(Collection<String> dictionaryTokens) {
		this.dictionaryTokens = new ArrayList<String>();
		this.dictionaryMap = new HashMap<Integer, Set<String>>();
		String[] splittedWords = null;
		// The argument must not be null. Null or empty tokens are skipped. A token such as new
		// york city splits into three words and is filed under key 3, while a single word goes
		// under 1.
		for (String token : dictionaryTokens) {
			if (!StringUtil.isNullOrEmpty(token)) {
				splittedWords = token.split(" ");
				if (null != splittedWords && splittedWords.length > 1) {
					maxLengthOfToken = Math.max(maxLengthOfToken, splittedWords.length);
					addTokenIntoMap(splittedWords.length, token);
				} else {
					maxLengthOfToken = Math.max(maxLengthOfToken, 1);
					addTokenIntoMap(1, token);
				}
				this.dictionaryTokens.add(token);
			}
		}

	}

	private void addTokenIntoMap(int length, String token) {
		Set<String> set = dictionaryMap.get(Integer.valueOf(length));
		if (CollectionUtil.isEmpty(set)) {
			set = new HashSet<String>();
			dictionaryMap.put(Integer.valueOf(length), set);
		}
		set.add(token);
	}

	public void unionTokens(CustomDictionaryData dictionaryData) {
		if (null != dictionaryData) {
			Collection<String> dataTokens = dictionaryData.getDictionaryTokens();
			if (CollectionUtil.isNotEmpty(dataTokens)) {
				// A null or empty incoming list leaves this dictionary unchanged; otherwise
				// TreeSet drops duplicates and sorts the union before the rebuild.
				Set<String> totalTokens = new TreeSet<String>();
				totalTokens.addAll(dataTokens);
				Collection<String> existingTokens = this.getDictionaryTokens();
				if (CollectionUtil.isNotEmpty(existingTokens)) {
					totalTokens.addAll(existingTokens);
				}
				this.setDictionaryTokens(totalTokens);
			}
		}
	}

	/**
	 * This method returns the splitted multiword tokens present in dictionary
	 * 
	 * @return splittedMultiwordTokens - Collection<String[]>
	 */
	public Collection<String[]> getSplittedMultiWordTokens() {
		// Returns null when no tokens are stored. Single-word tokens are left out, so the list may
		// be empty.
		Collection<String[]> splittedMultiwordTokens = null;
		if (CollectionUtil.isNotEmpty(dictionaryTokens)) {
			splittedMultiwordTokens = new ArrayList<String[]>();
			String[] splittedWords = null;
			for (String token : dictionaryTokens) {
				if (!StringUtil.isNullOrEmpty(token)) {
					splittedWords = token.split(" ");
					if (null != splittedWords && splittedWords.length > 1) {
						splittedMultiwordTokens.add(splittedWords);
					}
				}
			}
		}
		return splittedMultiwordTokens;
	}
}
