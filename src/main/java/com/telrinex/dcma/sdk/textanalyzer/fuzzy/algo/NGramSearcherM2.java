/*
 * Fuzzy-searches a dictionary through a prebuilt n-gram index: each n-gram of the query selects
 * dictionary words holding it near the same offset within a range of word lengths, and each
 * candidate is scored with the supplied metric. The constructor caches the index's tables and
 * sizes in final fields.
 */
package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NGramSearcherM2 extends WordSearcher
{

	private static final Logger LOGGER = LoggerFactory.getLogger(NGramSearcherM2.class);
	private final Metric metric;
	private final int maxDistance;
	private final boolean prefix;
	private final String[] dictionary;
	private final Alphabet alphabet;
	private final int[][][][] ngramMaps;
	private final int n;
	private final int outerArrMaxLength;
	private final int innerArrMaxLength;

	public NGramSearcherM2(NGramIndexM2 index, Metric metric, int maxDistance, boolean prefix)
	{
		super(index);
		this.metric = metric;
		this.prefix = prefix;
		this.maxDistance = maxDistance;
		this.dictionary = index.getDictionary();
		this.alphabet = index.getAlphabet();
		this.ngramMaps = index.getNGramMap();
		this.n = index.getN();
		this.outerArrMaxLength = index.getOuterArrMaxLength();
		this.innerArrMaxLength = index.getInnerArrMaxLength();
	}

	@Override
	public IndexSearchResult search(String string)
	{
		LOGGER.debug("Search string is:" + string);
		IndexSearchResult result = new IndexSearchResult();

		// The outer table is indexed by word length minus this offset, so queries shorter than 3
		// characters return an empty result.
		final int entryLengthOffset = 3;

		final int strLen = string.length();
		if (strLen < entryLengthOffset)
		{
			return result;
		}
		// Lowest length tried is strLen - maxDistance, capped at outerArrMaxLength and raised to
		// 3; e.g. strLen 8, maxDistance 2 gives 6.
		final int entryLengthStart = Math.min(outerArrMaxLength, strLen - maxDistance) < entryLengthOffset ? entryLengthOffset 
				: Math.min(outerArrMaxLength, strLen - maxDistance);
		// With prefix every longer length up to outerArrMaxLength is tried; otherwise the limit is
		// strLen + maxDistance + 2, e.g. 12 above.
		final int entryLengthEnd = prefix ? outerArrMaxLength 
				: Math.min(outerArrMaxLength, strLen + maxDistance + 2);

		for (int entryLength = entryLengthStart; entryLength <= entryLengthEnd; entryLength++)
		{
			int[][][] ngramMap = ngramMaps[entryLength - entryLengthOffset];
			int stringLength = Math.min(string.length(), innerArrMaxLength);
			for (int i = 0; i < stringLength - n + 1; i++)
			{
				int ngram = NGramIndexerM2.getNGram(alphabet, string, i, n);
				// A negative code is skipped rather than used as an array index.
				if(ngram<0)
				{
					continue;
				}
				int[][] ngramList = ngramMap[ngram];
				if (ngramList == null)
				{
					continue;
				}
				// Only word offsets from maxDistance before i to maxDistance + 2 after it, clamped
				// to the query, are checked.
				for (int j = Math.max(0, i - maxDistance); j <= Math.min(stringLength - n, i + maxDistance + 2); j++)
				{
					int[] dictIndexes = ngramList[j];
					if (dictIndexes == null)
					{
						continue;
					}
					for (int dictionaryIndex : dictIndexes)
					{
						String word = dictionary[dictionaryIndex];
						int editDistance = metric.getDistance(word, string, maxDistance, prefix);
						int maxLength = Math.max(word.length(), string.length());
						// Score is the metric value over the longer length, e.g. 2 / max(5, 8) =
						// 0.25; zero scores are dropped and a repeated word overwrites its entry.
						float matchPercent = editDistance * 1.0f / maxLength;
						if (matchPercent > 0)
						{
							result.getFuzzyMatches().put(dictionaryIndex, matchPercent);
							result.setMatchConfidence(Math.max(matchPercent, result.getMatchConfidence()));
						}
					}
				}
			}
		}
		return result;
	}

}
