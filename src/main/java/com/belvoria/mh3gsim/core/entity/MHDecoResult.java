/*
 * Holds one decoration placement for an armour result: decorations split into a body group, shown
 * with a (胴) suffix, and all others, tied to the MHResult they belong to. Callers build one from
 * arrays or merge two with getMargeInstance, then call createSkills, which asks the MHResult for
 * the activated skills and caches the skill string, the plus/minus counts and the list of
 * non-target skills for later getters. Parcel serialisation writes only decoration names and the
 * MHResult, and rebuilds decorations by name on read. Counting decorations by name or id feeds the
 * display text, the material totals and the isKai containment check.
 */
package com.belvoria.mh3gsim.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvoria.mh3gsim.core.parser.Deco;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.core.util.MHUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MHDecoResult implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each array goes out as its length followed by its names, and createFromParcel reads in
		// this same order, so the two must change together. Derived skill fields are not written.
		dest.writeInt(douDecos.length);
		dest.writeStringArray(toStringArray(douDecos));
		dest.writeInt(otherDecos.length);
		dest.writeStringArray(toStringArray(otherDecos));
		dest.writeParcelable(mhr, 0);
	}

	/**
	 * Maps decorations to names position by position, keeping duplicates, e.g. [A, A, B] gives
	 * {"A", "A", "B"}.
	 */
	private static String[] toStringArray(final Deco[] decos) {
		final String[] array = new String[decos.length];
		int i = 0;
		for (final Deco deco : decos) {
			array[i++] = deco.name;
		}
		return array;
	}

	/**
	 * Reverses toStringArray by looking each name up in MHMaster.ALLDECO, so a decoration survives
	 * the parcel only through its name.
	 */
	private static Deco[] toDecoArray(final String[] names) {
		final Deco[] decos = new Deco[names.length];
		int i = 0;
		for (final String name : names) {
			decos[i++] = MHMaster.ALLDECO.get(name);
		}
		return decos;
	}

	/**
	 * Parcelable CREATOR
	 */
	public static final Parcelable.Creator<MHDecoResult> CREATOR = new Parcelable.Creator<MHDecoResult>() {
		@Override
		public MHDecoResult createFromParcel(Parcel parcel) {
			final int douLength = parcel.readInt();
			// readStringArray fills an array the caller has sized, which is why the length is
			// written ahead of the names.
			final String[] douDecosString = new String[douLength];
			parcel.readStringArray(douDecosString);
			final Deco[] douDecos = toDecoArray(douDecosString);

			final int otherLength = parcel.readInt();
			final String[] otherDecosString = new String[otherLength];
			parcel.readStringArray(otherDecosString);
			final Deco[] otherDecos = toDecoArray(otherDecosString);

			final MHResult mhr = parcel.readParcelable(MHResult.class.getClassLoader());

			final MHDecoResult mhdr = new MHDecoResult(douDecos, otherDecos, mhr);
			// Needed because skills, skillString, the counts and hoka are not parcelled and would
			// otherwise stay unset.
			mhdr.createSkills();

			return mhdr;
		}

		@Override
		public MHDecoResult[] newArray(int size) {
			return new MHDecoResult[size];
		}
	};

	private final static String DOU = "(胴)";
	private final static String NONE = "なし";
	private final static String SEPARATOR = ", ";
	private Deco[] douDecos;
	private Deco[] otherDecos;
	private MHResult mhr;

	/**
	 * Cached by createSkills. Until it runs, getSkillString returns null and getHokaString has no
	 * list to iterate.
	 */
	private Set<Skill> skills = null;
	private String skillString = null;
	private int plusSkill = 0;
	private int minusSkill = 0;
	private List<Skill> hoka = null;

	/**
	 * Starts with no decorations, so isEmpty is true and toString gives なし.
	 */
	public MHDecoResult(final MHResult mhr) {
		this.mhr = mhr;
		this.douDecos = new Deco[0];
		this.otherDecos = new Deco[0];
	}

	public MHDecoResult(final Deco[] douDecos, final Deco[] otherDecos, final MHResult mhr) {
		this.mhr = mhr;
		this.douDecos = douDecos;
		this.otherDecos = otherDecos;
	}

	/**
	 * Sums each decoration's slot value over both groups, e.g. body [1] plus others [2, 1] gives
	 * 4.
	 */
	public int getSlot() {
		int result = 0;
		for (final Deco deco : douDecos) {
			result += deco.slot;
		}
		for (final Deco deco : otherDecos) {
			result += deco.slot;
		}
		return result;
	}

	@Override
	public String toString() {
		// Names are counted per group and the body group is printed first. HashMap iteration means
		// name order within a group is not fixed. Example: body A, A and other B give "A×2(胴), B".
		if (!isEmpty()) {
			final Map<String, Integer> douNames = getDouNameCountMap();
			final Map<String, Integer> otherNames = getOtherNameCountMap();

			final StringBuilder result = new StringBuilder();
			String name;

			for (final Iterator<String> itr = douNames.keySet().iterator(); itr.hasNext();) {
				if (result.length() > 0) {
					result.append(SEPARATOR);
				}

				name = itr.next();
				result.append(name);
				final Integer count = douNames.get(name);
				if (count > 1) {
					result.append("×").append(count);
				}
				result.append(DOU);
			}

			for (final Iterator<String> itr = otherNames.keySet().iterator(); itr.hasNext();) {
				if (result.length() > 0) {
					result.append(SEPARATOR);
				}
				name = itr.next();
				result.append(name);
				final Integer count = otherNames.get(name);
				if (count > 1) {
					result.append("×").append(count);
				}
			}

			return result.toString();

		}
		return NONE;
	}

	public String toSimpleString() {
		// An empty result gives an empty string rather than なし. Otherwise 珠 is removed, × becomes
		// *, and the listed full-width punctuation becomes its ASCII form.
		return isEmpty() ? ""
				: toString().replaceAll("珠", "").replaceAll("×", "*").replaceAll("、", ",").replaceAll("（", "[")
						.replaceAll("）", "]");
	}

	/**
	 * Counts decorations by name within the body group only. getOtherNameCountMap does the same
	 * for the other group.
	 */
	private Map<String, Integer> getDouNameCountMap() {
		Map<String, Integer> douNames = new HashMap<>();
		for (final Deco deco : douDecos) {
			final String name = deco.name;
			if (douNames.containsKey(name)) {
				Integer count = douNames.get(name);
				douNames.put(name, count + 1);
			} else {
				douNames.put(name, 1);
			}
		}
		return douNames;
	}

	private Map<String, Integer> getOtherNameCountMap() {
		Map<String, Integer> otherNames = new HashMap<>();
		for (final Deco deco : otherDecos) {
			final String name = deco.name;
			if (otherNames.containsKey(name)) {
				Integer count = otherNames.get(name);
				otherNames.put(name, count + 1);
			} else {
				otherNames.put(name, 1);
			}
		}
		return otherNames;
	}

	private Map<String, Integer> getAllNamesCountMap() {
		final Map<String, Integer> names = new HashMap<>();
		for (final Deco deco : douDecos) {
			final String name = deco.name;
			if (names.containsKey(name)) {
				Integer count = names.get(name);
				names.put(name, count + 1);
			} else {
				names.put(name, 1);
			}
		}
		for (final Deco deco : otherDecos) {
			final String name = deco.name;
			if (names.containsKey(name)) {
				Integer count = names.get(name);
				names.put(name, count + 1);
			} else {
				names.put(name, 1);
			}
		}
		return names;
	}

	/**
	 * Counts by id across both groups together, so one decoration placed in body and other slots
	 * adds to a single count.
	 */
	private Map<Integer, Integer> getAllIdsCountMap() {
		final Map<Integer, Integer> ids = new HashMap<>();
		for (final Deco deco : douDecos) {
			final int id = deco.id;
			if (ids.containsKey(id)) {
				Integer count = ids.get(id);
				ids.put(id, count + 1);
			} else {
				ids.put(id, 1);
			}
		}
		for (final Deco deco : otherDecos) {
			final Integer id = deco.id;
			if (ids.containsKey(id)) {
				Integer count = ids.get(id);
				ids.put(id, count + 1);
			} else {
				ids.put(id, 1);
			}
		}
		return ids;
	}

	/**
	 * True when this result holds at least as many of every decoration id as mhd, ignoring the
	 * body/other split.
	 */
	public boolean isKai(final MHDecoResult mhd) {
		return isKai(getAllIdsCountMap(), mhd.getAllIdsCountMap());
	}

	/**
	 * Same containment test as isKai, keyed by decoration name instead of id.
	 */
	public static boolean _isKai(final Map<String, Integer> owned, final Map<String, Integer> required) {

		for (String requiredKey : required.keySet()) {
			if (!owned.containsKey(requiredKey)) {
				return false;
			} else {
				Integer ownedCount = owned.get(requiredKey);
				Integer requiredCount = required.get(requiredKey);
				if (ownedCount < requiredCount) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * A required key that is missing, or an owned count below the required count, fails at once.
	 * Example: owned {5:2} meets required {5:1} but not {5:3} or {7:1}. An empty required map
	 * always passes.
	 */
	public static boolean isKai(final Map<Integer, Integer> owned, final Map<Integer, Integer> required) {

		for (Integer requiredKey : required.keySet()) {
			if (!owned.containsKey(requiredKey)) {
				return false;
			} else {
				Integer ownedCount = owned.get(requiredKey);
				Integer requiredCount = required.get(requiredKey);
				if (ownedCount < requiredCount) {
					return false;
				}
			}
		}
		return true;
	}

	public Deco[] getDouDecos() {
		return douDecos;
	}

	public Deco[] getOtherDecos() {
		return otherDecos;
	}

	/**
	 * Body decorations come first, then the others, each in array order.
	 */
	private Deco[] getAllDecos() {
		Deco[] result = new Deco[douDecos.length + otherDecos.length];
		System.arraycopy(douDecos, 0, result, 0, douDecos.length);
		System.arraycopy(otherDecos, 0, result, douDecos.length, otherDecos.length);
		return result;
	}

	/**
	 * The TreeSet is ordered by name, so decorations sharing a name collapse to one entry and
	 * iterate in String order.
	 */
	private Set<Deco> getMargeDecos() {
		Set<Deco> result = new TreeSet<Deco>(new Comparator<Deco>() {
			@Override
			public int compare(Deco o1, Deco o2) {
				return o1.name.compareTo(o2.name);
			}
		});
		for (Deco d : douDecos) {
			result.add(d);
		}
		for (Deco d : otherDecos) {
			result.add(d);
		}
		return result;
	}

	/**
	 * Sums the points that body decorations give to the skill's kei. getPoint sums only the other
	 * group, so neither method covers both groups.
	 */
	public int getDouPoint(final Skill skill) {
		int result = 0;
		for (final Deco deco : douDecos) {
			result += deco.getPoint(skill.kei);
		}
		return result;
	}

	public int getPoint(final Skill skill) {
		int result = 0;
		for (final Deco deco : otherDecos) {
			result += deco.getPoint(skill.kei);
		}
		return result;
	}

	/**
	 * Concatenates both groups with this result's decorations first and keeps this result's
	 * MHResult, dropping mhd's. The new instance's skill fields stay unset until createSkills is
	 * called.
	 */
	public MHDecoResult getMargeInstance(final MHDecoResult mhd) {
		Deco[] margeDou = new Deco[douDecos.length + mhd.douDecos.length];
		System.arraycopy(douDecos, 0, margeDou, 0, douDecos.length);
		System.arraycopy(mhd.douDecos, 0, margeDou, douDecos.length, mhd.douDecos.length);

		Deco[] margeOther = new Deco[otherDecos.length + mhd.otherDecos.length];
		System.arraycopy(otherDecos, 0, margeOther, 0, otherDecos.length);
		System.arraycopy(mhd.otherDecos, 0, margeOther, otherDecos.length, mhd.otherDecos.length);

		return new MHDecoResult(margeDou, margeOther, mhr);
	}

	public boolean isEmpty() {
		return douDecos.length == 0 && otherDecos.length == 0;
	}

	public int size() {
		return douDecos.length + otherDecos.length;
	}

	public void createSkills() {

		// mhr derives the points and the skill set from this result's decorations, so both arrays
		// must be final before this runs.
		final int[][] skillPoints = mhr.getSkillPoints(this);
		this.skills = getSkillSet();
		this.skillString = MHUtil.toString(this.skills);
		this.plusSkill = 0;
		this.minusSkill = 0;

		this.hoka = new ArrayList<Skill>();

		// Skills that mhr's parameters did not target go to hoka. Each skill counts as either
		// minus or plus, so the two counts add up to the size of the set.
		for (final Skill s : this.skills) {
			if (!mhr.param.isTarget(s)) {
				hoka.add(s);
			}
			if (s.isMinus()) {
				this.minusSkill++;
			} else {
				this.plusSkill++;
			}
		}

		// スキル発動内容を文字列化
		Arrays.sort(skillPoints, new Comparator<int[]>() {
			// Sorts rows by column 1 in descending order: a larger o1[1] gives -1 and equal values
			// give 0, e.g. points 10, 15, 3 become 15, 10, 3.
			public int compare(int[] o1, int[] o2) {
				return (o1[1] >= o2[1]) ? ((o1[1] <= o2[1]) ? 0 : -1) : 1;
			}
		});

		final List<String[]> skillArray = new ArrayList<String[]>();
		for (int i = 0; i < skillPoints.length; i++) {
			// Rows with a negative column 0 are skipped. The rest become a KEI_NAME name paired
			// with the point as text.
			if (skillPoints[i][0] >= 0) {
				skillArray.add(new String[] { MHMaster.KEI_NAME.get(skillPoints[i][0]),
						Integer.toString(skillPoints[i][1]) });
			}

		}
	}

	/**
	 * Joins the hoka menu names with a full-width space between them. An empty hoka gives an empty
	 * string.
	 */
	public String getHokaString() {
		final StringBuilder sb = new StringBuilder();
		for (final Skill s : hoka) {
			if (sb.length() != 0) {
				sb.append("　");
			}
			sb.append(s.getMenuName());
		}
		return sb.toString();
	}

	// 毎回計算されるのは少々おしい
	public Set<Skill> getSkillSet() {
		return mhr.getSkillList(this);
	}

	public String getSkillString() {
		return this.skillString;
	}

	/**
	 * Starts from mhr's material map and adds each decoration's sozaiA pairs, where [0] is a
	 * material id resolved through MHMaster.SOZAI and [1] is a count. Repeated names accumulate,
	 * e.g. 2 then 3 of one material gives 5.
	 */
	public Map<String, Integer> getSozaiAMap() {
		Map<String, Integer> sozaiMap = mhr.getSozaiAMap();
		for (Deco deco : getAllDecos()) {
			for (int[] sozai : deco.getSozaiA()) {
				String name = MHMaster.SOZAI.get(sozai[0]);
				int count = sozai[1];
				if (sozaiMap.containsKey(name)) {
					Integer cnt = sozaiMap.get(name);
					sozaiMap.put(name, cnt + count);
				} else {
					sozaiMap.put(name, count);
				}
			}
		}
		return sozaiMap;
	}

	/**
	 * Adds each decoration's sozaiB pairs in the same way, on top of the map from
	 * mhr.getSozaiAMap().
	 */
	public Map<String, Integer> getSozaiBMap() {
		Map<String, Integer> sozaiMap = mhr.getSozaiAMap();
		for (Deco deco : getAllDecos()) {
			for (int[] sozai : deco.getSozaiB()) {
				String name = MHMaster.SOZAI.get(sozai[0]);
				int count = sozai[1];
				if (sozaiMap.containsKey(name)) {
					Integer cnt = sozaiMap.get(name);
					sozaiMap.put(name, cnt + count);
				} else {
					sozaiMap.put(name, count);
				}
			}
		}
		return sozaiMap;
	}

	public String getSozaiString() {
		StringBuilder sb = new StringBuilder();
		// The second section is nested, so it appears only when the first does. With neither
		// section, the result is an empty string.
		if (isDecoSozaiA()) {
			sb.append("【合計素材１】").append("\n");
			sb.append(MHUtil.formatSozai2(getSozaiAMap()));
			sb.append("\n").append("--------------------");
			if (isDecoSozaiB()) {
				sb.append("\n").append("【合計素材２】").append("\n");
				sb.append(MHUtil.formatSozai2(getSozaiBMap()));
				sb.append("\n").append("--------------------");
			}
		}
		return sb.toString();
	}

	/**
	 * Depends only on mhr's material map, not on this result's decorations.
	 */
	public boolean isDecoSozaiA() {
		return !mhr.getSozaiAMap().isEmpty();
	}

	/**
	 * True as soon as any decoration in either group has a non-empty sozaiB list.
	 */
	public boolean isDecoSozaiB() {
		for (Deco deco : getAllDecos()) {
			if (deco.sozaiB.length != 0) {
				return true;
			}
		}
		return false;
	}

	public void dump() {
		System.out.println("★【" + (skillString == null ? "" : skillString) + "】");
		System.out.println(toString());
	}

	public int getPlusSkill() {
		return this.plusSkill;
	}

	public int getMinusSkill() {
		return this.minusSkill;
	}

	public MHResult getMHResult() {
		return mhr;
	}
}
