/*
 * Holds one armour-set search result: a charm plus an equipment array (a BukiEquip weapon sits at
 * index 5), with the charm and equip IDs packed into one long that drives equals and hashCode.
 * From these pieces it totals defence, resistances, slots, materials and skill points. Skill
 * points count the torso piece (isDou) once plus once per baika piece. Decorations come in from an
 * MHDecoResult, split into torso decos and other decos. Parceling stores only IDs, the charm and
 * the param. Reading rebuilds the equips from those IDs and sends them through the three-argument
 * constructor.
 */
package com.belvoria.mh3gsim.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.Deco;
import com.belvoria.mh3gsim.core.parser.EmptySlot;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.core.util.AnyEquips;
import com.belvoria.mh3gsim.core.util.BukiEquip;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.core.util.MHUtil;
import com.belvoria.mh3gsim.core.util.NullCharm;
import com.belvoria.mh3gsim.core.util.NullEquip;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class MHResult implements Parcelable {

	public int describeContents() {
		return 0;
	}

	/**
	 * Only equip IDs are written, not the equip objects, so createFromParcel must resolve them
	 * again from AnyEquips or MHMaster.ALLEQUIP. The length goes first so the reader can size the
	 * array that readIntArray fills.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(equips.length);
		int[] eqs = new int[equips.length];
		for (int i = 0; i < equips.length; i++) {
			eqs[i] = equips[i].ID;
		}
		dest.writeIntArray(eqs);
		// The write order is IDs, charm, param, and createFromParcel reads them back in that same
		// order.
		dest.writeParcelable(charm, 0);
		dest.writeParcelable(param, 0);
	}

	public static final Parcelable.Creator<MHResult> CREATOR = new Parcelable.Creator<MHResult>() {

		public MHResult[] newArray(int size) {
			return new MHResult[size];
		}

		// Rebuilding through the three-argument constructor recomputes ids, nullCount and anyCount
		// instead of reading them from the parcel.
		public MHResult createFromParcel(Parcel source) {

			int num = source.readInt();
			int[] eqIds = new int[num];
			source.readIntArray(eqIds);
			AEquip[] equipArray = new AEquip[eqIds.length];
			for (int i = 0; i < eqIds.length; i++) {
				int id = eqIds[i];
				// The lookup type is the array position, except that positions 0 and 1 swap. For
				// example, the ID at index 0 is looked up in ALLEQUIP.get(1).
				int equipType = i;
				if (i == 0) {
					equipType = 1;
				} else if (i == 1) {
					equipType = 0;
				}
				// IDs at or above ANY_EQUIP_ID_BASE mark any-equips, and the offset from the base
				// selects one from AnyEquips.
				if (id >= MHConst.ANY_EQUIP_ID_BASE) {
					equipArray[i] = AnyEquips.getAnyEquip(equipType, id - MHConst.ANY_EQUIP_ID_BASE);
				} else {
					equipArray[i] = MHMaster.ALLEQUIP.get(equipType).get(id);
				}
			}

			Charm cm = source.readParcelable(Charm.class
					.getClassLoader());

			SearchParam params = source
					.readParcelable(SearchParam.class.getClassLoader());

			return new MHResult(params, cm, equipArray);
		}
	};

	public SearchParam param;

	/**
	 * Packed key built by the three-argument constructor and compared by equals; the one-argument
	 * constructor leaves it 0.
	 */
	public long ids;

	public AEquip get(int i) {
		return equips[i];
	}

	public Charm getCharm() {
		return charm;
	}

	/**
	 * Number of pieces, charm included, for which isNull or isAny holds; a piece counts in at most
	 * one of the two.
	 */
	public int nullCount = 0;
	public int anyCount = 0;

	/**
	 * Builds a placeholder result from null pieces, a BukiEquip(0) weapon and a NullCharm.
	 * nullCount is fixed at 5 and ids stays 0, since neither is computed here.
	 */
	public MHResult(SearchParam param) {
		this.charm = new NullCharm();
		AEquip[] equips = { new NullEquip(), new NullEquip(), new NullEquip(),
				new NullEquip(), new NullEquip(), new BukiEquip(0) };
		this.equips = equips;
		this.nullCount = 5;
		this.param = param;
	}

	public MHResult(SearchParam param, Charm charm, AEquip[] equips) {
		this.param = param;
		this.charm = charm;
		this.equips = equips;
		// charm ID in the low bits, then 9 bits per equip starting at bit 10
		this.ids = this.charm.ID;
		for (int i = 0; i < equips.length; i++) {
			// Equip i takes 9 bits starting at bit i*9+10. Index 5 therefore spans bits 55 to 63,
			// so equip IDs must stay below 512 and the charm ID below 1024 to keep the fields
			// apart.
			this.ids |= ((long) equips[i].ID << (i * 9 + 10));
		}
		if (charm.isNull()) {
			nullCount++;
		} else if (charm.isAny()) {
			anyCount++;
		}
		for (AEquip e : equips) {
			if (e.isNull()) {
				nullCount++;
			} else if (e.isAny()) {
				anyCount++;
			}
		}
	}

	private Charm charm;
	private AEquip[] equips;

	@Override
	public boolean equals(Object a) {
		if (a == null)
			return false;
		if (!(a instanceof MHResult))
			return false;

		// Results with the same charm and equip IDs are equal even when their SearchParam differs.
		return this.ids == ((MHResult) a).ids;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(this.ids);
	}

	/**
	 * Row cached on the first getTableData call and never rebuilt, so later changes to the pieces
	 * do not show.
	 */
	private Object[] tableData = null;

	public Object[] getTableData() {
		if (tableData == null) {
			// Columns: total defence, weapon slot text, five armour names, charm name, the five
			// resistances in fire, water, ice, thunder, dragon order, the resistance total, the
			// slot total, then the before-defence total.
			tableData = new Object[] { this.getTotalDefence(),
					((BukiEquip) equips[5]).getDispSlot(),
					equips[0].name,
					equips[1].name,
					equips[2].name,
					equips[3].name,
					equips[4].name,
					this.charm.getDispName2(),
					this.getFire(),
					this.getWater(),
					this.getIce(),
					this.getThunder(),
					this.getDragon(),
					this.getTotalTaisei(),
					this.getTotalSlot(),
					this.getBeforeDefence() };

		}
		return tableData;
	}

	public int getTotalDefence() {
		int result = 0;
		for (AEquip e : this.equips) {
			result += e.defense;
		}
		return result;
	}

	public int getBeforeDefence() {
		int result = 0;
		for (AEquip e : this.equips) {
			result += e.beforDefense;
		}
		return result;
	}

	/**
	 * Adds the charm's slots on top of every equip's getTotalSlot.
	 */
	public int getTotalSlot() {
		int result = 0;
		for (AEquip e : this.equips) {
			result += e.getTotalSlot();
		}
		result += this.charm.slot;
		return result;
	}

	/**
	 * Returns the first torso piece in array order, or null when none is present.
	 */
	public AEquip getDou() {
		for (AEquip e : this.equips) {
			if (e.isDou())
				return e;
		}
		return null;
	}

	public void dump() {
		System.out.println(this.charm.toString());
		for (AEquip e : this.equips) {
			System.out.println(e.toString());
		}
		System.out.println();
	}

	/**
	 * Per-kei shortfall, computed as target minus the sum from equips and charm with no baika
	 * multiplier; a positive entry means points are still missing.
	 */
	public int[] getResultTarget(SearchParam param) {
		int[] total = new int[param.keis.length];

		for (AEquip e : this.equips) {
			total = MHUtil.plus(total, e.getSkillPoint(param));
		}

		total = MHUtil.plus(total, this.charm.getSkillPoint(param));

		int[] target = new int[param.keis.length];
		// The target copy starts at index 1, so element 0 of getTargetPoints is skipped.
		System.arraycopy(param.getTargetPoints(), 1, target, 0, target.length);

		return MHUtil.minus(target, total);
	}

	public int getBaikaCount() {
		int result = 0;
		for (AEquip e : this.equips) {
			if (e.isBaika()) {
				result++;
			}
		}
		return result;
	}

	public int[] getResultTargetWithDouTama(SearchParam param, Deco[] decos) {
		int[] total = new int[param.keis.length];
		for (AEquip e : this.equips) {
			total = MHUtil.plus(total, e.getSkillPoint(param));
		}

		total = MHUtil.plus(total, this.charm.getSkillPoint(param));

		// the torso's points are added once more for each baika equip
		int cnt = this.getBaikaCount();
		for (int i = 0; i < cnt; i++) {
			// With cnt = 2, the torso's points go in here twice more on top of the once in the
			// equip loop, three times in all.
			total = MHUtil.plus(total, this.getDou().getSkillPoint(param));
		}

		// torso decorations count once plus once per baika equip
		for (int i = 0; i < cnt + 1; i++) {
			for (Deco deco : decos) {
				total = MHUtil.plus(total, deco.getSkillPoint(param));
			}
		}

		int[] target = new int[param.keis.length];
		System.arraycopy(param.getTargetPoints(), 1, target, 0, target.length);

		return MHUtil.minus(target, total);
	}

	/**
	 * Passes only when no kei has a positive shortfall; surplus points are allowed.
	 */
	public boolean isOkWithDouTama(SearchParam param, Deco[] decos) {
		int[] result = this.getResultTargetWithDouTama(param, decos);

		for (int i : result) {
			if (i > 0) {
				return false;
			}
		}
		return true;
	}

	public TreeSet<Skill> getSkillList(MHDecoResult mhd) {
		// Orders skills with positive points before negative ones, then by id, then by name.
		// Skills that compare equal on all of these are kept only once by the TreeSet.
		Comparator<Skill> comparator = new Comparator<Skill>() {
			public int compare(Skill o1, Skill o2) {
				if (o1.point > 0 && o2.point < 0) {
					return -1;
				} else if (o1.point < 0 && o2.point > 0) {
					return 1;
				} else if (o1.id < o2.id) {
					return -1;
				} else if (o1.id > o2.id) {
					return 1;
				}
				return o1.name.compareTo(o2.name);
			}
		};
		TreeSet<Skill> result = new TreeSet<Skill>(comparator);
		// Each [kei, point] pair is turned into an activated skill; a null from getSkill means the
		// pair activates nothing, so it is skipped.
		for (int[] point : this.getSkillPoints(mhd)) {
			Skill s = MHUtil.getSkill(point[0], point[1]);
			if (s != null) {
				result.add(s);
			}
		}
		return result;
	}

	/**
	 * Sums points per kei from equips (torso once), the charm and the other decos, then adds the
	 * torso again baika times and the torso decos baika+1 times. The [kei, total] rows come back
	 * in HashMap order, which is unspecified.
	 */
	public int[][] getSkillPoints(MHDecoResult mhd) {
		HashMap<Integer, Integer> pointMap = new HashMap<Integer, Integer>();
		for (AEquip e : this.equips) {
			for (int[] item : e.keis) {
				Integer kei = item[0];
				Integer point = item[1];
				if (pointMap.containsKey(kei)) {
					Integer orig = pointMap.get(kei);
					pointMap.put(kei, orig + point);
				} else {
					pointMap.put(kei, point);
				}
			}
		}
		for (int[] item : this.charm.keis) {
			Integer kei = item[0];
			Integer point = item[1];
			if (pointMap.containsKey(kei)) {
				Integer orig = pointMap.get(kei);
				pointMap.put(kei, orig + point);
			} else {
				pointMap.put(kei, point);
			}
		}

		for (Deco deco : mhd.getOtherDecos()) {
			for (int[] item : deco.keis) {
				Integer kei = item[0];
				Integer point = item[1];
				if (pointMap.containsKey(kei)) {
					Integer orig = pointMap.get(kei);
					pointMap.put(kei, orig + point);
				} else {
					pointMap.put(kei, point);
				}

			}
		}
		int baika = this.getBaikaCount();

		for (int[] item : this.getDou().keis) {
			Integer kei = item[0];
			// The torso was already added once in the equip loop. For example, with baika 1 and a
			// torso kei worth 3, the total for that kei becomes 3 + 3 = 6.
			Integer point = item[1] * baika;
			if (pointMap.containsKey(kei)) {
				Integer orig = pointMap.get(kei);
				pointMap.put(kei, orig + point);
			} else {
				pointMap.put(kei, point);
			}
		}

		for (Deco deco : mhd.getDouDecos()) {
			for (int[] item : deco.keis) {
				Integer kei = item[0];
				Integer point = item[1] * (baika + 1);
				if (pointMap.containsKey(kei)) {
					Integer orig = pointMap.get(kei);
					pointMap.put(kei, orig + point);
				} else {
					pointMap.put(kei, point);
				}
			}
		}

		int[][] result = new int[pointMap.keySet().size()][2];
		int i = 0;
		for (Integer k : pointMap.keySet()) {
			result[i] = new int[] { k, pointMap.get(k) };
			i++;
		}
		return result;
	}

	public int getFire() {
		int result = 0;
		for (AEquip e : this.equips) {
			result += e.resistFire;
		}
		return result;
	}

	public int getWater() {
		int result = 0;
		for (AEquip e : this.equips) {
			result += e.resistWater;
		}
		return result;
	}

	public int getThunder() {
		int result = 0;
		for (AEquip e : this.equips) {
			result += e.resistThunder;
		}
		return result;
	}

	public int getIce() {
		int result = 0;
		for (AEquip e : this.equips) {
			result += e.resistIce;
		}
		return result;
	}

	public int getDragon() {
		int result = 0;
		for (AEquip e : this.equips) {
			result += e.resistDragon;
		}
		return result;
	}

	public int getTotalTaisei() {
		return this.getFire() + this.getWater() + this.getThunder()
				+ this.getIce() + this.getDragon();
	}

	public String getSkillString(MHDecoResult deco) {
		StringBuilder result = new StringBuilder();
		for (Skill s : this.getSkillList(deco)) {
			result.append(s.getResultName());
			result.append("\r\n");
		}

		return result.toString();
	}

	/**
	 * Joins the skill names with commas and then removes the trailing comma.
	 */
	public String getSimpleSkillString(MHDecoResult deco) {
		StringBuilder result = new StringBuilder();
		for (Skill s : this.getSkillList(deco)) {
			result.append(s.toSimpleName());
			result.append(",");
		}
		if (result.length() != 0)
			result.delete(result.length() - 1, result.length());

		return result.toString();
	}

	/**
	 * Joins the skill names with U+3000 full-width spaces, dropping the last one.
	 */
	public String getMysetSkill(MHDecoResult deco) {
		StringBuilder result = new StringBuilder();
		for (Skill s : this.getSkillList(deco)) {
			result.append(s.getMenuName());
			result.append("\u3000");
		}
		if (result.length() != 0)
			result.delete(result.length() - 1, result.length());

		return result.toString();
	}

	/**
	 * Returns the points still needed. The torso side (torso piece plus torso decos) is multiplied
	 * by cnt+1 before the others are added. For example, with require 10, torso 2, torso deco 1,
	 * cnt 1 and others 3: (2+1)*2 + 3 = 9, which returns 1.
	 */
	public int getAtoPoint(Skill skill, MHDecoResult selected) {
		int cnt = this.getBaikaCount();
		int[] beforPoint = this.getPoints(skill.kei);
		int douPoint = selected.getDouPoint(skill);
		int otherPoint = selected.getPoint(skill);
		int result = ((beforPoint[0] + douPoint) * (cnt + 1));
		result += (beforPoint[1] + otherPoint);
		return (skill.getRequirePoint() - result);
	}

	/**
	 * Starts from getAllSlot and fits decorations into it. Torso deco sizes come off index 0.
	 * One-slot decos are only tallied in index 4. A two-slot deco takes a two-slot hole, or else a
	 * three-slot hole that leaves one free slot. A three-slot deco needs a three-slot hole.
	 * Returns null when a deco does not fit.
	 */
	public int[] getAkiSlot(MHDecoResult selected) {

		int[] result = this.getAllSlot();
		for (Deco d : selected.getDouDecos()) {
			result[0] -= d.slot;
		}
		for (Deco d : selected.getOtherDecos()) {
			switch (d.slot) {
			case 1:
				result[4] += 1;
				break;
			case 2:
				if (result[2] >= 1) {
					result[2] -= 1;
				} else if (result[3] >= 1) {
					result[3] -= 1;
					result[1] += 1;
				} else {
					return null;
				}
				break;
			case 3:
				if (result[3] >= 1) {
					result[3] -= 1;
				} else {
					return null;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Index 0 is the torso's slot count. Indices 1 to 3 count the non-torso pieces and the charm
	 * by how many slots each has. Index 4 is left at 0 here for getAkiSlot to use.
	 */
	public int[] getAllSlot() {
		int[] result = new int[5];

		for (AEquip e : this.equips) {
			if (e.isDou()) {
				result[0] = e.slot;
			} else if (e.slot > 0) {
				result[e.slot] += 1;
			}
		}
		if (this.charm.slot > 0) {
			result[this.charm.slot] += 1;
		}
		return result;
	}

	/**
	 * Index 0 holds the torso's points and index 1 the rest plus the charm, both unmultiplied;
	 * getAtoPoint applies the baika factor.
	 */
	public int[] getPoints(int kei) {
		int[] result = new int[2];
		for (AEquip e : this.equips) {
			if (e.isDou()) {
				result[0] += e.getPoint(kei);
			} else {
				result[1] += e.getPoint(kei);
			}
		}
		result[1] += this.charm.getPoint(kei);
		return result;
	}

	/**
	 * The torso's slots are kept apart as dou only when at least one baika piece exists; otherwise
	 * they are added like any other piece. The charm's slot count is always passed to add, even
	 * when it is zero.
	 */
	public EmptySlot getEmptySlot() {

		EmptySlot result = new EmptySlot();

		int cnt = this.getBaikaCount();
		result.baikaCount = cnt;

		boolean dou;

		for (AEquip e : this.equips) {
			dou = e.isDou();
			if (cnt > 0 && dou) {
				result.dou = e.slot;
			} else if (e.slot > 0) {
				result.add(e.slot);
			}
		}
		result.add(this.charm.slot);

		return result;
	}

	public boolean isSkill(Skill skill) {
		int need = skill.getRequirePoint();
		int exists = this.getPoint(skill.kei);
		return need <= exists;
	}

	/**
	 * Equip and charm points only, with the torso multiplied by baika count + 1; decorations are
	 * left out.
	 */
	public int getPoint(int kei) {
		int result = 0;
		int cnt = this.getBaikaCount();
		for (AEquip e : this.equips) {
			if (e.isDou()) {
				result += e.getPoint(kei) * (cnt + 1);
			} else {
				result += e.getPoint(kei);
			}
		}
		result += this.charm.getPoint(kei);

		return result;
	}

	public boolean isSkill(Skill skill, MHDecoResult mhd) {
		int need = skill.getRequirePoint();
		int exists = this.getPoint(skill.kei, mhd);
		return need <= exists;
	}

	/**
	 * Same as the single-argument getPoint, plus torso decos multiplied by baika count + 1 and
	 * other decos counted once.
	 */
	public int getPoint(int kei, MHDecoResult mhd) {
		int result = 0;
		int cnt = this.getBaikaCount();
		for (AEquip e : this.equips) {
			if (e.isDou()) {
				result += e.getPoint(kei) * (cnt + 1);
			} else {
				result += e.getPoint(kei);
			}
		}
		result += this.charm.getPoint(kei);

		for (Deco d : mhd.getDouDecos()) {
			result += d.getPoint(kei) * (cnt + 1);
		}
		for (Deco d : mhd.getOtherDecos()) {
			result += d.getPoint(kei);
		}

		return result;
	}

	/**
	 * Positive result means the skill is still short by that many points.
	 */
	public int getZanSkillPoint(Skill skill, MHDecoResult mhd) {
		int need = skill.getRequirePoint();
		int exists = this.getPoint(skill.kei, mhd);
		return (need - exists);
	}

	/**
	 * One line per kei: flag, name padded to five characters with U+3000, then a signed total.
	 * Returns "なし" when no kei qualifies. Decorations come from a new MHDecoResult built on this
	 * result.
	 */
	public String getKeiString() {
		StringBuilder result = new StringBuilder();
		{

			int[][] keis = this.getSkillPoints(new MHDecoResult(this));

			// Groups ◎ first, × next and blank last. Inside a group it puts larger absolute values
			// first, then positive before negative, then sorts by kei name. Entries equal on all
			// of these are dropped by the TreeSet.
			Comparator<Object[]> comparator = new Comparator<Object[]>() {
				public int compare(Object[] o1, Object[] o2) {
					String s0 = (String) o1[0];
					String s1 = (String) o2[0];
					String k0 = (String) o1[1];
					String k1 = (String) o2[1];
					Integer i0 = (Integer) o1[2];
					Integer i1 = (Integer) o2[2];

					int ii0 = Math.abs(i0);
					int ii1 = Math.abs(i1);

					if (s0.equals(s1)) {
						if (ii0 > ii1) {
							return -1;
						} else if (ii0 < ii1) {
							return 1;
						} else if (i0 > i1) {
							return -1;
						} else if (i0 < i1) {
							return 1;
						}
						return k0.compareTo(k1);
					} else if (s0.startsWith("◎")) {
						return -1;
					} else if (s1.startsWith("◎")) {
						return 1;
					} else if (s0.startsWith("×")) {
						return -1;
					} else if (s1.startsWith("×")) {
						return 1;
					}
					return -1;
				}
			};

			TreeSet<Object[]> keiList = new TreeSet<Object[]>(comparator);
			for (int i = 0; i < keis.length; i++) {
				int k = keis[i][0];
				// The BAIKA_FLG and NULL_FLG entries are not real skill trees and are left out of
				// the listing.
				if (k != MHConst.BAIKA_FLG && k != MHConst.NULL_FLG) {
					String kei = MHMaster.KEI_NAME.get(k);
					int point = keis[i][1];
					int flag = MHMaster.ALLKEI.get(k).checkSkill(point);
					String flagString;
					// A positive checkSkill gives ◎, zero gives a full-width space and a negative
					// result gives ×.
					if (flag > 0) {
						flagString = "◎";
					} else if (flag >= 0) {
						flagString = "\u3000";
					} else {
						flagString = "×";
					}

					keiList.add(new Object[] { flagString, kei, point });

				}
			}

			if (!keiList.isEmpty()) {

				for (Object[] o : keiList) {
					String s = (String) o[0];
					String k = (String) o[1];
					Integer p = (Integer) o[2];
					result.append(s);
					result.append(MHUtil.padRight(k, '\u3000', 5));
					result.append(" ");
					// Zero is printed as +0.
					if (p >= 0) {
						result.append("+");
					}
					result.append(p);
					result.append("\n");
				}
				if (result.length() > 0) {
					result.delete(result.length() - 1, result.length());
				}
			} else {
				result.append("なし");
			}

			return result.toString();
		}
	}

	/**
	 * Sums A-material amounts by name in a map sorted by natural string order; different IDs
	 * sharing one name merge into a single entry.
	 */
	public Map<String, Integer> getSozaiAMap() {
		Comparator<String> comp = new Comparator<String>() {
			public int compare(String object1, String object2) {
				return object1.compareTo(object2);
			}
		};
		TreeMap<String, Integer> result = new TreeMap<String, Integer>(comp);

		for (AEquip e : this.equips) {
			for (int[] sozai : e.getSozaiA()) {
				String s = MHMaster.SOZAI.get(sozai[0]);
				int point = sozai[1];
				if (result.containsKey(s)) {
					Integer orig = result.get(s);
					result.put(s, orig + point);
				} else {
					result.put(s, point);
				}
			}
		}
		return result;
	}

	public String getSozaiAString() {
		return MHUtil.formatSozai(this.getSozaiAMap());
	}

	/**
	 * Same summing as getSozaiAMap but over the B materials, returned already formatted by
	 * MHUtil.formatSozai.
	 */
	public String getSozaiBString() {
		Comparator<String> comp = new Comparator<String>() {
			public int compare(String object1, String object2) {
				return object1.compareTo(object2);
			}
		};
		TreeMap<String, Integer> result = new TreeMap<String, Integer>(comp);

		for (AEquip e : this.equips) {
			for (int[] sozai : e.getSozaiB()) {
				String s = MHMaster.SOZAI.get(sozai[0]);
				int point = sozai[1];
				if (result.containsKey(s)) {
					Integer orig = result.get(s);
					result.put(s, orig + point);
				} else {
					result.put(s, point);
				}
			}
		}
		return MHUtil.formatSozai(result);
	}

	public boolean isExistsSozaiB() {
		for (AEquip e : this.equips) {
			if (e.sozaiB.length > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks only the equips, so a result whose charm is set still counts as empty when every
	 * piece is null.
	 */
	public boolean isEmpty() {
		for (AEquip e : this.equips) {
			if (!e.isNull()) {
				return false;
			}
		}
		return true;
	}
}
