/*
 * Source of skill, skill-category link and category records, each as a closeable iteration.
 */
package com.belvoria.mh3gsim.core.dao;

public interface SkillDao {
	public CloseableIterable<SkillDto> getAllSkill();
	public CloseableIterable<SkillCategoryDto> getAllSkillCategory();
	public CloseableIterable<CategoryDto> getAllCategory();
}
