/*
 * Holds one set of search criteria and tests AEquip, Charm and Deco objects against it. The
 * constructor does the parsing up front: it splits the sibo filter at "@" into a name part and a
 * sozai part, turns the kei name into an index, and resolves each sozai regex to matching indexes
 * of MHMaster.SOZAI, so isTarget only tests membership. Each isTarget checks its criteria in turn
 * and returns false at the first failure; a negative slot or rare, a null rank or an unset filter
 * imposes no restriction.
 */
package com.belvoria.mh3gsim.core.entity;

import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.Deco;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.core.util.MHUtil;
import com.belvoria.mh3gsim.core.util.Rank;

import java.util.ArrayList;
import java.util.List;

public class SiboParam {
	/**
	 * Text filters are regular expressions given to String.matches, which must match the whole
	 * name: "abc" accepts only "abc", while "abc.*" accepts any name starting with it.
	 */
	private String textFilter = "";
	private String siboFilter = "";
	private String siboNameFilter = "";
	private String siboSozaiFilter = "";
	private String sozaiFilter = "";
	/**
	 * -1 means no kei restriction, MHConst.BAIKA_FLG selects the BAIKA_NAME entry, and other
	 * values index MHMaster.KEI_NAME.
	 */
	public int kei = -1;
	private int slot = -1;
	private int rare = -1;
	private Rank hunterRank=null;
	private Rank villegeRank=null;

	private List<Integer> sozaiIndexes;
	private List<Integer> siboSozaiIndexes;

	public SiboParam( String textFilter,String siboFilter, String sozaiFilter, String kei, int slot, int rare,
			Rank hunterRank,Rank villegeRank) {
		this.textFilter = textFilter;

		this.siboFilter = siboFilter;

		// 「名前@素材」形式なら名前部分と素材部分に分ける
		if( siboFilter != null && siboFilter.contains("@") ){
			// split drops trailing empty strings, so "abc@" yields one element and "@" none, and
			// the length checks leave a missing part empty; "@xyz" gives an empty name part, so
			// only the sozai part applies.
			String[] sibos = siboFilter.split("@");
			if( sibos.length >= 1 ){
				siboNameFilter = sibos[0];
			}
			if( sibos.length >= 2 ){
				siboSozaiFilter = sibos[1];
			}
		}else{
			siboNameFilter = siboFilter;
		}

		this.sozaiFilter = sozaiFilter;

		if (kei == null) {
			this.kei = -1;
		} else if( kei.equals(MHConst.BAIKA_NAME)){
			this.kei = MHConst.BAIKA_FLG;
		}else {
			// indexOf gives -1 for a name missing from KEI_NAME, so an unknown name acts as no kei
			// filter.
			this.kei = MHMaster.KEI_NAME.indexOf( kei );
		}
		this.slot = slot;
		this.rare = rare;
		this.hunterRank=hunterRank;
		this.villegeRank=villegeRank;

		sozaiIndexes=new ArrayList<Integer>();
		List<String>sozai=MHMaster.SOZAI;
		if(!MHUtil.isNull(this.sozaiFilter)) {
			for( int i=0;i<sozai.size();i++ ) {
				String soz=sozai.get(i);
				// An invalid regex makes matches throw PatternSyntaxException here, during
				// construction rather than during filtering.
				if( soz.matches(this.sozaiFilter) ) {
					sozaiIndexes.add(i);
				}
			}
		}

		siboSozaiIndexes = new ArrayList<Integer>();
		if( !MHUtil.isNull(this.siboSozaiFilter) ){
			for( int i=0;i<sozai.size();i++ ) {
				String soz=sozai.get(i);
				if( soz.matches(this.siboSozaiFilter) ) {
					siboSozaiIndexes.add(i);
				}
			}
		}
	}

	public boolean isTarget(AEquip ae) {
		if (
				MHUtil.isNull(this.textFilter) || ae.name.matches(this.textFilter)
		) {
		} else {
			//名前のフィルタに合致してない
			return false;
		}

		// The two sibo parts are alternatives: the item passes if its name matches the name part
		// or any allSozai index is in siboSozaiIndexes, so with "abc@xyz" an item named "abc"
		// passes without any "xyz" sozai.
		if( !MHUtil.isNull(siboFilter) ){
			boolean matchName = false;
			boolean matchSozai = false;

			if( !MHUtil.isNull(siboNameFilter)){
				matchName = ae.name.matches(this.siboNameFilter );
			}

			if( !MHUtil.isNull(siboSozaiFilter)){
				for( Integer sozaiIndex:siboSozaiIndexes ){
					if( ae.allSozai.contains(sozaiIndex) ){
						matchSozai = true;
						break;
					}
				}
			}

			if( !(matchName || matchSozai)){
				return false;
			}
		}

		if( this.slot < 0 || (ae.slot == this.slot) ){
		}else{
			return false;
		}

		if( this.rare < 0 || (ae.rare == this.rare) ){
		}else{
			return false;
		}

		if( this.hunterRank==null || this.hunterRank.equals(ae.hunterRank) ) {
		}else {
			return false;
		}

		if( this.villegeRank==null || this.villegeRank.equals(ae.villageRank) ) {
		}else {
			return false;
		}

		// Element 0 of each keis row holds a kei index and one matching row is enough: with kei 3,
		// rows starting with 1 and 3 pass.
		if( (this.kei >= 0 || this.kei == MHConst.BAIKA_FLG ) ){
			boolean isKei = false;
			for( int[] keiParam : ae.keis ){
				if( keiParam[0] == this.kei ){
					isKei = true;
					break;
				}
			}
			if( isKei ){
			}else{
				return false;
			}
		}

		// Required in addition to the sibo checks: at least one allSozai index must be in
		// sozaiIndexes.
		if( !MHUtil.isNull(sozaiFilter) ) {
			boolean isSozai = false;
			for( Integer sozaiIndex:sozaiIndexes ) {
				if( ae.allSozai.contains(sozaiIndex) ) {
					isSozai=true;
					break;
				}
			}
			if( isSozai ) {
			} else {
				return false;
			}
		}

		return true;
	}

	public boolean isTarget(Charm ch) {
		if (
				MHUtil.isNull(this.textFilter) || ch.name.matches(this.textFilter)
		) {
		} else {
			//名前のフィルタに合致してない
			return false;
		}

		if( !MHUtil.isNull(siboFilter) ){
			boolean matchName = false;

			if( !MHUtil.isNull(siboNameFilter)){
				matchName = ch.name.matches(this.siboNameFilter );
			}

			if( !(matchName )){
				return false;
			}
		}

		if( this.slot < 0 || (ch.slot == this.slot) ){
		}else{
			return false;
		}

		if( (this.kei >= 0 || this.kei == MHConst.BAIKA_FLG ) ){
			boolean isKei = false;
			for( int[] keiParam : ch.keis ){
				if( keiParam[0] == this.kei ){
					isKei = true;
					break;
				}
			}
			if( isKei ){
			}else{
				return false;
			}
		}

		return true;
	}

	public boolean isTarget(Deco d) {
		if (
				MHUtil.isNull(this.textFilter) || d.name.matches(this.textFilter)
		) {
		} else {
			//名前のフィルタに合致してない
			return false;
		}

		if( !MHUtil.isNull(siboFilter) ){
			boolean matchName = false;
			boolean matchSozai = false;

			if( !MHUtil.isNull(siboNameFilter)){
				matchName = d.name.matches(this.siboNameFilter );
			}

			if( !MHUtil.isNull(siboSozaiFilter)){
				for( Integer sozaiIndex:siboSozaiIndexes ){
					if( d.allSozai.contains(sozaiIndex) ){
						matchSozai = true;
						break;
					}
				}
			}

			if( !(matchName || matchSozai)){
				return false;
			}
		}

		if( this.slot < 0 || (d.slot == this.slot) ){
		}else{
			return false;
		}

		if( this.rare < 0 || (d.rare == this.rare) ){
		}else{
			return false;
		}

		if( this.hunterRank==null || this.hunterRank.equals(d.hunterRank) ) {
		}else {
			return false;
		}

		if( this.villegeRank==null || this.villegeRank.equals(d.villageRank) ) {
		}else {
			return false;
		}

		// Only a non-negative kei index triggers this test.
		if( (this.kei >= 0 ) ){
			boolean isKei = false;
			for( int[] keiParam : d.keis ){
				if( keiParam[0] == this.kei ){
					isKei = true;
					break;
				}
			}
			if( isKei ){
			}else{
				return false;
			}
		}

		if( !MHUtil.isNull(sozaiFilter) ) {
			boolean isSozai = false;
			for( Integer sozaiIndex:sozaiIndexes ) {
				if( d.allSozai.contains(sozaiIndex) ) {
					isSozai=true;
					break;
				}
			}
			if( isSozai ) {
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * False for -1, which a null or unknown kei name leaves in kei.
	 */
	public boolean isSelectKei(){
		return ( this.kei >= 0  );
	}
}
