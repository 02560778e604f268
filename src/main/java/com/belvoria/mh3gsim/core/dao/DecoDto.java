/*
 * Holds one row read through DecoDao: id, name, rare, slot, hunterRank and villageRank values, two
 * kei/point pairs, and two groups of up to four named materials with counts. Setters fill it field
 * by field, and getters read it back unchanged. getMaterialAList and getMaterialBList turn each
 * group's four name/count slots into a list of Material and skip the empty slots.
 */
package com.belvoria.mh3gsim.core.dao;

import com.belvoria.mh3gsim.core.parser.Material;

import java.util.ArrayList;
import java.util.List;

public class DecoDto {

	/**
	 * Every field starts at null or zero and is changed only by its setter.
	 */
	private int id;
	private String name;
	private int rare;
	private int slot;
	private int hunterRank;
	private int villageRank;
	/**
	 * kei1/point1 and kei2/point2 are stored and returned unchanged; no method in this class reads
	 * them.
	 */
	private String kei1;
	private int point1;
	private String kei2;
	private int point2;
	/**
	 * Group A and group B each have four name/count slots. A slot counts as empty when its name is
	 * null or blank, and its count is then ignored.
	 */
	private String materialA1Name;
	private int materialA1Num;
	private String materialA2Name;
	private int materialA2Num;
	private String materialA3Name;
	private int materialA3Num;
	private String materialA4Name;
	private int materialA4Num;
	private String materialB1Name;
	private int materialB1Num;
	private String materialB2Name;
	private int materialB2Num;
	private String materialB3Name;
	private int materialB3Num;
	private String materialB4Name;
	private int materialB4Num;

    /**
     * Checks slots 1 to 4 in order and adds a Material with the trimmed name and the stored count
     * for each non-empty slot, so list positions do not match slot numbers once a slot is skipped.
     * Example: A1 " Ore " with 3, A2 null, A3 "  " and A4 "Bone" with 0 give [Ore x3, Bone x0]; a
     * count of zero is kept as it is. Each call builds a new list, and if all slots are empty the
     * list is empty.
     */
    public List<Material> getMaterialAList() {
        List<Material> ret = new ArrayList<Material>();
        if (isNotNullAndEmpty(getMaterialA1Name())) {
            ret.add(new Material(getMaterialA1Name().trim(), getMaterialA1Num()));
        }
        if (isNotNullAndEmpty(getMaterialA2Name())) {
            ret.add(new Material(getMaterialA2Name().trim(), getMaterialA2Num()));
        }
        if (isNotNullAndEmpty(getMaterialA3Name())) {
            ret.add(new Material(getMaterialA3Name().trim(), getMaterialA3Num()));
        }
        if (isNotNullAndEmpty(getMaterialA4Name())) {
            ret.add(new Material(getMaterialA4Name().trim(), getMaterialA4Num()));
        }
        return ret;
    }
    /**
     * Same rules as getMaterialAList, applied to the four B slots.
     */
    public List<Material> getMaterialBList() {
        List<Material> ret = new ArrayList<Material>();
        if (isNotNullAndEmpty(getMaterialB1Name())) {
            ret.add(new Material(getMaterialB1Name().trim(), getMaterialB1Num()));
        }
        if (isNotNullAndEmpty(getMaterialB2Name())) {
            ret.add(new Material(getMaterialB2Name().trim(), getMaterialB2Num()));
        }
        if (isNotNullAndEmpty(getMaterialB3Name())) {
            ret.add(new Material(getMaterialB3Name().trim(), getMaterialB3Num()));
        }
        if (isNotNullAndEmpty(getMaterialB4Name())) {
            ret.add(new Material(getMaterialB4Name().trim(), getMaterialB4Num()));
        }
        return ret;
    }

    /**
     * True only when name is non-null and still has characters after trimming, so both "  " and ""
     * count as empty.
     */
    private boolean isNotNullAndEmpty(String name) {
        return name != null && !"".equals(name.trim());
    }

	/**
	 * Getters return fields as stored, so names come back untrimmed, unlike in the material lists.
	 */
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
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
	public String getKei1() {
		return kei1;
	}
	public int getPoint1() {
		return point1;
	}
	public String getKei2() {
		return kei2;
	}
	public int getPoint2() {
		return point2;
	}
	public String getMaterialA1Name() {
		return materialA1Name;
	}
	public int getMaterialA1Num() {
		return materialA1Num;
	}
	public String getMaterialA2Name() {
		return materialA2Name;
	}
	public int getMaterialA2Num() {
		return materialA2Num;
	}
	public String getMaterialA3Name() {
		return materialA3Name;
	}
	public int getMaterialA3Num() {
		return materialA3Num;
	}
	public String getMaterialA4Name() {
		return materialA4Name;
	}
	public int getMaterialA4Num() {
		return materialA4Num;
	}
	public String getMaterialB1Name() {
		return materialB1Name;
	}
	public int getMaterialB1Num() {
		return materialB1Num;
	}
	public String getMaterialB2Name() {
		return materialB2Name;
	}
	public int getMaterialB2Num() {
		return materialB2Num;
	}
	public String getMaterialB3Name() {
		return materialB3Name;
	}
	public int getMaterialB3Num() {
		return materialB3Num;
	}
	public String getMaterialB4Name() {
		return materialB4Name;
	}
	public int getMaterialB4Num() {
		return materialB4Num;
	}
	/**
	 * Setters accept any value, including null names and negative counts, without checking.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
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
	public void setKei1(String kei1) {
		this.kei1 = kei1;
	}
	public void setPoint1(int point1) {
		this.point1 = point1;
	}
	public void setKei2(String kei2) {
		this.kei2 = kei2;
	}
	public void setPoint2(int point2) {
		this.point2 = point2;
	}
	public void setMaterialA1Name(String materialA1Name) {
		this.materialA1Name = materialA1Name;
	}
	public void setMaterialA1Num(int materialA1Num) {
		this.materialA1Num = materialA1Num;
	}
	public void setMaterialA2Name(String materialA2Name) {
		this.materialA2Name = materialA2Name;
	}
	public void setMaterialA2Num(int materialA2Num) {
		this.materialA2Num = materialA2Num;
	}
	public void setMaterialA3Name(String materialA3Name) {
		this.materialA3Name = materialA3Name;
	}
	public void setMaterialA3Num(int materialA3Num) {
		this.materialA3Num = materialA3Num;
	}
	public void setMaterialA4Name(String materialA4Name) {
		this.materialA4Name = materialA4Name;
	}
	public void setMaterialA4Num(int materialA4Num) {
		this.materialA4Num = materialA4Num;
	}
	public void setMaterialB1Name(String materialB1Name) {
		this.materialB1Name = materialB1Name;
	}
	public void setMaterialB1Num(int materialB1Num) {
		this.materialB1Num = materialB1Num;
	}
	public void setMaterialB2Name(String materialB2Name) {
		this.materialB2Name = materialB2Name;
	}
	public void setMaterialB2Num(int materialB2Num) {
		this.materialB2Num = materialB2Num;
	}
	public void setMaterialB3Name(String materialB3Name) {
		this.materialB3Name = materialB3Name;
	}
	public void setMaterialB3Num(int materialB3Num) {
		this.materialB3Num = materialB3Num;
	}
	public void setMaterialB4Name(String materialB4Name) {
		this.materialB4Name = materialB4Name;
	}
	public void setMaterialB4Num(int materialB4Num) {
		this.materialB4Num = materialB4Num;
	}
}
