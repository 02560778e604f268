/*
 * Callbacks fired by MHSkillSearch: one per candidate started, one per candidate found, and one at
 * the end with the found list.
 */
package com.belvoria.mh3gsim.core.skill;

import com.belvoria.mh3gsim.core.parser.Skill;

import java.util.List;

public interface MHSkillSearchListener {
	/**
	 * スキル検索開始
	 */
	public void onStartSkillSearch(Skill skill);
	/**
	 * 検索で有効なスキルを発見
	 */
	public void onSkillFound(Skill skill);
	/**
	 * スキル検索終了
	 */
	public void onSearchFinished(List<Skill> skillList, boolean completion);
}
