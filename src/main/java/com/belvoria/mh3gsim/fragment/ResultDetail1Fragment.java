/*
 * Shows a plain-text summary of one search result. onCreate reads a parceled MHDecoResult from the
 * saved state or the arguments and takes its MHResult. onCreateView then fills the resultdetail1
 * layout with the search conditions, weapon slots and defence, the five armor pieces, the charm,
 * the decorations, the elemental resistances and the skill names. Every fill helper reads the mhdr
 * and mhr fields, so onCreate must run before onCreateView; when mhr is null the layout is
 * returned unfilled.
 */
package com.belvoria.mh3gsim.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.mh3gsim.R;
import com.belvoria.mh3gsim.core.entity.MHDecoResult;
import com.belvoria.mh3gsim.core.entity.MHResult;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.utils.Utilities;

public class ResultDetail1Fragment extends Fragment {

	private static final String TAG = "ResultDetail1Fragment";
	private MHDecoResult mhdr;
	private MHResult mhr;
	
	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		Log.d(TAG, "onSaveInstanceState");
		bundle.putParcelable("mhdr", mhdr);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		if (savedInstanceState != null) {
			mhdr = (MHDecoResult) savedInstanceState.get("mhdr");
		}	
		if (getArguments() != null) {
			// Arguments are read after saved state, so when both exist the arguments win.
			mhdr = (MHDecoResult) getArguments().get("mhdr");
		}
		// mhdr must have come from one of the two bundles, otherwise this call throws
		// NullPointerException.
		mhr = mhdr.getMHResult();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		View v = inflater.inflate(R.layout.resultdetail1, container, false);
		if (mhr != null) {
			setConditionInfo(v);
			setOtherInfo(v);
			// Indices 0 to 4 of the result map in order to head, body, arm, waist and leg.
			setEquipInfo(v, R.id.head, mhr.get(0));
			setEquipInfo(v, R.id.body, mhr.get(1));
			setEquipInfo(v, R.id.arm, mhr.get(2));
			setEquipInfo(v, R.id.waist, mhr.get(3));
			setEquipInfo(v, R.id.leg, mhr.get(4));
			setCharmInfo(v);
			setDecoInfo(v);
			setTolerance(v);
			setSkills(v);
		}

		return v;
	}

	private void setSkills(View v) {
		StringBuilder sb = new StringBuilder();
		for (Skill s: mhdr.getSkillSet()) {
			// A newline goes before each name, so the text opens with a blank line; an empty skill
			// set leaves the view empty.
			sb.append("\n");
			sb.append(s.getResultName());
		}
		TextView tv = (TextView) v.findViewById(R.id.skills);
		tv.setText(sb.toString());
	}

	private void setTolerance(View v) {
		setEachTolerance(v, R.id.fire,   "火", mhr.getFire());
		setEachTolerance(v, R.id.water,   "水", mhr.getWater());
		setEachTolerance(v, R.id.thunder,   "雷", mhr.getThunder());
		setEachTolerance(v, R.id.ice,   "氷", mhr.getIce());
		setEachTolerance(v, R.id.dragon,   "龍", mhr.getDragon());
		
	}

	private void setEachTolerance(View v, int id, String name, int value) {
		TextView tv = (TextView)v.findViewById(id);
		// Only positive values get a "+" sign: 3 shows as "火:+3", -2 as "火:-2" and 0 as "火:0".
		tv.setText(name + ":" + (value > 0 ? "+" : "") + value);
	}

	private void setDecoInfo(View v) {
		TextView tv = (TextView)v.findViewById(R.id.deco);
		// The decoration list text comes from MHDecoResult.toString.
		tv.setText("珠:" + mhdr.toString() + "      ");
	}

	private void setCharmInfo(View v) {
		TextView tv = (TextView)v.findViewById(R.id.charm);
		tv.setText("護:" + mhr.getCharm().getSimpleName());
	}

	private void setEquipInfo(View v, int id, AEquip ae) {
		TextView tv = (TextView)v.findViewById(id);
		// ae.bui indexes MHConst.BUI_NAME, so it must lie inside that array.
		tv.setText(MHConst.BUI_NAME[ae.bui] + ":" + ae.getNameSlo());
		
	}

	private void setOtherInfo(View v) {
		TextView tv = (TextView)v.findViewById(R.id.other_info);
		SearchParam sp = mhr.param;
		// Defence is shown as the value before the decorations, then the total after them.
		tv.setText ("武器スロット[" + sp.buslo + "]  " + "防御力[" + mhr.getBeforeDefence() + " → " + mhr.getTotalDefence() + "]" );
	}

	private void setConditionInfo(View v) {
		TextView tv = (TextView)v.findViewById(R.id.condition_info);
		SearchParam sp = mhr.param;
		Resources res = getResources();
		// The numeric type and sex are turned into strings because the Utilities label lookups
		// take string keys.
		tv.setText (Utilities.getTypeLabel(res, String.valueOf(sp.type)) + " / " + 
				    Utilities.getSexLabel(res, String.valueOf(sp.sex)));

	}
}
