/*
 * Finds which extra skills can be added on top of a search by first running the simulator on the
 * base conditions, then rerunning it once per candidate skill with that skill appended and
 * collecting each candidate that still yields results. A listener, when set, hears about each
 * candidate started, each one found, and the end of the run. cancel() may be called from another
 * thread, and the volatile flags running and tyudan carry state between it and exec().
 */
package com.belvoria.mh3gsim.core.skill;

import com.belvoria.mh3gsim.core.entity.MHResults;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.entity.search.MHSimulator;
import com.belvoria.mh3gsim.core.parser.Skill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MHSkillSearch {
	/** リスナ */
	private MHSkillSearchListener skillSearchListener;

	/** スキル比較用パラメータ */
	private SearchParam checkParam;
	/** 検索結果スキルリスト */
	private List<Skill> skillList;
	/** 現在実行中フラグ */
	private volatile boolean running;
	/** デバッグ用時間計測フラグ */
	public boolean dispTime;
	/**中断フラグ*/
	private volatile boolean tyudan;
	
	private SearchParam param;

	public MHSkillSearch(SearchParam param, MHSkillSearchListener skillSearchListener) {
		this.skillSearchListener = skillSearchListener;
		checkParam = null;
		skillList = new ArrayList<Skill>();
		running = false;
		dispTime = false;
		tyudan = false;
		this.param = param;

	}
	public void exec() {
		running = true;
		skillList = new ArrayList<Skill>();
		// The check parameter is fetched anew on each run, so cancel() changes ganba on the
		// instance this run is using.
		checkParam = param.getSkillCheckInstance();
		MHSimulator sim = new MHSimulator(checkParam,null);
		MHResults rs = sim.exec();
		// 基本条件で結果がない場合は即検索終了
		if (rs.size() == 0 && skillSearchListener!=null){
			skillSearchListener.onSearchFinished(skillList,false);
			running = false;
			tyudan = false;
			return;
		}
		List<Skill> checkSkills = param.getOtherSkills();
		int[] originalSkills = checkParam.getSkills();
		// One extra slot at the end holds the candidate, so base skills {a,b} become {a,b,c}, and
		// only c is replaced on each pass.
		int[] skills = new int[originalSkills.length + 1];
		int endSkillsIndex = skills.length - 1;
		// 元の検索スキルをコピー
		System.arraycopy(originalSkills, 0, skills, 0, originalSkills.length);
		for (int i = 0; i < checkSkills.size();i++){
			// Checked before each candidate, so a cancel takes effect at the next candidate, after
			// the current simulation returns.
			if (tyudan){
				running = false;
				break;
			}
			Skill skill = checkSkills.get(i);
			skills[endSkillsIndex] = skill.id;
			checkParam.setSkills(skills);
			MHSimulator sim1 = new MHSimulator(checkParam,null);
			if (skillSearchListener!=null){
				skillSearchListener.onStartSkillSearch(skill);
			}
			MHResults rs1 = sim1.exec();
			if (rs1.size() > 0) {
				skillList.add(skill);
				if (skillSearchListener!=null){
					skillSearchListener.onSkillFound(skill);
				}
			} else {
				// スキルが付かなかった場合、同系統のより高いポイントも付かないことを利用
				removeHigherSkill(checkSkills, skill);
			}
		}
		if (skillSearchListener!=null){
			skillSearchListener.onSearchFinished(skillList,true);
		}
		running = false;
		// A cancel ends only the run that saw it; the next exec starts afresh.
		tyudan = false;
	}
	/**
	 * ほかスキルリストの同系統のより高いポイントのスキルをリストから削除する。
	 * 
	 * @param checkSkills
	 * @param skill
	 */
	private void removeHigherSkill(List<Skill> checkSkills, Skill skill) {
		Iterator<Skill> ite = checkSkills.iterator();
		while (ite.hasNext()) {
			Skill s = ite.next();
			// Only skills of the same kei with a strictly higher point are dropped, and the failed
			// skill and equal-point ones stay. For example, if kei 4 at 10 points fails, kei 4 at
			// 15 points is removed.
			if (skill.kei == s.kei && skill.point < s.point) {
				ite.remove();
			}
		}
	}
	public void cancel(){
		if (checkParam!=null){
			// Zeroes ganba on the parameter in use before raising the flag that the exec loop
			// checks.
			checkParam.ganba=0;
		}
		tyudan = true;
	}
	public boolean isRunning(){
		return running;
	}
	public List<Skill> getSkillList(){
		// コピーを返す
		return new ArrayList<>(skillList);
	}
}
