/*
 * Lists decorations and derives search structures from them. subset filters by SearchParam, and
 * getPointList builds a [slot, points...] table aligned with param.keis. get and getById look up a
 * decoration by name or by 1-based position. getDecoMap groups decorations under each skill kind
 * they give positive points to.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.entity.SearchParam;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class DecoBlock extends ArrayList<Deco>{
	private static final long serialVersionUID = 242614805756542562L;

	private TreeMap<Integer, Set<Deco>> decoMap = new TreeMap<Integer, Set<Deco>>();

	public DecoBlock(){
		super();
	}

	/**
	 * @param decos
	 */
	public DecoBlock(List<Deco> decos){
		super(decos);
	}

	/**
	 * 
	 * @param param
	 * @return
	 */
	public DecoBlock subset(SearchParam param){
		DecoBlock result = new DecoBlock();
		// Uses isTarget when no sibo parameter is set, otherwise isSiboTarget.
		if(param.siboParam == null){
			for(Iterator<Deco> i = iterator(); i.hasNext();){
				Deco deco = i.next();
				if(param.isTarget(deco)){
					result.add(deco);
				}
			}
		} else{
			for(Iterator<Deco> i = iterator(); i.hasNext();){
				Deco deco = i.next();
				if(param.isSiboTarget(deco)){
					result.add(deco);
				}
			}
		}
		return result;
	}

	public int[][] getPointList(SearchParam param){
		// Same shape as CharmBlock's table, except column 0 is always the slot count.
		int[][] result = new int[size()][param.keis.length + 1];
		for(int i = 0; i < result.length; i++){
			Deco deco = get(i);
			result[i][0] = deco.slot;

			int[] points = deco.getSkillPoint(param);
			System.arraycopy(points, 0, result[i], 1, points.length);
		}
		return result;
	}

	/**
	 * 
	 * @param s
	 * @return
	 */
	public Deco get(String s){
		// Returns the first decoration with an equal name, or null when none matches.
		for(Iterator<Deco> i = iterator(); i.hasNext();){
			Deco d = i.next();
			if(d.name.equals(s)){
				return d;
			}
		}
		return null;
	}

	/**
	 * 
	 * @param id
	 * @return
	 */
	public Deco getById(int id){
		// id is a 1-based list position, not Deco.id. Zero, negative values and values past size
		// return null; id 1 returns get(0).
		if(!(id > 0 && id <= size())){
			return null;
		}
		return get(id - 1);
	}

	/**
	 * 系統ごとに、その系統にプラスのポイントを持つ装飾品をまとめる
	 * 
	 * @return
	 */
	public Map<Integer, Set<Deco>> getDecoMap(){
		// A decoration with positive points in two kinds appears in both kinds' sets. Each set is
		// ordered by DecoComp for its own kind.
		TreeMap<Integer, Set<Deco>> result = new TreeMap<Integer, Set<Deco>>();
		for(Iterator<Deco> i = iterator(); i.hasNext();){
			Deco d = i.next();
			for(int[] pair : d.keis){
				if(pair[1] > 0){
					int kei = pair[0];
					if(result.containsKey(kei)){
						result.get(kei).add(d);
					} else{
						TreeSet<Deco> decoSet = new TreeSet<Deco>(new DecoComp(kei));
						decoSet.add(d);
						result.put(kei, decoSet);
					}
				}
			}
		}
		return result;
	}

	private class DecoComp implements Comparator<Deco>{
		private int kei;

		/**
		 * Fewer slots first, then more points in kei, then name order. Two decorations with the
		 * same slot count, points and name compare as 0, so the TreeSet keeps only the first.
		 */
		public int compare(Deco o1, Deco o2){
			int result = -1;
			if(o1.slot > o2.slot){
				result = 1;
			} else if(o1.slot < o2.slot){
				result = -1;
			} else{
				int p1 = o1.getPoint(kei);
				int p2 = o2.getPoint(kei);
				if(p1 > p2){
					result = -1;
				} else if(p1 < p2){
					result = 1;
				} else{
					result = o1.name.compareTo(o2.name);
				}
			}
			return result;
		}

		/**
		 * @param kei
		 */
		public DecoComp(int kei) {
			super();
			this.kei = kei;
		}
	}
}
