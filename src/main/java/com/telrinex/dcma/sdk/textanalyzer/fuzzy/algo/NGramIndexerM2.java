package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an {@link NGramIndexM2} of bigrams for a dictionary. Entries shorter than 3 characters are not
 * indexed; entries longer than {@link #MAX_INDEXED_LENGTH} are indexed by their leading characters and
 * kept with that length.
 */
public class NGramIndexerM2 implements Indexer
{
	/**
	 * Size of the n-grams.
	 */
	private static final int N = 2;

	/**
	 * Shortest entry length indexed.
	 */
	private static final int MIN_ENTRY_LENGTH = 3;

	/**
	 * Longest entry length and number of leading characters indexed.
	 */
	private static final int MAX_INDEXED_LENGTH = 64;

	private final Alphabet alphabet;

	public NGramIndexerM2(Alphabet alphabet)
	{
		this.alphabet = alphabet;
	}

	/**
	 * Returns the code of the n characters of the string starting at the offset, or -1 when one of
	 * them is not in the alphabet.
	 * 
	 * @param alphabet
	 *            Alphabet.
	 * @param string
	 *            String.
	 * @param offset
	 *            start of the n-gram.
	 * @param n
	 *            size of the n-gram.
	 * @return int code.
	 */
	public static int getNGram(Alphabet alphabet, String string, int offset, int n)
	{
		// The code is the characters' alphabet codes read as digits in base alphabet.size(); with
		// the alphabet "abc", "ca" gives 2 * 3 + 0 = 6, and codes run from 0 to size^n - 1.
		int code = 0;
		for (int i = 0; i < n; i++)
		{
			// The string must have at least offset + n characters, otherwise charAt throws
			// StringIndexOutOfBoundsException.
			int charCode = alphabet.mapChar(string.charAt(offset + i));
			if (charCode < 0)
			{
				return -1;
			}
			code = code * alphabet.size() + charCode;
		}
		return code;
	}

	@Override
	public Index createIndex(String[] dictionary)
	{
		// Starts at 3, so a dictionary that is empty or holds only short words still gets one
		// length slot.
		int maxLength = MIN_ENTRY_LENGTH;
		for (String word : dictionary)
		{
			if (null != word)
			{
				maxLength = Math.max(maxLength, Math.min(word.length(), MAX_INDEXED_LENGTH));
			}
		}
		final int outerArrMaxLength = maxLength;
		final int innerArrMaxLength = maxLength;
		// Number of bigram starts in the longest indexed entry; a longest length of 10 gives 9
		// positions.
		final int positions = innerArrMaxLength - N + 1;
		int ngramCount = 1;
		for (int i = 0; i < N; i++)
		{
			// ngramCount is size^2; for an alphabet of 44 characters it is 1936 codes.
			ngramCount *= alphabet.size();
		}
		// Collects the word indexes per length, n-gram and position before turning them into arrays.
		@SuppressWarnings("unchecked")
		List<Integer>[][][] lists = new List[outerArrMaxLength - MIN_ENTRY_LENGTH + 1][][];
		for (int dictionaryIndex = 0; dictionaryIndex < dictionary.length; dictionaryIndex++)
		{
			String word = dictionary[dictionaryIndex];
			// Skipped words keep their places, so the stored indexes always point into the
			// dictionary array as given.
			if (null == word || word.length() < MIN_ENTRY_LENGTH)
			{
				continue;
			}
			// Length 3 goes to slot 0; a word of 70 characters with a longest indexed length of 64
			// goes to the last slot, 61.
			int lengthSlot = Math.min(word.length(), outerArrMaxLength) - MIN_ENTRY_LENGTH;
			if (null == lists[lengthSlot])
			{
				lists[lengthSlot] = new List[ngramCount][];
			}
			int indexedLength = Math.min(word.length(), innerArrMaxLength);
			// Only the first innerArrMaxLength characters are indexed; the last bigram starts at
			// indexedLength - 2.
			for (int position = 0; position <= indexedLength - N; position++)
			{
				int ngram = getNGram(alphabet, word, position, N);
				// A bigram with a character outside the alphabet is left out, while the word's
				// other positions are still indexed.
				if (ngram < 0)
				{
					continue;
				}
				if (null == lists[lengthSlot][ngram])
				{
					lists[lengthSlot][ngram] = new List[positions];
				}
				if (null == lists[lengthSlot][ngram][position])
				{
					lists[lengthSlot][ngram][position] = new ArrayList<Integer>();
				}
				// The outer loop walks the dictionary in order and visits each position once, so
				// every list is ascending and has no duplicate.
				lists[lengthSlot][ngram][position].add(dictionaryIndex);
			}
		}
		// Slots and n-gram rows no word reached stay null in the result.
		int[][][][] ngramMap = new int[lists.length][ngramCount][][];
		for (int lengthSlot = 0; lengthSlot < lists.length; lengthSlot++)
		{
			if (null == lists[lengthSlot])
			{
				continue;
			}
			for (int ngram = 0; ngram < ngramCount; ngram++)
			{
				List<Integer>[] positionLists = lists[lengthSlot][ngram];
				if (null == positionLists)
				{
					continue;
				}
				// Every row that exists has all positions; positions no word reached stay null.
				ngramMap[lengthSlot][ngram] = new int[positions][];
				for (int position = 0; position < positions; position++)
				{
					List<Integer> indexes = positionLists[position];
					if (null != indexes)
					{
						int[] indexArray = new int[indexes.size()];
						for (int i = 0; i < indexArray.length; i++)
						{
							indexArray[i] = indexes.get(i);
						}
						ngramMap[lengthSlot][ngram][position] = indexArray;
					}
				}
			}
		}
		return new NGramIndexM2(dictionary, alphabet, ngramMap, N, outerArrMaxLength, innerArrMaxLength);
	}
}
