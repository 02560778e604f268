/*
 * Holds one combination-skill row through accessors: its own id, a skill id and a contained skill
 * id, all plain ints that start at zero.
 */
package com.belvoria.mh3gsim.core.dao;

public class CombinationSkillDto {

	private int id;
    private int skillId;
    private int containsSkillId;

    public int getId() {
		return id;
	}
	public int getSkillId() {
		return skillId;
	}
	public int getContainsSkillId() {
		return containsSkillId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}
	public void setContainsSkillId(int containsSkillId) {
		this.containsSkillId = containsSkillId;
	}
}
