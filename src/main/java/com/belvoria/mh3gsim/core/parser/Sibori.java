/*
 * Keeps equipment filter settings in two rows of seven slots: a mode, a set of excluded names and
 * one fixed name per slot. Type 1 uses row 0 and every other type uses row 1, as chosen by the
 * three private getters. Callers set a slot's mode with setIndex and fill its set or fixed name
 * with addOut and setFix. isExclude and isFixed then read them according to that mode.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.util.MHUtil;

import java.util.Set;
import java.util.TreeSet;

public class Sibori{
	/**
	 * removeNashi adds this name to the exclusion sets of slots 0 to 4.
	 */
	private static final String NASHI = "装備なし";
	/**
	 * Mode per slot: 0 applies no filter, 1 uses the exclusion set, and any other value uses the
	 * fixed equipment.
	 */
	private int[][] index = new int[2][7];				//装備の持ち方
	private Set<String>[][] outSet = new TreeSet[2][7];	//排除装備Set
	private String[][] fixEquip = new String[2][7];		//固定装備

	/**
	 * コンストラクター
	 */
	public Sibori(){
		// Every slot starts in mode 0 with an empty set and no fixed name.
		init();
	}
	
	/**
	 * コピーコンストラクター
	 * @param sibori コピー元
	 */
	public Sibori(Sibori sibori){
		set(sibori);
	}

	/**
	 * Sibori初期化
	 */
	public void init(){
		for( int i=0; i<2; i++ ){
			for( int j=0; j<7; j++ ){
				outSet[i][j] = new TreeSet<String>();
				fixEquip[i][j] = null;
				index[i][j] = 0;
			}
		}
	}
	
	/**
	 * 種別でSibori初期化する
	 */
	public void clear(int type){
		// Resets only the row chosen for type, leaving the other row as it was.
		int[] idx = getIndex(type);
		Set<String>[] out = getOutSets(type);
		String[] fix = getFixEquips(type);
		
		for( int i=0; i<7; i++ ){
			out[i] = new TreeSet<String>();
			fix[i] = null;
			idx[i] = 0;
		}
	}
	
	/**
	 * Siboriのデータをコピーします
	 * @param sibori コピー元
	 */
	public void set(Sibori sibori){
		for( int i=0; i<2; i++ ){
			for( int j=0; j<7; j++ ){
				index[i][j] = sibori.index[i][j];
				// Each set is copied, so later changes to either object do not reach the other.
				outSet[i][j] = new TreeSet<String>(sibori.outSet[i][j]);
				fixEquip[i][j] = sibori.fixEquip[i][j];
			}
		}		
	}
	
	/**
	 * 排除セットに足します
	 * @param type 種別
	 * @param bui 部位
	 * @param name 装備の名前
	 */
	public void addOut(final int type, final int bui, String name){
		Set<String>[] o = getOutSets(type);
		// Adding a name does not change the mode; it excludes only when the slot is in mode 1.
		o[bui].add(name);
	}
	
	/**
	 * 固定装備を足します
	 * @param type 種別
	 * @param bui 部位
	 * @param name 装備の名前
	 */
	public void setFix(final int type, final int bui, String name){
		String[] fix = getFixEquips(type);
		// The fixed name takes effect only when the slot's mode is not 0 or 1.
		fix[bui] = name;
	}	
	
	public void removeOut(final int type, final int bui, String name){
		Set<String>[] o = getOutSets(type);
		o[bui].remove(name);
	}
	
	public void setIndex(final int type, final int bui, final int value){
		int[] idx = getIndex(type);
		idx[bui] = value;
	}
	
	public void removeNashi(final int type){
		// Slots 5 and 6 are left out of this loop.
		for( int bui=0; bui<5; bui++ ){
			addOut(type, bui, NASHI);
		}
	}
	
	// 種別1は0行目、それ以外は1行目を使う
	private int[]getIndex(final int type){
		// Any type other than 1, including 0 and 2, selects row 1.
		int[] result = index[0];
		if( type != 1 ){
			result = index[1];
		}
		return result;
	}
	
	private Set<String>[] getOutSets(final int type){
		Set<String>[] result = outSet[0];
		if( type != 1 ){
			result = outSet[1];
		}
		return result;
	}
	
	private String[] getFixEquips(final int type){
		String[] result = fixEquip[0];
		if( type != 1 ){
			result = fixEquip[1];
		}
		return result;
	}
	
	public void dumpIndex(){
		MHUtil.print(index, new String[0]);
	}
	
	public void dumpOutDeco(){
		int cnt=0;
		System.out.println("■■dumpOutDeco■■");
		for( Set<String>[] set: outSet ){
		    System.out.println("■" + cnt++ + "■");
			for( Set<String> s: set ){
				System.out.println(s);
			}
		}
		System.out.println("■■■■■■■■■■");
	}
	
	public boolean isFixed(String name, final int type, final int bui){
		boolean result = false;
		int[] idx = getIndex(type);
		String[] fix = getFixEquips(type);
		// Unlike isExclude, this tests for mode 2 exactly, and name must be non-null when it does.
		if( idx[bui] == 2 ){
			result = name.equals(fix[bui]);
		}
		return result;
	}
	

	public boolean isExclude(String name, final int type, final int bui){
        boolean result = false;
        int []idx = getIndex(type);
        switch( idx[bui] ){
        case 0:
            result = false;
            break;
        case 1:
            result = getOutSets(type)[bui].contains(name);
            break;
        default:    //固定: 固定品以外は除外
            // In fixed mode, a null name is never excluded; with "A" fixed, "A" is kept and "B" is
            // excluded.
            if(name == null || name.equals(getFixEquips(type)[bui])){
                result = false;
            }else{
                result = true;
            }
        }
        return result;
	}
}
