/*
 * Carries one equipment record as flat columns: identity, sex, type, rarity, slot count, rank
 * limits, defence and five element values, up to five skill kei/point pairs and up to four
 * material name/count pairs, each read and written through plain accessors. getMaterialList and
 * getKeiPointList turn the numbered pairs into lists, in slot order. They skip any pair whose text
 * is null or blank, so callers need not check empty columns themselves.
 */
package com.belvoria.mh3gsim.core.dao;

import com.belvoria.mh3gsim.core.parser.KeiPoint;
import com.belvoria.mh3gsim.core.parser.Material;

import java.util.ArrayList;
import java.util.List;

public class EquipDto {

	private int id;
	private String name;
	private int sex;
	private int type;
	private int rare;
	private int slot;
	private int hunterRank;
	private int villageRank;
	private int defaultDefence;
	private int defence;
	private int fire;
	private int water;
	private int ice;
	private int thunder;
	private int dragon;
	/**
	 * Each skillNKei pairs with the skillNPoint of the same N. A point is only used when its kei
	 * is non-blank, so a point stored under an empty kei is dropped.
	 */
	private String skill1Kei;
	private int skill1Point;
	private String skill2Kei;
	private int skill2Point;
	private String skill3Kei;
	private int skill3Point;
	private String skill4Kei;
	private int skill4Point;
	private String skill5Kei;
	private int skill5Point;
	/**
	 * Each materialNName pairs with the materialNNum of the same N. A count is only used when its
	 * name is non-blank.
	 */
	private String material1Name;
	private int material1Num;
	private String material2Name;
	private int material2Num;
	private String material3Name;
	private int material3Num;
	private String material4Name;
	private int material4Num;

	/**
	 * Builds Material entries in slot order 1 to 4 and skips blank names without leaving gaps,
	 * e.g. names "A", "", "B" give two entries, A then B. Names are trimmed. A named slot with a
	 * count of 0 still produces an entry.
	 */
	public List<Material> getMaterialList() {

		final List<Material> list = new ArrayList<>();

		if (isNotNullAndEmpty(getMaterial1Name())) {
			list.add(new Material(getMaterial1Name().trim(), getMaterial1Num()));
		}
		if (isNotNullAndEmpty(getMaterial2Name())) {
			list.add(new Material(getMaterial2Name().trim(), getMaterial2Num()));
		}
		if (isNotNullAndEmpty(getMaterial3Name())) {
			list.add(new Material(getMaterial3Name().trim(), getMaterial3Num()));
		}
		if (isNotNullAndEmpty(getMaterial4Name())) {
			list.add(new Material(getMaterial4Name().trim(), getMaterial4Num()));
		}

		return list;
	}

	/**
	 * Follows the same pattern for the five skill pairs, but kei text is passed as stored, not
	 * trimmed, so surrounding spaces reach KeiPoint. An all-blank record gives an empty list,
	 * never null.
	 */
	public List<KeiPoint> getKeiPointList() {
		final List<KeiPoint> list = new ArrayList<>();
		if (isNotNullAndEmpty(getSkill1Kei())) {
			list.add(new KeiPoint(getSkill1Kei(), getSkill1Point()));
		}
		if (isNotNullAndEmpty(getSkill2Kei())) {
			list.add(new KeiPoint(getSkill2Kei(), getSkill2Point()));
		}
		if (isNotNullAndEmpty(getSkill3Kei())) {
			list.add(new KeiPoint(getSkill3Kei(), getSkill3Point()));
		}
		if (isNotNullAndEmpty(getSkill4Kei())) {
			list.add(new KeiPoint(getSkill4Kei(), getSkill4Point()));
		}
		if (isNotNullAndEmpty(getSkill5Kei())) {
			list.add(new KeiPoint(getSkill5Kei(), getSkill5Point()));
		}
		return list;
	}

	/**
	 * True only for non-null text with something left after trim, so null, "" and "  " are all
	 * false. The null check comes first so that trim cannot throw.
	 */
	private boolean isNotNullAndEmpty(String string) {
		return string != null && !"".equals(string.trim());
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	public int getType() {
		return type;
	}

	public int getRare() {
		return rare;
	}

	public int getSlot() {
		return slot;
	}

	public int getHunterRank() {
		return hunterRank;
	}

	public int getVillageRank() {
		return villageRank;
	}

	public int getDefaultDefence() {
		return defaultDefence;
	}

	public int getDefence() {
		return defence;
	}

	public int getFire() {
		return fire;
	}

	public int getWater() {
		return water;
	}

	public int getIce() {
		return ice;
	}

	public int getThunder() {
		return thunder;
	}

	public int getDragon() {
		return dragon;
	}

	public String getSkill1Kei() {
		return skill1Kei;
	}

	public int getSkill1Point() {
		return skill1Point;
	}

	public String getSkill2Kei() {
		return skill2Kei;
	}

	public int getSkill2Point() {
		return skill2Point;
	}

	public String getSkill3Kei() {
		return skill3Kei;
	}

	public int getSkill3Point() {
		return skill3Point;
	}

	public String getSkill4Kei() {
		return skill4Kei;
	}

	public int getSkill4Point() {
		return skill4Point;
	}

	public String getSkill5Kei() {
		return skill5Kei;
	}

	public int getSkill5Point() {
		return skill5Point;
	}

	public String getMaterial1Name() {
		return material1Name;
	}

	public int getMaterial1Num() {
		return material1Num;
	}

	public String getMaterial2Name() {
		return material2Name;
	}

	public int getMaterial2Num() {
		return material2Num;
	}

	public String getMaterial3Name() {
		return material3Name;
	}

	public int getMaterial3Num() {
		return material3Num;
	}

	public String getMaterial4Name() {
		return material4Name;
	}

	public int getMaterial4Num() {
		return material4Num;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRare(int rare) {
		this.rare = rare;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public void setHunterRank(int hunterRank) {
		this.hunterRank = hunterRank;
	}

	public void setVillageRank(int villageRank) {
		this.villageRank = villageRank;
	}

	public void setDefaultDefence(int defaultDefence) {
		this.defaultDefence = defaultDefence;
	}

	public void setDefence(int defence) {
		this.defence = defence;
	}

	public void setFire(int fire) {
		this.fire = fire;
	}

	public void setWater(int water) {
		this.water = water;
	}

	public void setIce(int ice) {
		this.ice = ice;
	}

	public void setThunder(int thunder) {
		this.thunder = thunder;
	}

	public void setDragon(int dragon) {
		this.dragon = dragon;
	}

	public void setSkill1Kei(String skill1Kei) {
		this.skill1Kei = skill1Kei;
	}

	public void setSkill1Point(int skill1Point) {
		this.skill1Point = skill1Point;
	}

	public void setSkill2Kei(String skill2Kei) {
		this.skill2Kei = skill2Kei;
	}

	public void setSkill2Point(int skill2Point) {
		this.skill2Point = skill2Point;
	}

	public void setSkill3Kei(String skill3Kei) {
		this.skill3Kei = skill3Kei;
	}

	public void setSkill3Point(int skill3Point) {
		this.skill3Point = skill3Point;
	}

	public void setSkill4Kei(String skill4Kei) {
		this.skill4Kei = skill4Kei;
	}

	public void setSkill4Point(int skill4Point) {
		this.skill4Point = skill4Point;
	}

	public void setSkill5Kei(String skill5Kei) {
		this.skill5Kei = skill5Kei;
	}

	public void setSkill5Point(int skill5Point) {
		this.skill5Point = skill5Point;
	}

	public void setMaterial1Name(String material1Name) {
		this.material1Name = material1Name;
	}

	public void setMaterial1Num(int material1Num) {
		this.material1Num = material1Num;
	}

	public void setMaterial2Name(String material2Name) {
		this.material2Name = material2Name;
	}

	public void setMaterial2Num(int material2Num) {
		this.material2Num = material2Num;
	}

	public void setMaterial3Name(String material3Name) {
		this.material3Name = material3Name;
	}

	public void setMaterial3Num(int material3Num) {
		this.material3Num = material3Num;
	}

	public void setMaterial4Name(String material4Name) {
		this.material4Name = material4Name;
	}

	public void setMaterial4Num(int material4Num) {
		this.material4Num = material4Num;
	}

}
