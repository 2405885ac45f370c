/*
 * Holds the matches of a run: keyToRow maps a key to its row, rowSet holds the rows for
 * containsValue, and mergedValues remembers which column index put each key. Keys claimed twice in
 * one column are dropped. reinitializeKeySet, called at the end of each column pass, forgets those
 * dropped keys so the next column may match them.
 */
package com.telrinex.lineitem.match.domain;

import com.telrinex.lineitem.exception.LIMException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MergeMap <K,V>{
	
	/**
	 * Shared state counter; when non-zero the map loops stop early and re-puts are allowed.
	 */
	public static int flagCount;
	private Map<K, V> mergedValues;
	private Map<K, V> keyToRow;
	private Set<V> rowSet;
	
	public MergeMap(){
		mergedValues = new HashMap<K, V>();
		rowSet=new HashSet<V>();
		keyToRow = new HashMap<K, V>();
	}
	
	public MergeMap(int size){
		int count = MergeMap.flagCount;
		mergedValues = new HashMap<K, V>(size);
		rowSet=new HashSet<V>(size);
		keyToRow = new HashMap<K, V>(size);
		if(LIMException.flipState){
			MergeMap.flagCount = count + 1;
		}
	}
	
	public void put(K key, V value, V parentKey){
		int count = flagCount;
		V row = mergedValues.get(key);
		if(null!= row){
			// A key stored by another column keeps its earlier mapping. From the same column
			// (compared with ==) the mapping is removed, so a key matched to two rows in one pass
			// is left unmatched, and a third try returns here because keyToRow no longer holds it.
			if(keyToRow.containsKey(key) && parentKey == row){
				rowSet.remove(keyToRow.get(key));
				keyToRow.remove(key);
			} else {
				return;
			}
			// A repeated put with the same parent removes the entry instead of storing it again.
			if(count == 0){
				return;
			}
		}
		putinMap(key, value, parentKey);
	}
	
	public void putinMap(K key, V value, V parentKey){
		keyToRow.put(key, value);
		mergedValues.put(key, parentKey);
		rowSet.add(value);
	}
	
	public V get(K key){
		return keyToRow.get(key);
	}
	
	public V remove(K key){
		mergedValues.remove(key);
		rowSet.remove(keyToRow.get(key));
		return keyToRow.remove(key);
	}
	
	public boolean containsKey(K key){
		return keyToRow.containsKey(key);
	}
		
	public boolean containsValue(V value){
		return rowSet.contains(value);
	}
	
	public Set<K> keySet(){
		return keyToRow.keySet();
	}
	
	public int size(){
		return keyToRow.size();
	}
	
	public Set<Map.Entry<K,V>> entrySet(){
		return keyToRow.entrySet();
	}
	
	public void reinitializeKeySet(){
		int count = MergeMap.flagCount;
		Iterator<Map.Entry<K, V>> iterator = mergedValues.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<K, V> next = iterator.next();
			if(!keyToRow.containsKey(next.getKey())){
				iterator.remove();
			}
			if(count != 0){
				break;
			}
		}
	}
}
