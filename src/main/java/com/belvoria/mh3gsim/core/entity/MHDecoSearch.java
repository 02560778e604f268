/*
 * Enumerates decoration combinations that add enough points of one skill on top of an existing
 * decoration result. The constructor fixes the points still needed and the free slots left by that
 * result. exec first lists torso patterns with their leftover points, then for each one lists
 * patterns for the other slots that cover the leftover, and merges every pair into the starting
 * result. Each search call rebuilds its work lists, so the order inside exec matters.
 */
package com.belvoria.mh3gsim.core.entity;

import com.belvoria.mh3gsim.core.parser.Deco;
import com.belvoria.mh3gsim.core.parser.DecoBlock;
import com.belvoria.mh3gsim.core.parser.EmptySlot;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.core.util.MHArraysUtil;

import java.util.ArrayList;
import java.util.List;

public class MHDecoSearch {
	private MHResult mhr;
	private List<Deco[]> workDouPattern;
	private List<Integer> workDouPoint;

	private List<Deco[]> workTamaPattern;
	private MHDecoResult selected;
	private DecoBlock db;
	private Skill skill;

	private EmptySlot akiSlo;
	private int targetPoint;

	public MHDecoSearch(MHResult sobi , DecoBlock db , Skill skill , MHDecoResult result) {
		this.mhr = sobi;
		this.db = db;
		this.skill = skill;
		this.selected = result;

		this.targetPoint = sobi.getAtoPoint(skill, result);
		akiSlo = mhr.getEmptySlot();

		akiSlo.set(result);
	}

	public MHDecoResults exec(){
		MHDecoResults results = new MHDecoResults(mhr);

		if(targetPoint > 0) {
			searchDouPattern();
			int douSize = workDouPoint.size();

			for(int i = 0 ; i < douSize ; i++) {
				int zanPoint = workDouPoint.get(i);
				Deco[] douDecos = workDouPattern.get(i);

				// Each torso pattern needs its own list here, since search replaces
				// workTamaPattern. If that list stays empty, the torso pattern yields no results.
				search(zanPoint);
				for(Deco[] otherDecos : workTamaPattern) {
					results.add(selected.getMargeInstance(new MHDecoResult(douDecos, otherDecos, mhr)));
				}
			}
		}
		return results;
	}

	public void searchDouPattern() {
		workDouPoint = new ArrayList<Integer>();
		workDouPattern = new ArrayList<Deco[]>();
		// The empty torso pattern with the full target is always the first entry, so the other
		// slots are tried even when the torso holds nothing.
		workDouPoint.add(targetPoint);
		workDouPattern.add(new Deco[]{});

		if(akiSlo.baikaCount != 0) searchDouPattern(new Deco[]{} , 0, akiSlo.dou, targetPoint);
	}

	public void searchDouPattern(Deco[] _pattern , int current , int _douSlot , int _nowPoint) {
		Deco[] nowPattern = new Deco[_pattern.length + 1];
		System.arraycopy(_pattern, 0, nowPattern, 0, _pattern.length);

		int dbSize = db.size();
		for(int i = current; i < dbSize ; i++){
			Deco nowDeco = db.get(i);
			nowPattern[nowPattern.length - 1] = nowDeco;

			int akiSlot = _douSlot - nowDeco.slot;
			if(akiSlot < 0) continue;

			// 胴の装飾品はbaikaCount + 1倍のポイントになる
			Deco[] nextPattern = MHArraysUtil.copyOf(nowPattern, nowPattern.length);
			// Example: with baikaCount 1, a deco worth 2 points takes 4 off the remaining points,
			// so a target of 5 leaves 1 for the other slots.
			int nextPoint = _nowPoint - (nowDeco.getPoint(skill.kei) * (akiSlo.baikaCount + 1));
			// Every fitting torso pattern is recorded, even one that still leaves points, because
			// the other slots may cover the rest.
			workDouPattern.add(nextPattern);
			workDouPoint.add(nextPoint);

			// 空きスロットが残りポイントも足りなければさらに探す
			// Passing i keeps deco indices non-decreasing, so each combination is found once.
			if(akiSlot != 0 && nextPoint > 0){
				searchDouPattern(nextPattern, i, akiSlot,nextPoint);
			}
		}
	}

	public void search(int zanPoint) {
		workTamaPattern = new ArrayList<Deco[]>();
		if(zanPoint <= 0) {
			workTamaPattern.add(new Deco[]{});
		} else{
			search(new Deco[]{} , 0, akiSlo, zanPoint);
		}
	}
	public void search(Deco[] _pattern ,  int current , EmptySlot nowSlot  , int nowPoint) {
		Deco[] nowPattern = new Deco[_pattern.length + 1];
		System.arraycopy(_pattern, 0, nowPattern, 0, _pattern.length);

		int dbSize = db.size();
		for(int nowIndex = current; nowIndex < dbSize ; nowIndex++){
			Deco nowDeco = db.get(nowIndex);
			nowPattern[nowPattern.length - 1] = nowDeco;

			EmptySlot nextSlot = nowSlot.getAddDecoInstance(nowDeco);
			int akiState = nextSlot.getAkiState();
			if(akiState < 0) continue;

			int nextPoint = nowPoint - nowDeco.getPoint(skill.kei);
			// Patterns are kept only once they reach the target. With points still missing, the
			// search goes deeper only while slots remain, so a full pattern that falls short is
			// discarded.
			if(nextPoint <= 0){
				Deco[] nextPattern = MHArraysUtil.copyOf(nowPattern, nowPattern.length);
				workTamaPattern.add(nextPattern);
			} else if(akiState > 0){
				search(nowPattern ,  nowIndex , nextSlot , nextPoint);
			}
		}
	}
}
