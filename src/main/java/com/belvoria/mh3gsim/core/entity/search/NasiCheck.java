/*
 * Remembers combinations of SearchItems and reports whether a new combination is covered by a
 * remembered one, where empty positions in the remembered one match anything. checkAndSave tests
 * coverage first, then stores a copy only when the combination is new and saveCheck accepts it.
 */
package com.belvoria.mh3gsim.core.entity.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NasiCheck {
	
	private List<SearchItem[]> nasi = new ArrayList<SearchItem[]>(100);

	private boolean noNashi = true;

	/**
	 * 重複チェック
	 */
	public boolean isTyofuku(SearchItem[] pat) {
		if (noNashi) {
			return false;
		}
		for (SearchItem[] nashi : nasi) {
			if (isTyofuku(nashi, pat)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 重複チェック(空の位置は比較しない)
	 */
	private boolean isTyofuku(SearchItem[] nashi, SearchItem[] pat) {
		for (int i = 0; i < nashi.length; i++) {
			if (nashi[i] == null || nashi[i].isNull()) {
				continue;
			}
			// Compares by reference, so only the same SearchItem instance counts as a match.
			if (nashi[i] != pat[i]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 重複チェックと重複なしの結果を保存
	 * @return 重複がなければtrue
	 */
	public boolean checkAndSave(SearchItem[] pat) {
		boolean isNew = !isTyofuku(pat);
		if (isNew && saveCheck(pat)) {
			save(pat);
		}
		return isNew;
	}
	
	/**
	 * 保存条件チェック
	 * @return 末尾に連続する空以外の位置に空があればtrue
	 */
	private boolean saveCheck(SearchItem[] pat) {
		int nasiidx = pat.length;
		// Trailing empties lower nasiidx. For [A, empty, B, empty], index 3 sets it to 3 and B is
		// skipped. The empty at index 1 is then not at index 2, so the method returns true.
		for (int i = pat.length - 1; i >= 0; i--) {
			SearchItem item = pat[i];
			if (item == null || item.isNull()) {
				if (i == nasiidx - 1) {
					nasiidx = i;
				} else {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 保存
	 */
	private void save(SearchItem[] pat) {
		SearchItem[] saveItems = new SearchItem[pat.length];
		System.arraycopy(pat, 0, saveItems, 0, pat.length);
		nasi.add(saveItems);
		noNashi = false;
	}

}
