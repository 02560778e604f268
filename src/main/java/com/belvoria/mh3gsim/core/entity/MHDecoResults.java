/*
 * Holds an ordered list of decoration results tied to one MHResult, and can build a pruned copy
 * from which entries that isKai another kept entry are removed.
 */
package com.belvoria.mh3gsim.core.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MHDecoResults implements Iterable<MHDecoResult>{
	private MHResult sobi;
	private List<MHDecoResult> results;

	public MHDecoResults(MHResult sobi) {
		this.results = new ArrayList<MHDecoResult>();
		this.sobi = sobi;
	}

	public void add(MHDecoResult result) {
		results.add(result);
	}

	public void add(MHDecoResults ress) {
		results.addAll(ress.results);
	}
	public Iterator<MHDecoResult> iterator() {
		return results.iterator();
	}

	/**
	 * Each still-kept pair is compared once. If current.isKai(target), the earlier entry is
	 * dropped and its scan stops; otherwise, if target.isKai(current), the later entry is dropped.
	 * Survivors keep their order in a new instance sharing sobi, and this list is left unchanged.
	 */
	public MHDecoResults getCleanResults() {
		boolean[] isNg = new boolean[results.size()];

		int i , j;
		for(i = 0 ; i < results.size() ; i++) {
			if(isNg[i])continue;
			MHDecoResult current = results.get(i);
			for(j = i + 1 ; j < isNg.length ; j++) {
				if(isNg[j]) continue;
				MHDecoResult target = results.get(j);

				if(current.isKai(target)) {
					isNg[i] = true;
					break;
				} else if(target.isKai(current)) {
					isNg[j] = true;
				}
			}
		}

		MHDecoResults cleanResults = new MHDecoResults(this.sobi);
		for(i = 0 ; i < isNg.length ; i++) {
			if(!isNg[i])cleanResults.add(results.get(i));
		}
		return cleanResults;
	}

	public MHDecoResult get(int i) {
		return results.get(i);
	}

	public int size() {
		return results.size();
	}

	public void clear() {
		results.clear();
	}

	public void dump() {
		
		System.out.println("■results");
		for(MHDecoResult deco : results) {
			deco.dump();
		}
	}
}
