/*
 * Builds a table that breaks down each skill tree's points by source for one search result.
 * onCreateView takes [kei, total] pairs from mhr.getSkillPoints(mhdr) and sorts them. It then
 * inflates one row per pair, with columns for the five armor pieces, the charm, body decorations,
 * other decorations and the total. Body armor and body decoration points are multiplied by ratio,
 * which is one plus the number of BAIKA_FLG entries on the pieces. The BAIKA_FLG row only marks,
 * with "E", the pieces that carry the doubling.
 */
package com.belvoria.mh3gsim.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belvoria.mh3gsim.R;
import com.belvoria.mh3gsim.core.entity.MHDecoResult;
import com.belvoria.mh3gsim.core.entity.MHResult;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.Kei;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.core.util.MHConst;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResultDetail2Fragment extends Fragment {

	private static final String TAG = "ResultDetail2Fragment";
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
			mhdr = (MHDecoResult) getArguments().get("mhdr");
		}
		mhr = mhdr.getMHResult();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		View v = inflater.inflate(R.layout.resultdetail2, container, false);
		TableLayout table = (TableLayout)v.findViewById(R.id.table);
		int[][] points = mhr.getSkillPoints(mhdr);
		int[][] sortedPoints = sort(points);
		// For example, two BAIKA_FLG entries give ratio 3, so a body piece with 2 points in a tree
		// shows 6.
		int ratio = getDouBaikaCount() + 1;
		int i = 1;
		for (int[] p : sortedPoints) {
			TableRow row = (TableRow)inflater.inflate(R.layout.resultdetail2row, table, false); 
			// i starts at 1, so the first, third and later rows get the odd row colour, and within
			// each row the odd-indexed cells get a cell colour matched to that row's parity.
			if ((i & 1) == 1) {
				row.setBackgroundResource(R.color.skill_detail_table_row_odd);
			}
			for (int j = 0; j < row.getChildCount(); j++) {
				View cell = row.getChildAt(j);
				if ((j & 1) == 1) {
					if ((i & 1) == 1) {
						cell.setBackgroundResource(R.color.skill_detail_table_cell_odd);
					} else {
						cell.setBackgroundResource(R.color.skill_detail_table_cell_even);
					}
				}
			}
			i++;
			
			int kei = p[0];
			int point = p[1];
			Log.d(TAG, "kei:" + kei);
			Kei k = null;
			String keiName;
			// BAIKA_FLG marks the body skill doubling entry
			if (kei == MHConst.BAIKA_FLG) {
				keiName = "胴系統倍化";
			} else { 
				// Any id other than BAIKA_FLG must be present in ALLKEI.
				k = MHMaster.ALLKEI.get(kei);
				keiName = k.name;
			}
			TextView tv = (TextView)row.findViewById(R.id.kei);
			tv.setText(keiName);

			setPoint(row, 0, kei, 1, R.id.head);
			setPoint(row, 1, kei, ratio, R.id.body);
			setPoint(row, 2, kei, 1, R.id.arm);
			setPoint(row, 3, kei, 1, R.id.waist);
			setPoint(row, 4, kei, 1, R.id.leg);
			
			Charm cm = mhr.getCharm();
			if (cm != null) {
				int charmPoint = cm.getPoint(kei);
				if (charmPoint != 0) {
					tv = (TextView)row.findViewById(R.id.charm);
					tv.setText(String.valueOf(charmPoint));
				}
			}
			
			if (k != null) {
				// Decoration points are looked up through the first skill of the tree, taken as
				// standing for the whole tree.
				Skill skill = k.skills.first();
				// 胴装飾品
				int douPoint = mhdr.getDouPoint(skill);
				if (douPoint != 0) {
					tv = (TextView)row.findViewById(R.id.bodydeco);
					// Body decorations are multiplied by the same ratio as the body armor.
					tv.setText(String.valueOf(douPoint * ratio));
				}
				// その他装飾品
				int otherPoint = mhdr.getPoint(skill);
				if (otherPoint != 0) {
					tv = (TextView)row.findViewById(R.id.deco);
					tv.setText(String.valueOf(otherPoint));
				}
			}
			
			// 胴倍化(特殊) の場合は 合計なし
			if (kei != MHConst.BAIKA_FLG) {
				tv = (TextView)row.findViewById(R.id.total);
				tv.setText(String.valueOf(point));
			}

			table.addView(row);
		}

		return v;
	}

	/**
	 * Counts every BAIKA_FLG entry across the five pieces. A piece holding several of them counts more
	 * than once.
	 */
	private int getDouBaikaCount() {
		int cnt = 0;
		for (int i = 0; i < 5; i++) {
			for (int[] kei: mhr.get(i).keis) {
				if (kei[0] == MHConst.BAIKA_FLG) cnt++;
			}
		}
		return cnt;
	}

	/**
	 * Sorts in place through the Arrays.asList view of points, then copies the result into a new
	 * array. Entries whose point total activates a skill (checkSkill not 0) get 1000 added before
	 * comparing, so activated trees come first. Within each group the higher points come first,
	 * and ties fall back to the lower kei id. For example, tree 5 at 10 activated scores 1010 and
	 * tree 3 at 12 not activated scores 12, so tree 5 comes first. An id with no ALLKEI entry is
	 * compared by its raw points.
	 */
	private int[][] sort(int[][] points) {
		List<int[]> list = Arrays.asList(points);
		Collections.sort(list, new Comparator<int[]>() {
			private static final int ADJUST = 1000;
			@Override
			public int compare(int[] o1, int[] o2) {
				Kei k1 = MHMaster.ALLKEI.get(o1[0]);
				Kei k2 = MHMaster.ALLKEI.get(o2[0]);
				int i1 = o1[1];
				int i2 = o2[1];
				if (k1 != null) {
					if (k1.checkSkill(i1) != 0) {
						i1 += ADJUST;
					}
				}
				if (k2 != null) {
					if (k2.checkSkill(i2) != 0) {
						i2 += ADJUST;
					}
				}
				int v = i2 - i1;
				if (v == 0) {
					v = o1[0] - o2[0];
				}
				return v;
			}
		});
		return list.toArray(new int[0][]);
	}

	/**
	 * idx selects the armor piece from 0 (head) to 4 (leg). A zero point, or a piece without the
	 * doubling on the BAIKA_FLG row, leaves the cell blank.
	 */
	private void setPoint(View row, int idx, int kei, int ratio, int id) {
		AEquip eq = mhr.get(idx);
		TextView tv = (TextView)row.findViewById(id);
		if (kei == MHConst.BAIKA_FLG) {
			if (eq.isBaika()) {
				tv.setText("E");
			}
		} else {
			int point = eq.getPoint(kei);
			if (point != 0) {
				tv.setText(String.valueOf(point * ratio));
			}
		}
	}
}
