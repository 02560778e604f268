package com.belvoria.mh3gsim.core.dao;

/**
 * One skills row: the skill's id, its name, the kei it belongs to, the points it needs and its
 * type.
 */
public class SkillDto {
	private int id;
	private String name;
	private String kei;
	private int point;
	private int type;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getKei() {
		return kei;
	}
	public int getPoint() {
		return point;
	}
	public int getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setKei(String kei) {
		this.kei = kei;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public void setType(int type) {
		this.type = type;
	}
}
