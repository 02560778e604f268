/*
 * Supplies every combination skill row as a closeable iterable.
 */
package com.belvoria.mh3gsim.core.dao;

public interface CombinationSkillDao {
	
	CloseableIterable<CombinationSkillDto> getAllCombinationSkill();
	
}
