/*
 * Holds an ordered list of charms and derives new blocks from it for a search: filtered by a
 * SearchParam, collapsed to one copy per equal charm, or pruned of charms that another charm
 * outranks. It also builds the per-charm point table used by the search, reorders and edits the
 * list, and saves or loads it. add and remove renumber each charm's ID to its list index, while
 * up, down and direct edits through getCharms leave IDs as they were. store writes the block to
 * save/CHARM.csv; getSaveString and loadFromString round-trip a comma-joined form.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.util.AnyCharm;
import com.belvoria.mh3gsim.core.util.MHConst;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CharmBlock implements Iterable<Charm>{
	/**
	 * Indexed by slot count: marks the slot counts that already received their single AnyCharm
	 * placeholder in subset. Its length of 4 means a slot value of 4 or more would throw an index
	 * exception there.
	 */
	private boolean[] anyCharmAdded = new boolean[4];
	private List<Charm> charms;

	public CharmBlock() {
		super();
		charms = new ArrayList<Charm>();
	}

	public CharmBlock(int capacity) {
		super();
		charms = new ArrayList<Charm>(capacity);
	}

	/**
	 * Copies the list, so later add or remove calls do not change the caller's list.
	 */
	public CharmBlock(List<Charm> charms) {
		super();
		this.charms = new ArrayList<Charm>(charms);
	}

	/**
	 * 指定した検索パラメータに合致するお守りに絞り込む
	 * 
	 * @param param
	 * @return
	 */
	public CharmBlock subset(SearchParam param){
		CharmBlock result = new CharmBlock();

		// Three modes: a sibo parameter present, matome (merge unrelated charms), or a plain
		// isTarget filter.
		if(param.siboParam != null){
			if(param.siboParam.isSelectKei()){
				// The TreeSet orders by points in the chosen kind (highest first), then by other
				// points, then by ID. Only charms with the same points and the same ID compare
				// equal and collapse.
				Set<Charm> ts = new TreeSet<Charm>(new CharmKeiComp(param.siboParam.kei));
				for(Iterator<Charm> charmIter = charms.iterator(); charmIter.hasNext();){
					Charm charm = charmIter.next();
					if(param.isSiboTarget(charm)){
						ts.add(charm);
					}
				}
				result.charms.addAll(ts);
			} else{
				for(Iterator<Charm> i = charms.iterator(); i.hasNext();){
					Charm charm = i.next();
					if(param.isSiboTarget(charm)){
						result.charms.add(charm);
					}
				}
			}
		} else if(param.matome){
			for(Iterator<Charm> charmIter = charms.iterator(); charmIter.hasNext();){
				Charm charm = charmIter.next();
				if(param.isTarget(charm)){
					// Null charms and charms carrying a searched skill are kept as they are.
					if(charm.isNull() || param.isSkill(charm)){
						result.charms.add(charm);
					} else{
						// スキルに関係しないお守りはスロット数ごとに1つにまとめる
						int slot = charm.slot;
						Charm anyCharm = new AnyCharm(slot);
						// Unrelated 0-slot charms are dropped. For example, three unrelated 2-slot
						// charms become one AnyCharm(2).
						if(slot != 0){
							if(!result.anyCharmAdded[slot]){
								result.charms.add(anyCharm);
								result.anyCharmAdded[slot] = true;
							}
						}
					}
				}
			}
		} else{
			for(Iterator<Charm> i = charms.iterator(); i.hasNext();){
				Charm charm = i.next();
				if(param.isTarget(charm)){
					result.charms.add(charm);
				}
			}
		}
		return result;
	}

	/**
	 * 検索対象のお守りを比較文字列で重複を除いて返す
	 * 
	 * @param param
	 * @return
	 */
	public CharmBlock subsetForOmaSearch(SearchParam param){
		CharmBlock result = new CharmBlock();

		// The first charm to produce a given compare key wins, and later charms with the same key
		// are skipped. The charm stored is the one from getOmaSearchTargetCharm, which may differ
		// from the input charm.
		Set<String> omakeyset = new HashSet<String>();
		for(Iterator<Charm> charmIter = charms.iterator(); charmIter.hasNext();){
			Charm charm = charmIter.next();
			if(param.isTarget(charm)){
				Charm targetCharm = charm.getOmaSearchTargetCharm(param);
				String key = targetCharm.getCompareString();
				if(!omakeyset.contains(key)){
					omakeyset.add(key);
					result.getCharms().add(targetCharm);
				}
			}
		}

		return result;
	}

	/**
	 * 重複を除いてソートしたCharmBlockを返す
	 * 
	 * @return
	 */
	public CharmBlock getSortedTyofukuNuki(){
		// Orders by slot, highest first; then pluskeicount, highest first; then fewer sortedKeis
		// rows first; then the points in the first two rows, highest first; then their kind
		// indices, lowest first. It returns 0 only when all of these match, and it increments cnt
		// on both charms in that case.
		TreeSet<Charm> ts = new TreeSet<Charm>(new Comparator<Charm>(){
			public int compare(Charm o1, Charm o2) {
				int result = -1;
				int[][] keis1 = o1.sortedKeis;
				int[][] keis2 = o2.sortedKeis;

				if(o1.slot > o2.slot){
					return result;
				} else if(o1.slot < o2.slot){
					return 1;
				} else if(o1.pluskeicount > o2.pluskeicount){
					return result;
				} else if(o1.pluskeicount < o2.pluskeicount){
					return 1;
				} else if(keis1.length < keis2.length){
					return result;
				} else if(keis1.length > keis2.length){
					return 1;
				} else if(keis1.length == 0){
					// Both have no rows, so every key matches.
				} else if(keis1[0][1] > keis2[0][1]){
					return result;
				} else if(keis1[0][1] < keis2[0][1]){
					return 1;
				} else if(keis1.length > 1){
					if(keis1[1][1] > keis2[1][1]){
						return result;
					} else if(keis1[1][1] < keis2[1][1]){
						return 1;
					} else if(keis1[0][0] < keis2[0][0]){
						return result;
					} else if(keis1[0][0] > keis2[0][0]){
						return 1;
					} else if(keis1[1][0] < keis2[1][0]){
						return result;
					} else if(keis1[1][0] > keis2[1][0]){
						return 1;
					}
				} else if(keis1[0][0] < keis2[0][0]){
					return result;
				} else if(keis1[0][0] > keis2[0][0]){
					return 1;
				}
				o1.cnt++;
				o2.cnt++;
				return 0;
			}
		});

		// TreeSet.add does not replace an equal element, so the charm added first is the one kept.
		ts.addAll(charms);
		return new CharmBlock(new ArrayList<Charm>(ts));
	}

	/**
	 * 重複と下位のお守りを除いたCharmBlockを返す
	 * 
	 * @return
	 */
	public CharmBlock getKainuki(){
		CharmBlock result = getSortedTyofukuNuki();
		List<Charm> sorted = result.charms;
		// Each surviving c1 removes every later charm that isKai reports as below it. j advances
		// only when nothing was removed, because remove shifts the next charm into slot j. The
		// outer bound is re-read as the list shrinks.
		for(int i = 0; i < sorted.size() - 1; i++){
			Charm c1 = sorted.get(i);
			for(int j = (i + 1); j < sorted.size();){
				Charm c2 = sorted.get(j);
				if(c2.isKai(c1)){
					sorted.remove(j);
				} else{
					j++;
				}
			}
		}
		return result;
	}

	/**
	 * cより下位のお守りを削除します。
	 * @param c
	 */
	public void removeKai(Charm c){
		// Removes in place; the index stays put after each removal, as in getKainuki.
		for(int j = 0; j < charms.size();){
			Charm charm = charms.get(j);
			if(charm.isKai(c)){
				charms.remove(j);
			} else{
				j++;
			}
		}
	}

	/**
	 * cより優位なお守りを削除します。
	 * @param c
	 */
	public void removeJyoui(Charm c){
		for(int j = 0; j < charms.size();){
			Charm charm = charms.get(j);
			// Arguments are reversed relative to removeKai: this removes charms that c is below.
			if(c.isKai(charm)){
				charms.remove(j);
			} else{
				j++;
			}
		}
	}

	public int[][] getPointList(SearchParam param){

		// One row per charm. Column 0 holds the slot count, or NULL_FLG for the null charm; the
		// remaining columns hold points for each entry of param.keis. For example, with two kinds,
		// a 3-slot charm gives [3, p1, p2].
		int[][] result = new int[charms.size()][param.keis.length + 1];
		for(int i = 0; i < result.length; i++){
			Charm charm = charms.get(i);
			if(charm.isNull()){
				result[i][0] = MHConst.NULL_FLG;
			} else{
				result[i][0] = charm.slot;
			}

			int[] points = charm.getSkillPoint(param);
			System.arraycopy(points, 0, result[i], 1, points.length);
		}
		return result;
	}

	public Charm get(int i){
		return charms.get(i);
	}

	/**
	 * Returns the live list, so edits made through it bypass renumber.
	 */
	public List<Charm> getCharms(){
		return charms;
	}

	public int size(){
		return charms.size();
	}

	/**
	 * Also true when the block contains only null charms.
	 */
	public boolean isEmpty(){
		boolean empty = true;
		for(Iterator<Charm> i = charms.iterator(); i.hasNext();){
			Charm c = i.next();
			if(!c.isNull()){
				empty = false;
				break;
			}
		}

		return empty;
	}

	public Iterator<Charm> iterator(){
		return charms.iterator();
	}

	/**
	 * 
	 * @param charm
	 */
	public void add(Charm charm){
		// なしのお守りは先頭に入れる
		if(charm.isNull()){
			charms.add(0, charm);
		} else{
			charms.add(charm);
		}
		// Renumbering is needed because inserting at the front shifts every index.
		renumber();
	}

	/**
	 * 
	 * @param charm
	 * @return
	 */
	public int remove(Charm charm){
		// Returns the index to select after removal: the removed position, clamped to the new last
		// index, or -1 when the charm is absent. Removing index 2 of 3 returns 1; removing the
		// only charm returns -1.
		int idx = charms.indexOf(charm);
		if(idx < 0){
			idx = -1;
		} else{
			charms.remove(charm);
			renumber();
			if(idx >= charms.size()){
				idx = charms.size() - 1;
			}
		}
		return idx;
	}

	/**
	 * 
	 * @param charm
	 * @return
	 */
	public int up(Charm charm){
		// Returns the new index, or -1 when the charm is absent or already first. IDs are not
		// renumbered.
		int idx = charms.indexOf(charm);

		if(idx <= 0){
			return -1;
		}
		Charm to = charms.get(idx - 1);
		charms.set(idx - 1, charm);
		charms.set(idx, to);
		return (idx - 1);
	}

	/**
	 * 
	 * @param charm
	 * @return
	 */
	public int down(Charm charm){
		// Returns the new index, or -1 when the charm is absent or already last.
		int ret = -1;
		int idx = charms.indexOf(charm);
		if(idx >= 0){
			if(idx < (charms.size() - 1)){
				Charm to = charms.get(idx + 1);
				charms.set(idx + 1, charm);
				charms.set(idx, to);
				ret = idx + 1;
			}
		}

		return ret;
	}

	/**
	 * Writes one save string per line in MS932, overwriting the file, and leaves out null and any
	 * placeholders. When MHMaster.ALLCHARM holds no charms, it deletes the file instead. IO errors
	 * are printed, not thrown.
	 */
	public void store(){
		File dir = new File("save");
		if(!dir.exists()){
			dir.mkdir();
		}
		List<Charm> moriList = MHMaster.ALLCHARM.getCharms();
		if(moriList != null && !moriList.isEmpty()){
			List<String> saveLines = new ArrayList<String>();
			for(Iterator<Charm> i = charms.iterator(); i.hasNext();){
				Charm cm = i.next();
				if(!cm.isNull() && !cm.isAny()){
					saveLines.add(cm.getSaveString());
				}
			}
			try{
				File f = new File("save/CHARM.csv");
				if(!f.exists()){
					f.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(f);
				OutputStreamWriter osw = new OutputStreamWriter(fos, "MS932");
				BufferedWriter bw = new BufferedWriter(osw);
				try{
					for(Iterator<String> i = saveLines.iterator(); i.hasNext();){
						String line = i.next();
						bw.write(line);
						bw.newLine();
					}
				} finally{
					// Closing the BufferedWriter also closes the wrapped writer and stream.
					bw.close();
				}
			} catch(FileNotFoundException e){
				e.printStackTrace();
			} catch(UnsupportedEncodingException e){
				e.printStackTrace();
			} catch(IOException e){
				e.printStackTrace();
			}
		} else{
			File f = new File("save/CHARM.csv");
			f.delete();
		}
	}

	public void renumber(){
		for(int i = 0; i < charms.size(); i++){
			Charm c = charms.get(i);
			c.ID = i;
		}
	}

	public void dump(){
		System.out.println("■CharmBlock");
		for(Iterator<Charm> i = charms.iterator(); i.hasNext();){
			Charm c = i.next();
			System.out.println(c);
		}
		System.out.println(charms.size() + "件");
	}

	/**
	 * Every entry is followed by a comma; String.split in loadFromString drops the trailing empty
	 * piece.
	 */
	public String getSaveString(){
		StringBuilder sb = new StringBuilder();
		for(Iterator<Charm> i = charms.iterator(); i.hasNext();){
			sb.append(i.next().getSaveMysetString());
			sb.append(",");
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param charms
	 */
	public void loadFromString(String charms){
		// Clears the list first. It skips any, null and baika entries, and add renumbers IDs as
		// each charm is appended.
		this.charms.clear();
		String splited[] = charms.split(",");
		for(String s : splited){
			Charm c = Charm.getLoadMysetString(s);
			if(c.isAny() || c.isNull() || c.isBaika()){
				continue;
			}
			add(c);
		}
	}

	/**
	 * One line per charm, with fields joined by commas and lines ending in "\n".
	 */
	public String getExportString(){
		StringBuilder sb = new StringBuilder();
		for(Charm charm : charms){
			sb.append(charm.getString(","));
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Sorts descending by points in kei, then descending by getOtherPoint, then ascending by ID.
	 * It returns 0 only for an equal ID.
	 */
	private class CharmKeiComp implements Comparator<Charm>{
		private int kei = -1;
		public int compare(Charm c1, Charm c2){
			int result = 0;
			int p1 = c1.getPoint(kei);
			int p2 = c2.getPoint(kei);
			if(p1 > p2){
				result = -1;
			} else if(p1 < p2){
				result = 1;
			} else{
				int o1 = c1.getOtherPoint(kei);
				int o2 = c2.getOtherPoint(kei);
				if(o1 > o2){
					result = -1;
				} else if(o1 < o2){
					result = 1;
				} else if(c1.ID < c2.ID){
					result = -1;
				} else if(c1.ID > c2.ID){
					result = 1;
				}
			}
			return result;
		}

		/**
		 * @param kei
		 */
		public CharmKeiComp(int kei) {
			super();
			this.kei = kei;
		}
	}
}
