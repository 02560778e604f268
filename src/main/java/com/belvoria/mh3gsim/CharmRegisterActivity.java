/*
 * Builds a new charm from up to two skill-point entries and a slot count, adds it to the master
 * charm list and saves. Each skill is picked in SelectKeiActivity, launched with a request code
 * naming which entry it fills, and onActivityResult stores the chosen index and label. Point
 * values come from spinner positions offset by each range's start. Registering needs at least one
 * entry with both a skill and a nonzero value; otherwise a dialog asks for one.
 */
package com.belvoria.mh3gsim;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.Kei;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CharmRegisterActivity extends AdActivity {
	private static final String TAG = "CharmRegisterActivity";
	
	private MHMaster master = MHMaster.getInstance();
	
	private Button kei1Button;
	private Button kei2Button;
	private Spinner point1Spinner;
	private Spinner point2Spinner;
	private Spinner slotSpinner;
	
	/**
	 * Indices of the chosen skills. -1 means none chosen; it is the starting state and what a
	 * cleared selection resets to.
	 */
	private int kei1 = -1;
	private int kei2 = -1;
	
	private static final int ID_KEI1 = 1;
	private static final int ID_KEI2 = 2;
	
	/**
	 * Spinner ranges in point values, where position p maps to start + p: point1 covers 0 to 13 in
	 * 14 rows, and point2 covers -10 to 13 in 24 rows.
	 */
	private static final int POINT1_START = 0;
	private static final int POINT1_END = 13;
	private static final int POINT2_START = -10;
	private static final int POINT2_END = 13;
	
	private static final int DIALOG_SKILL1_REQUIRED = 1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MHMaster.initialized) {
        	finish();
        } else {
        	setContentView(R.layout.charmregister);
        	
        	setAdView();
        	
        	kei1Button = (Button)findViewById(R.id.kei1button);
        	kei2Button = (Button)findViewById(R.id.kei2button);
        	
        	point1Spinner = (Spinner)findViewById(R.id.point1);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Value 0 is shown as a blank row rather than "0".
            for (int i = POINT1_START; i <= POINT1_END; i++) {
            	if (i == 0) {
            		adapter.add("");
            	} else {
                	adapter.add(String.valueOf(i));
            	}
            }
            point1Spinner.setAdapter(adapter);
            point1Spinner.setSelection(0);
            
            point2Spinner = (Spinner)findViewById(R.id.point2);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            for (int i = POINT2_START; i <= POINT2_END; i++) {
            	if (i == 0) {
            		adapter.add("");
            	} else {
            		adapter.add(String.valueOf(i));
            	}
            }
            point2Spinner.setAdapter(adapter);
            // Position 10 is value -10 + 10 = 0, the blank row, so the second entry starts unset.
            point2Spinner.setSelection(10);
            
            slotSpinner = (Spinner)findViewById(R.id.slot);
            ArrayAdapter<Integer> adapter2 = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Slot values 0 to 3 sit at positions 0 to 3, so the selected position is the slot
            // count.
            for (int i = 0; i <= 3; i++) {
            	adapter2.add(i);
            }
            slotSpinner.setAdapter(adapter2);       	
        }
    }
    
	public void onBackButtonClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	
	public void onRegisterButtonClick(View v) {
		// Turns positions back into values; for example, point2 position 15 gives -10 + 15 = 5.
		int point1 = POINT1_START + point1Spinner.getSelectedItemPosition();
		int point2 = POINT2_START + point2Spinner.getSelectedItemPosition();
		int slot = slotSpinner.getSelectedItemPosition();
		
		// The names only feed the debug log; a chosen index missing from ALLKEI keeps the none
		// label.
		String name1 = getString(R.string.label_skill_none);
		if (kei1 >= 0) {
			Kei k1 = MHMaster.ALLKEI.get(kei1);
			if (k1 != null) {
				name1 = k1.name;
			}
		}
		String name2 = getString(R.string.label_skill_none);
		if (kei2 >= 0) {
			Kei k2 = MHMaster.ALLKEI.get(kei2);
			if (k2 != null) {
				name2 = k2.name;
			}
		}
		Log.d(TAG, name1 + " " + point1 + " & " + name2 + " " + point2 + " [" + slot + "]");
		List<int[]> keiList = new ArrayList<int[]>(2);
		// An entry counts only with both a skill and a nonzero value. For example, skill 12 at
		// point1 position 4 with no second skill gives keis {{12, 4}}.
		if (kei1 >= 0 && point1 != 0) {
			keiList.add(new int[] {kei1, point1});
		}
		if (kei2 >= 0 && point2 != 0) {
			keiList.add(new int[] {kei2, point2});
		}
		int[][] keis = keiList.toArray(new int[0][]);
		if (keis.length > 0) {
			// The charm joins the shared list, and the whole list is saved before RESULT_OK is
			// returned.
			Charm charm = new Charm(slot);
			charm.setKeis(keis);
			MHMaster.ALLCHARM.add(charm);
			Utilities.saveAllCharm(this);
			setResult(RESULT_OK); 
			finish();			
		} else {
			// Uses the managed dialog mechanism, which calls onCreateDialog with this id the first
			// time.
			showDialog(DIALOG_SKILL1_REQUIRED);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case DIALOG_SKILL1_REQUIRED:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.charmregister_required_dialog_title));
			builder.setMessage(getString(R.string.charmregister_required_dialog_message));
			// A null listener means the button only dismisses the dialog.
			builder.setPositiveButton(getString(R.string.charmregister_required_dialog_button), null);
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	
	public void onKeiButtonClick(View v) {
		Log.d(TAG, "keibutton");
		int requestCode;
		// The request code records which button asked, so the result lands in the matching entry;
		// other views are ignored.
		if (v.getId() == R.id.kei1button) {
			requestCode = ID_KEI1;
		} else if (v.getId() == R.id.kei2button) {
			requestCode = ID_KEI2;
		} else {
			return;
		}
		Intent intent = new Intent(this, SelectKeiActivity.class);
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick leaves the earlier choice untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		String keiString = null;
		if (data != null) {
			keiString = data.getStringExtra("kei");
		}
		if (keiString != null) {
			// The pick arrives as a string holding an index into ALLKEI.
			int kei = Integer.parseInt(keiString);
			Kei k = MHMaster.ALLKEI.get(kei);
			Log.d(TAG, "selected kei:" + k);
			if (requestCode == ID_KEI1) {
				kei1Button.setText(k.name);
				kei1 = kei;
			} else if (requestCode == ID_KEI2) {
				kei2Button.setText(k.name);
				kei2 = kei;
			}
		} else {
			// An OK result without a "kei" extra clears that entry back to the default label and
			// -1.
			String name = getString(R.string.kei_default);
			if (requestCode == ID_KEI1) {
				kei1Button.setText(name);
				kei1 = -1;
			} else if (requestCode == ID_KEI2) {
				kei2Button.setText(name);
				kei2 = -1;
			}
		}
	}
}
