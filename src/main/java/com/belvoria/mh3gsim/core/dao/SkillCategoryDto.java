/*
 * Plain holder for one skill-to-category link, one skill id paired with one category id.
 */
package com.belvoria.mh3gsim.core.dao;

public class SkillCategoryDto {
	private int skillId;
	private int categoryId;

	public int getSkillId() {
		return skillId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
}
