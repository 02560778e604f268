/*
 * Searches depth-first for decoration sets that activate the requested skills on one armor result,
 * and groups the sets found by their resulting skill string. exec picks the first requested skill
 * not yet active and hands it to search. search runs MHDecoSearch for that skill and, for each
 * outcome, recurses on the next unmet skill in request order. Once all are met, the outcome is
 * saved and, when deco search is on, the search goes on with the next skill each Kei offers. Every
 * branch stops once the saved count reaches param.ganba, which sets the dame flag.
 */
package com.belvoria.mh3gsim.core.entity;

import com.belvoria.mh3gsim.core.parser.DecoBlock;
import com.belvoria.mh3gsim.core.parser.Kei;
import com.belvoria.mh3gsim.core.parser.KeiBlock;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class MHDecoSimurator {
	private MHResult mhr;
	private KeiBlock keiBlock;
	private List<Skill> searchSkill = new ArrayList<Skill>();
	
	private TreeMap<String , MHDecoResults> resultMap = new TreeMap<String, MHDecoResults>();
	private int resultCount = 0;

	private boolean dame = false;
	private boolean isDecoSearch;

	public MHDecoSimurator(MHResult sobi , boolean bslo) {
		mhr = sobi;
		isDecoSearch = bslo;

		keiBlock = MHMaster.ALLKEI.subset(mhr.param);
		keiBlock.init();
		searchSkill = new ArrayList<Skill>();

		int[] skillIds = mhr.param.getSkills();
		for(int i = 0 , count = skillIds.length ; i < count ; i++){
			int skillIndex = skillIds[i];
			searchSkill.add(MHMaster.getSkill(skillIndex));
		}
	}

	public void exec() {
		boolean isSearch = false;
		for(Skill s : searchSkill){
			// Already-active skills need no decorations. Only the first missing one starts the
			// search, and the recursion handles the rest.
			if(mhr.isSkill(s)) continue;

			List<Skill> firstSkill = new ArrayList<Skill>();
			firstSkill.add(s);

			search(new MHDecoResult(mhr) , firstSkill);
			isSearch = true;
			break;
		}
		if(!isSearch){
			// All requested skills are active without decorations, so the bare result is saved
			// first.
			save(new MHDecoResult(mhr));
			if(!isDecoSearch) return;

			//装飾品が無いから代わりを探して無いならそこで終わり
			MHDecoResult nextMhd = new MHDecoResult(mhr);
			List<Skill> kanouList = new ArrayList<Skill>();

			for(Kei kanouK : keiBlock){
				Skill kanouS = kanouK.getTugiSkill(mhr , nextMhd);
				if(kanouS != null)kanouList.add(kanouS);
			}

			if(!kanouList.isEmpty()) search(nextMhd , kanouList);
			return;
		}
	}
	private void search(MHDecoResult mhd , List<Skill> skillList){
		if(isGanba()){
			dame = true;
			return;
		}

		for(Skill s : skillList){
					//装飾品探し！
					Kei k = keiBlock.get(s.kei);
					DecoBlock db = k.getDecoBlock();
					MHDecoSearch decoSearch = new MHDecoSearch(mhr, db, s, mhd);

					//結果分装飾品持ってくる
					MHDecoResults mhds = decoSearch.exec();

					for (MHDecoResult nextMhd : mhds){
						//未発動の検索スキルを一つ探す
						List<Skill> nextList = new ArrayList<Skill>();

						for(Skill ss : searchSkill) {
							// Only the first unmet skill in searchSkill order is passed on, so
							// requested skills are filled one at a time.
							if(!mhr.isSkill(ss , nextMhd)){
								nextList.add(ss);
								break;
							}
						}

						if(nextList.isEmpty()){
							save(nextMhd);
							if(isGanba()){
								dame = true;
								return;
							}

							List<Skill> kanouList = new ArrayList<Skill>();
							for(Kei kanouK : keiBlock){
								Skill kanouS = kanouK.getTugiSkill(mhr , nextMhd);
								if(kanouS != null)kanouList.add(kanouS);
							}

							if(!kanouList.isEmpty()) search(nextMhd , kanouList);
						} else {
							search(nextMhd , nextList);
						}
						if(isGanba()){
							dame = true;
							return;
						}
					}
				}
	}

	public void save(MHDecoResult res) {
		res.createSkills();
		String key = res.getSkillString();

		if(resultMap.containsKey(key)) {
			MHDecoResults mhdRes = resultMap.get(key);

			int beforeCount = mhdRes.size();
			mhdRes.add(res);
			MHDecoResults saveRes = mhdRes.getCleanResults();
			int afterCount = saveRes.size();

			resultMap.put(key, saveRes);
			// The count can fall: a group of 3 that gains one result and then loses 2 in
			// getCleanResults ends at 2, so resultCount changes by -1.
			resultCount += (afterCount - beforeCount);
		} else {

			MHDecoResults mhdRes = new MHDecoResults(mhr);
			mhdRes.add(res);
			resultMap.put(key, mhdRes);
			resultCount ++;
		}
	}

	public MHDecoResults getResults() {
		// Orders by fewer minus skills, more plus skills, hoka string, more slots, more
		// decorations, then toString. Results equal on all of these collapse into one entry.
		TreeSet<MHDecoResult> sortSet = new TreeSet<MHDecoResult>(new Comparator<MHDecoResult>() {
			public int compare(MHDecoResult o1, MHDecoResult o2) {
				//getMinusSkillが少ない順
				if(o1.getMinusSkill() > o2.getMinusSkill())	return 1;
				if(o1.getMinusSkill() < o2.getMinusSkill())	return -1;

				//getPlusSkillが多い順
				if(o1.getPlusSkill() < o2.getPlusSkill())	return 1;
				if(o1.getPlusSkill() > o2.getPlusSkill())	return -1;

				//getHokaStringの文字列順
				int hokaComp = o1.getHokaString().compareTo(o2.getHokaString());
				if(hokaComp > 0)					return 1;
				if(hokaComp < 0)					return -1;

				//スロットが多い順
				if(o1.getSlot() < o2.getSlot())		return 1;
				if(o1.getSlot() > o2.getSlot())		return -1;

				//装飾品
				//数の多い方が上
				if(o1.size() < o2.size()) 			return 1;
				if(o1.size() > o2.size()) 			return -1;
				return o1.toString().compareTo(o2.toString());
			}
		});

		for(MHDecoResults aResults : resultMap.values()) {
			for(MHDecoResult decoResult : aResults) {
				sortSet.add(decoResult);
			}
		}

		MHDecoResults res = new MHDecoResults(mhr);
		for(MHDecoResult mhd : sortSet) {
			res.add(mhd);
		}
		return res;
	}

	/**
	 * True once the net number of saved results reaches param.ganba. search checks it on entry and
	 * after each outcome.
	 */
	private boolean isGanba(){
		return resultCount >= mhr.param.ganba;
	}
	public boolean isDame() {
		return dame;
	}
}
