/*
 * Keeps armor results in a sorted set without duplicates, and offers indexed access, dumps and
 * table rows over them, along with an auto flag and a deco-search slot value.
 */
package com.belvoria.mh3gsim.core.entity;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class MHResults implements Iterable<MHResult>
{
	private Set<MHResult> results;
	private boolean isAuto = false;
	private int bslo = -1;


	public MHResults() {
		// Sorts by more nullCount, then higher total defence, higher total taisei, and smaller
		// ids. Results tied on all four count as the same entry.
		results =  new TreeSet<MHResult>(new Comparator<MHResult>() {
			public int compare(MHResult o1, MHResult o2) {
				//nullCountが多い順
				if(o2.nullCount > o1.nullCount) return 1;
				if(o2.nullCount < o1.nullCount) return -1;

				//ぼうぎょ
				int def1 = o1.getTotalDefence();
				int def2 = o2.getTotalDefence();
				if(def1 < def2) return 1;
				if(def1 > def2) return -1;

				//たいせい
				int tai1 = o1.getTotalTaisei();
				int tai2 = o2.getTotalTaisei();
				if(tai1 < tai2) return 1;
				if(tai1 > tai2) return -1;

				if(o1.ids > o2.ids) return 1;
				if(o1.ids < o2.ids) return -1;

				return 0;
			}
		});
	}

	public boolean add(MHResult result) {
		boolean added = false;
		// Returns false when an entry comparing equal is already present, leaving the stored one
		// in place.
		if(!results.contains(result)) {
			results.add(result);
			added = true;
		}
		return added;
	}
	public void add(MHResults ress) {
		results.addAll(ress.results);
	}

	public void resetComparater() {
		// Replaces the set with an empty one whose comparator always returns 1. No entry is then
		// seen as a duplicate, and each add goes after all existing ones, so iteration follows
		// insertion order.
		results = new TreeSet<MHResult>(new Comparator<MHResult>() {
			public int compare(MHResult o1, MHResult o2) {
				return 1;
			}
		});
	}

	public int size() {
		return results.size();
	}

	public MHResult get(int i) {
		// Walks the set in sorted order, so a call costs up to i steps; an out-of-range index
		// gives null.
		int j = 0;
		for(Iterator<MHResult> iterator = results.iterator() ; iterator.hasNext() ; ) {
			MHResult result = iterator.next();

			if(j == i) return result;
			j++;
		}
		return null;
	}

	public Iterator<MHResult> iterator() {
		return results.iterator();
	}

	public void dump() {
		for(Iterator<MHResult> iterator = results.iterator() ; iterator.hasNext() ; ) {
			MHResult ae = iterator.next();
			ae.dump();
		}
	}
	public void dumpCount() {
		System.out.println("件数[" + results.size() + "]");
	}

	public boolean isAuto() {
		return isAuto;
	}

	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	public String getDispBslo() {
		return "" + bslo;
	}
	public void setBslo(int bslo) {
		this.bslo = bslo;
	}

	public boolean isDecoSearch() {
		// The default of -1 means no deco search; any value from 0 up turns it on.
		return bslo > -1;
	}

	public void clear() {
		this.results.clear();
	}

	public Object[][] getTableData() {
		Object[][] tableData = new Object[results.size()][0];
		int i = 0;
		for(Iterator<MHResult> iterator = results.iterator() ; iterator.hasNext() ; i++) {
			MHResult mhr = iterator.next();

			tableData[i] = mhr.getTableData();
		}
		return tableData;
	}
}
