/*
 * Builds one decoration from a DecoDto: skill rows in keis as [kind index, points], two material
 * lists as [material index, count], and hunter and village ranks. The constructor appends unseen
 * material names to the shared MHMaster.SOZAI list, so material indices follow the order in which
 * decorations are built. It sets event when any material is listed in EVENT_SOZAI. Point lookups
 * feed DecoBlock's tables and grouping; the other methods format text.
 */
package com.belvoria.mh3gsim.core.parser;

import com.belvoria.mh3gsim.core.dao.DecoDto;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.core.util.MHUtil;
import com.belvoria.mh3gsim.core.util.Rank;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Deco{

	// 装飾品ID
	public int id;

	// 名称
	public String name;

	// レア度
	public int rare;

	// 必要スロット
	public int slot;

	// 必要ランク
	public Rank hunterRank;

	public Rank villageRank;

	// 提供スキル？
	public int[][] keis = null;

	// 素材？
	public int[][] sozai = new int[0][2];

	/**
	 * Second material set; getSozaiB falls back to the first set when this one is empty.
	 */
	public int[][] sozaiB = new int[0][2];

	/**
	 * Union of material indices from both lists, with counts dropped.
	 */
	public HashSet<Integer> allSozai = new HashSet<Integer>();

	/**
	 * True when any material in either list is in MHMaster.EVENT_SOZAI.
	 */
	public boolean event = false;

	private static final String KEI_NONE = "なし";

	public Deco(DecoDto dto){
		super();
		id = dto.getId();
		this.name = dto.getName();
		this.rare = dto.getRare();
		this.slot = dto.getSlot();
		this.hunterRank = new Rank(dto.getHunterRank());
		this.villageRank = new Rank(dto.getVillageRank());

		List<int[]> skillList = new ArrayList<int[]>();
		// Null, blank and "なし" skill names add no row, so keis has zero, one or two rows.
		if(dto.getKei1() != null && !KEI_NONE.equals(dto.getKei1()) && !dto.getKei1().trim().equals("")){
			// 属性１
			int keiIndex = MHMaster.KEI_NAME.indexOf(dto.getKei1());
			skillList.add(new int[]{ keiIndex, dto.getPoint1() });
		}
		if(dto.getKei2() != null && !KEI_NONE.equals(dto.getKei2()) && !dto.getKei2().trim().equals("")){
			// 属性２
			int keiIndex = MHMaster.KEI_NAME.indexOf(dto.getKei2());
			skillList.add(new int[]{ keiIndex, dto.getPoint2() });
		}
		List<int[]> sozaiList = new ArrayList<int[]>();
		for(Material m : dto.getMaterialAList()){
			String sozai = m.getName();
			// A new name is appended first, so the indexOf call that follows always finds it.
			if(!MHMaster.SOZAI.contains(sozai)){
				MHMaster.SOZAI.add(sozai);
			}
			sozaiList.add(new int[]{ MHMaster.SOZAI.indexOf(sozai), m.getNum() });
			if(MHMaster.EVENT_SOZAI.contains(sozai)){
				event = true;
			}
		}
		this.sozai = sozaiList.toArray(new int[0][0]);

		List<int[]> sozaiBList = new ArrayList<int[]>();
		for(Material m : dto.getMaterialBList()){
			String sozai = m.getName();
			if(!MHMaster.SOZAI.contains(sozai)){
				MHMaster.SOZAI.add(sozai);
			}
			sozaiBList.add(new int[]{ MHMaster.SOZAI.indexOf(sozai), m.getNum() });
			if(MHMaster.EVENT_SOZAI.contains(sozai)){
				event = true;
			}
		}
		this.sozaiB = sozaiBList.toArray(new int[0][0]);

		allSozai = new HashSet<Integer>();
		List<int[]> allSozaiList = new ArrayList<int[]>(sozaiList);
		allSozaiList.addAll(sozaiBList);
		for(int[] sozai : allSozaiList){
			allSozai.add(sozai[0]);
		}
		this.keis = skillList.toArray(new int[0][0]);
	}

	/**
	 * 指定したkeisの配列の中にth.keis[][0]と一致する属性があるかどうか
	 * 
	 * @param keis
	 * @return
	 */
	public boolean containsKei(int[] keis){
		// Matches only rows with positive points, so a kind this decoration lowers does not count.
		for(int i = 0; i < keis.length; i++){
			for(int j = 0; j < this.keis.length; j++){
				if(keis[i] == this.keis[j][0] && this.keis[j][1] > 0){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 指定したkeisの配列通りにth.keis[][0]からスキルポイントを取得する
	 * 
	 * @param param
	 * @return
	 */
	public int[] getSkillPoint(SearchParam param){
		// skill.length=param.keis.length
		int[] result = new int[param.keis.length];
		// The result is aligned to param.keis, with 0 for kinds this decoration lacks. For
		// example, keis {{5,2},{9,-1}} with param.keis {9,5,7} gives {-1,2,0}.
		for(int i = 0; i < result.length; i++){
			result[i] = getPoint(param.keis[i]);
		}
		return result;
	}

	public int getPoint(int kei){
		int ret = 0;
		// Uses the first row with a matching kind, or 0 when there is none.
		for(int k = 0; k < this.keis.length; k++){
			if(this.keis[k][0] == kei){
				ret = this.keis[k][1];
				break;
			}
		}
		return ret;
	}

	/**
	 * @return the keiList
	 */
	public List<String> getKeiList(){
		List<String> result = new ArrayList<String>();
		for(int i = 0; i < keis.length; i++){
			String s = null;
			int kei = keis[i][0];
			// A BAIKA_FLG or NULL_FLG row ends the list with a single label.
			if(kei == MHConst.BAIKA_FLG){
				result.add("　胴系統倍化");
				break;
			} else if(kei == MHConst.NULL_FLG){
				result.add("　なし");
				break;
			} else{
				String name = MHMaster.KEI_NAME.get(kei);
				int point = keis[i][1];
				// The mark follows the sign of checkSkill: ◎ for positive, × for negative, blank
				// for zero.
				int isSkill = MHMaster.ALLKEI.get(kei).checkSkill(point);
				if(isSkill > 0){
					s = "◎";
				} else if(isSkill < 0){
					s = "×";
				} else{
					s = "　";
				}

				StringBuilder line = new StringBuilder();
				line.append(s);
				line.append(MHUtil.padRight(name, '　', 5));
				line.append(" ");
				// Zero points are shown as "+0".
				if(point >= 0){
					line.append("+");
				}
				line.append(point);
				result.add(line.toString());
			}
		}
		return result;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public int[][] getSozaiA(){
		if(sozai.length == 0){
			return new int[0][2];
		} else{
			return sozai;
		}
	}

	public int[][] getSozaiB(){
		if(sozaiB.length == 0){
			return getSozaiA();
		} else{
			return sozaiB;
		}
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(name);
		sb.append(",レア度=");
		sb.append(rare);
		sb.append(",ランク=");
		sb.append(hunterRank);
		sb.append(",スロット=");
		sb.append(slot);
		for(int[] skill : keis){
			sb.append(",");
			sb.append(MHMaster.KEI_NAME.get(skill[0]));
			sb.append("=");
			sb.append(skill[1]);
		}
		return sb.toString();
	}

	public String getDetail(int kei){
		StringBuilder sb = new StringBuilder();
		// Pads with spaces and then cuts to 8 characters, so a long name plus its slot count gets
		// truncated.
		sb.append((name + "[" + slot + "]" + " 　　　").substring(0, 8));
		sb.append(",レア度=");
		sb.append(rare);
		sb.append(",ランク=");
		sb.append(hunterRank);
		sb.append(",スロット=");
		sb.append(slot);
		for(int[] skill : keis){
			sb.append("　");
			sb.append(MHMaster.KEI_NAME.get(skill[0]));
			// Unlike getKeiList, zero points get no "+" here.
			sb.append(skill[1] > 0 ? "+" : "");
			sb.append(skill[1]);
		}
		return sb.toString();
	}

	public String getRankString(){
		StringBuilder sb = new StringBuilder();
		// Joins the hunter rank, the village rank and "イベント" with "／", skipping impossible ranks;
		// names are converted with toHankaku.
		if(!hunterRank.isImpossible()){
			String s = hunterRank.getHunterRankName();
			sb.append(MHUtil.toHankaku(s));
		}
		if(!villageRank.isImpossible()){
			if(sb.length() > 0){
				sb.append("／");
			}
			String s = villageRank.getVillageRankName();
			sb.append(MHUtil.toHankaku(s));
		}
		if(event){
			if(sb.length() > 0){
				sb.append("／");
			}
			sb.append("イベント");
		}
		return sb.toString();
	}
}
