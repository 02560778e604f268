/*
 * Shows one search result as a two-page swipeable view and lets the user copy or share a
 * plain-text summary of it. onCreate takes the MHDecoResult parcel from the launching intent's
 * "result" extra and stores it in mhdr. Both pager fragments receive mhdr as their "mhdr"
 * argument, and the summary builder reads it too. The master data must already be initialized, or
 * the activity finishes at once.
 */
package com.belvoria.mh3gsim;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.belvoria.mh3gsim.core.entity.MHDecoResult;
import com.belvoria.mh3gsim.core.entity.MHResult;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.parser.Skill;
import com.belvoria.mh3gsim.core.util.MHConst;
import com.belvoria.mh3gsim.fragment.ResultDetail1Fragment;
import com.belvoria.mh3gsim.fragment.ResultDetail2Fragment;
import com.belvoria.mh3gsim.utils.Utilities;

public class ResultDetailActivity extends AdActivity{

	private static final String TAG = "ResultDetailActivity";

	private MHDecoResult mhdr;
	private MHMaster master = MHMaster.getInstance();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ＭＨデータベースが初期化されていないときはこの画面に来るはずはない
		// ＭＨデータベースが初期化されていなければ、finishする
		if ( !MHMaster.initialized ) {
			finish();
			// finish() does not end onCreate, so without this return the layout and pager would
			// still be set up.
			return;
		}

		Intent intent = getIntent();

		mhdr = (MHDecoResult) intent.getParcelableExtra( "result" );

		setContentView(R.layout.resultdetail);

		setAdView();

		ViewPager vp = (ViewPager)findViewById(R.id.viewPager);
		// The support fragment manager is needed because the adapter is the support-library
		// FragmentPagerAdapter.
		vp.setAdapter(getPagerAdapter(getSupportFragmentManager()));
	}

	private PagerAdapter getPagerAdapter(FragmentManager fm) {
		return new FragmentPagerAdapter(fm){
			@Override
			public int getCount() {
				// Must match the switch cases in getItem; any position past 1 would return a null
				// fragment.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment f = null;
				// A new Bundle is built for each page, so every fragment gets its own arguments
				// holding the same result.
				Bundle b = new Bundle();
				b.putParcelable("mhdr", mhdr);

				switch (position) {
				case 0:
					f = new ResultDetail1Fragment();
					f.setArguments(b);
					break;
				case 1:
					f = new ResultDetail2Fragment();
					f.setArguments(b);
					break;
				}
				return f;
			}
		};
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	public void onCopyButtonClick(View v) {
		ClipboardManager cm = (ClipboardManager) getSystemService( CLIPBOARD_SERVICE );
		cm.setText(getSummaryString());
		Toast.makeText(ResultDetailActivity.this, R.string.toast_copy_to_clipboard, Toast.LENGTH_SHORT).show();
	}

	public void onSendButtonClick(View v) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, getSummaryString());
		// 送信できるアプリがない場合は何もしない
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {

		}
	}


	/**
	 * Builds lines for type/sex, weapon slots with defence before and after, each equipment piece,
	 * the charm, the decorations and five resistances. Skill names follow, each preceded by a
	 * newline, so a blank line separates them from the resistances.
	 */
	private String getSummaryString() {
		MHResult mhr = mhdr.getMHResult();
		SearchParam sp = mhr.param;

		StringBuilder sb = new StringBuilder();

		Resources res = getResources();
		// Type and sex are stored as numbers but the label lookups take their string form.
		sb.append(Utilities.getTypeLabel(res, String.valueOf(sp.type)));
		sb.append(" / ");
		sb.append(Utilities.getSexLabel(res, String.valueOf(sp.sex)));
		sb.append("\n");

		sb.append("武器スロット[");
		sb.append(sp.buslo);
		sb.append("]  ");
		sb.append("防御力[");
		sb.append(mhr.getBeforeDefence());
		sb.append(" → ");
		sb.append(mhr.getTotalDefence());
		sb.append("]");
		sb.append("\n");

		// Reads positions 0 to 4 of the result; each piece's bui value indexes MHConst.BUI_NAME
		// for its part label.
		for (int i=0; i<5; i++) {
			AEquip ae = mhr.get(i);
			sb.append(MHConst.BUI_NAME[ae.bui]+":"+ae.getNameSlo());
			sb.append("\n");
		}

		sb.append("護:" + mhr.getCharm().getSimpleName());
		sb.append("\n");

		sb.append("珠:"+mhdr.toString());
		sb.append("\n");

		sb.append("火["       ).append(mhr.getFire() ).append("] ");
		sb.append("水["       ).append(mhr.getWater()).append("] ");
		sb.append("雷["       ).append(mhr.getThunder()).append("] ");
		sb.append("氷["       ).append(mhr.getIce()).append("] ");
		sb.append("龍["       ).append(mhr.getDragon()).append("]");
		sb.append("\n");

		for ( Skill s : mhdr.getSkillSet() ) {
			sb.append("\n");
			sb.append(s.getResultName());
		}

		return sb.toString();
	}
}
