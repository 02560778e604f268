/*
 * Shows the user's charm list, one row per charm with its slot count and skills, and lets the user
 * delete, add, sort, save to or load from named slots, and import or export files. Every change
 * goes through the shared MHMaster.ALLCHARM collection and ends in refleshCharmList, which
 * rebuilds all rows from it. Deletes, loads and imports then write the whole list back with
 * Utilities.saveAllCharm. Adding is handed to CharmRegisterActivity, and its result is picked up
 * in onActivityResult. Save, load and import use managed dialogs created by id in onCreateDialog,
 * and the import dialog is rebuilt each time it is shown.
 */
package com.belvoria.mh3gsim;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.mh3gsim.core.parser.Charm;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Preferences;
import com.belvoria.mh3gsim.utils.Utilities;

import java.util.Collections;
import java.util.Comparator;

public class CharmSettingsActivity extends AdActivity {

    private static final String TAG = "CharmSettingsActivity";

    /**
     * Ids passed to showDialog and switched on in onCreateDialog and onPrepareDialog, so each one
     * must stay distinct.
     */
    private static final int DIALOG_SAVE_CHARM = 1;
    private static final int DIALOG_LOAD_CHARM = 2;
    private static final int DIALOG_IMPORT_CHARM = 3;
    
    private LinearLayout charmListView;

    /**
     * Sent with startActivityForResult; onActivityResult redraws the list only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_CHARM = 100;
    
    private MHMaster master = MHMaster.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without loaded master data there is nothing to list, so the activity closes before the
        // layout is set or the list is built.
        if (!MHMaster.initialized) {
            finish();
            return;
        }
        setContentView(R.layout.charmsettings);
        setAdView();

        charmListView = (LinearLayout) findViewById(R.id.charm_list);

        refleshCharmList();
    }

    /**
     * Rebuilds every row from scratch: it clears the container, renumbers the charms, then
     * inflates one charm_item per charm. Rows keep no link to the data except the ID held by their
     * delete listener, so each change to ALLCHARM must be followed by this call.
     */
    private void refleshCharmList() {

        charmListView.removeAllViews();

        // Renumbering runs before the loop, so the IDs read into the delete listeners below all
        // come from this one numbering.
        MHMaster.ALLCHARM.renumber();

        for (Charm c : MHMaster.ALLCHARM) {

            View item = getLayoutInflater().inflate(R.layout.charm_item, null);

            TextView charmNameTextView = (TextView) item
                    .findViewById(R.id.charm_name);
            charmNameTextView.setText("護石【スロット" + c.slot + "】");

            TextView charmDescriptionTextView = (TextView) item
                    .findViewById(R.id.charm_description);
            // The description is the first skill text, plus a comma and the second skill text only
            // when getKei2String is not empty; a charm whose second text is "" shows the first
            // text alone.
            StringBuilder keiString = new StringBuilder(c.getKei1String());
            String kei2String = c.getKei2String();
            if (kei2String.length() > 0) {
                keiString.append(",").append(kei2String);
            }

            charmDescriptionTextView.setText(keiString.toString());

            ImageView deleteIconView = (ImageView) item
                    .findViewById(R.id.delete);
            // The ID is copied into the listener now and holds only until the next renumber, which
            // is why each change ends in a full rebuild.
            int id = c.ID;
            deleteIconView.setOnClickListener(new OnDeleteButtonClickListener(id));

            charmListView.addView(item);
        }

    }
    
    /**
     * Holds the charm ID for one row; a click removes that charm, redraws the list (renumbering
     * the rest) and writes the full list to the default save.
     */
    private class OnDeleteButtonClickListener implements View.OnClickListener {
    	
    	private int id;
    	
    	public OnDeleteButtonClickListener (int id) {
    		this.id = id;
    	}

		@Override
		public void onClick(View v) {
			Log.d(TAG, "remove " + id);
			removeCharm(id);
			refleshCharmList();

            Utilities.saveAllCharm(CharmSettingsActivity.this);
		}

    	
    }
    
    /**
     * Looks the charm up through ALLCHARM.get with the ID captured when the row was built, then
     * removes that object from the collection.
     */
    private void removeCharm(int id) {
    	MHMaster.ALLCHARM.remove(MHMaster.ALLCHARM.get(id));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only the add-charm request triggers a redraw, and only on RESULT_OK, since a cancelled
        // registration leaves ALLCHARM as it was.
        switch (requestCode) {
        case REQUEST_CODE_ADD_CHARM:
            if (resultCode == RESULT_OK) {
                refleshCharmList();
            }
            break;
        default:
            // Any other request code just logs the "ext" extra, and only when a result Intent came
            // back.
            if (data != null) {
                Bundle extras = data.getExtras();
                Log.d(TAG, "ext:" + extras.getString("ext"));
            }
            break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Layout click handler; it starts the same registration screen, with the same request code, as
     * the add menu item.
     */
    public void onAddCharmButtonClick(View v) {
        Log.d(TAG, "add");

        // Intentのインスタンス化
        Intent intent = new Intent(this, CharmRegisterActivity.class);
        // 次画面のアクティビティ起動
        startActivityForResult(intent, REQUEST_CODE_ADD_CHARM);

    }

    public void onBackButtonClick(View v) {
        Log.d(TAG, "back");
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.charmsettings, menu);
        return true;
    }

    /**
     * Dispatches menu actions. Each sort reorders the list returned by ALLCHARM.getCharms and then
     * redraws; save, load and import open managed dialogs; export writes files directly. Every
     * case ends in the superclass call.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        switch (item.getItemId()) {
        case R.id.menu_add_charm: {
            Log.d(TAG, "add(menu)");

            // Intentのインスタンス化
            Intent intent = new Intent(this, CharmRegisterActivity.class);
            // 次画面のアクティビティ起動
            startActivityForResult(intent, REQUEST_CODE_ADD_CHARM);

            break;
        }
        case R.id.menu_sort_by_skill1: {
            sortBySkill1();
            refleshCharmList();
            break;
        }
        case R.id.menu_sort_by_skill2: {
            sortBySkill2();
            refleshCharmList();
            break;
        }
        case R.id.menu_sort_by_slot: {
            sortBySlot();
            refleshCharmList();
            break;
        }
        case R.id.menu_save: {
            showDialog(DIALOG_SAVE_CHARM);
            break;
        }
        case R.id.menu_load: {
            showDialog(DIALOG_LOAD_CHARM);
            break;
        }
        case R.id.menu_export: {
            exportToSdCard();
            break;
        }
        case R.id.menu_import: {
        	// The file list is checked here so an empty import folder shows a toast instead of an
        	// empty dialog; importCharmList reads the list again when it builds the dialog.
        	String[] items = Utilities.getImportableFiles(CharmSettingsActivity.this);
        	if (items == null || items.length <= 0) {
        		Toast.makeText(this, R.string.toast_import_dir_empty, Toast.LENGTH_SHORT)
        		.show();
        		break;
        	}
        	
            showDialog(DIALOG_IMPORT_CHARM);
            break;
        }
        default:
            break;
        }

        return super.onMenuItemSelected(featureId, item);
    }
    
    private void exportToSdCard() {

        Utilities.exportCharmsToSdCard(this);

    }

    /**
     * The activity caches each dialog by id, so this runs once per id until removeDialog drops it;
     * unknown ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Log.d(TAG, "onCreateDialog");
        Dialog dialog;
        switch (id) {
        case DIALOG_SAVE_CHARM:
            dialog = saveCharmList();
            break;
        case DIALOG_LOAD_CHARM:
            dialog = loadCharmList();
            break;
        case DIALOG_IMPORT_CHARM:
        	dialog = importCharmList();
        	break;
        default:
            dialog = super.onCreateDialog(id);
        }

        return dialog;

    }

    @Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		// インポート一覧は毎回作り直す
		switch (id) {
		case DIALOG_IMPORT_CHARM:
			// Dropping the dialog from the activity's managed-dialog cache makes the next
			// showDialog call onCreateDialog again, so the list of files is read afresh.
			removeDialog(DIALOG_IMPORT_CHARM);
			break;
		default:
			break;
		}
	}

	private Dialog importCharmList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The array is final so the click handler can index the same array the rows were built
        // from; which is the tapped row's index.
        final String[] items = Utilities.getImportableFiles(CharmSettingsActivity.this);
        
        builder.setItems(items,
                new DialogInterface.OnClickListener() {
            // リストのアイテムタップ時に呼ばれる関数
            public void onClick(DialogInterface dialog, int which) {

                // whichはタップされたアイテムのインデックス
                if (which >= 0) {

                    // 読み出し
                    String charms = Utilities.importCharmsFromSdCard(CharmSettingsActivity.this, items[which]);
                    // A null result means nothing was read, so the current list, the display and
                    // the default save are all left untouched.
                    if (charms != null) {
                        // 復元
                        MHMaster.ALLCHARM.loadFromString(charms);

                        // 表示更新
                        refleshCharmList();

                        // デフォルトスロットに保存
                        Utilities.saveAllCharm(CharmSettingsActivity.this);
                    }
                }
            }
        });
        builder.setTitle(getResources().getString(R.string.charmlist_import_dialog));
        return builder.create();
        
    }

    /**
     * Builds the load dialog from the charm_saveslots entries. Picking row n reads the charms
     * stored for slot n from Preferences, replaces ALLCHARM with them, redraws, and saves them to
     * the default slot as well.
     */
    private AlertDialog loadCharmList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(R.array.charm_saveslots, new DialogInterface.OnClickListener() {
            // リストのアイテムタップ時に呼ばれる関数
            public void onClick(DialogInterface dialog, int which) {

                // whichはタップされたアイテムのインデックス
                if (which >= 0) {

                    // 読み出し
                    String charms = Preferences.getCharms(CharmSettingsActivity.this, which);

                    // 復元
                    MHMaster.ALLCHARM.loadFromString(charms);

                    // 表示更新
                    refleshCharmList();

                    // デフォルトスロットに保存
                    Utilities.saveAllCharm(CharmSettingsActivity.this);

                    // The toast label comes from the same charm_saveslots array as the dialog
                    // rows, so items[which] names the slot just loaded.
                    String[] items = getResources().getStringArray(R.array.charm_saveslots);
                    String mes = CharmSettingsActivity.this.getString(R.string.toast_loaded, items[which]);
                    Toast.makeText(CharmSettingsActivity.this, mes, Toast.LENGTH_SHORT)
                    .show();
                }
            }
        });
        builder.setTitle(getResources().getString(R.string.charmlist_load_dialog));
        return builder.create();
    }

    /**
     * Builds the save dialog; picking row n stores the current list under slot n and then names
     * that slot in a toast.
     */
    private AlertDialog saveCharmList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(R.array.charm_saveslots, new DialogInterface.OnClickListener() {
            // リストのアイテムタップ時に呼ばれる関数
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "which:" + which);

                // whichはタップされたアイテムのインデックス
                if (which >= 0) {

                    // 保存
                    Utilities.saveAllCharmToSlot(CharmSettingsActivity.this,
                            which);
                    
                    String[] items = getResources().getStringArray(R.array.charm_saveslots);
                    String mes = CharmSettingsActivity.this.getString(R.string.toast_saved, items[which]);
                    Toast.makeText(CharmSettingsActivity.this, mes , Toast.LENGTH_SHORT)
                    .show();
                }
            }
        });
        builder.setTitle(getResources().getString(R.string.charmlist_save_dialog));
        return builder.create();
    }

    /**
     * Orders charms by first skill id ascending, then first skill value descending. Ties put
     * charms with more skills first. Single-skill ties go by slot descending; two-skill ties go by
     * second skill id ascending, second value descending, then slot descending.
     */
    private void sortBySkill1() {
        Collections.sort(MHMaster.ALLCHARM.getCharms(),
                new Comparator<Charm>() {

                    @Override
                    public int compare(Charm c1, Charm c2) {
                        final int[][] k1 = c1.keis;
                        final int[][] k2 = c2.keis;

                        int r = 0;

                        if (k1[0][0] != k2[0][0]) { // id
                            return k1[0][0] - k2[0][0];
                        }
                        if (k1[0][1] != k2[0][1]) { // value
                            // Value is subtracted the other way round so higher values come first:
                            // values 5 for c1 and 7 for c2 give 7 - 5 = 2, placing c2 before c1.
                            return k2[0][1] - k1[0][1];
                        }
                        // 一番目が同じなら
                        if (k1.length != k2.length) {
                            // With equal first skills, a longer keis array sorts first: c1 with
                            // one skill and c2 with two give r = 2 - 1 = 1, so c1 goes after c2.
                            r = k2.length - k1.length;
                        } else if (k1.length == 1) {
	                        if (c1.slot != c2.slot) { // slot
	                            r = c2.slot - c1.slot;
	                        }
                        } else {

	                        if (k1[1][0] != k2[1][0]) { // id
	                            return k1[1][0] - k2[1][0];
	                        }
	                        if (k1[1][1] != k2[1][1]) { // value
	                            return k2[1][1] - k1[1][1];
	                        }
	                        if (c1.slot != c2.slot) { // slot
	                            r = c2.slot - c1.slot;
	                        }
                        }
                        return r;
                    }
                });
    }

    /**
     * Orders charms by skill count, more skills first. Single-skill charms then go by skill id,
     * value descending and slot descending. Two-skill charms compare their second skill (id, value
     * descending) before their first, then slot descending. Only the first two keis entries are
     * ever read.
     */
    private void sortBySkill2() {
        Collections.sort(MHMaster.ALLCHARM.getCharms(),
                new Comparator<Charm>() {

                    @Override
                    public int compare(Charm c1, Charm c2) {
                        final int[][] k1 = c1.keis;
                        final int[][] k2 = c2.keis;

                        int r = 0;

                        if (k1.length != k2.length) {
                            return k2.length - k1.length;
                        }
                        if (k1.length == 1) {
                            if (k1[0][0] != k2[0][0]) { // id
                                return k1[0][0] - k2[0][0];
                            }
                            if (k1[0][1] != k2[0][1]) { // value
                                return k2[0][1] - k1[0][1];
                            }
                            if (c1.slot != c2.slot) { // slot
                                r = c2.slot - c1.slot;
                            }
                        } else {

                            // The second skill is compared ahead of the first here, which is what
                            // separates this order from sortBySkill1.
                            if (k1[1][0] != k2[1][0]) { // id
                                return k1[1][0] - k2[1][0];
                            }
                            if (k1[1][1] != k2[1][1]) { // value
                                return k2[1][1] - k1[1][1];
                            }
                            if (k1[0][0] != k2[0][0]) { // id
                                return k1[0][0] - k2[0][0];
                            }
                            if (k1[0][1] != k2[0][1]) { // value
                                return k2[0][1] - k1[0][1];
                            }
                            if (c1.slot != c2.slot) { // slot
                                r = c2.slot - c1.slot;
                            }
                        }
                        return r;
                    }
                });
    }

    /**
     * Orders charms by slot descending first, then by first skill id, first value descending, more
     * skills first, and finally by second skill id and value descending.
     */
    private void sortBySlot() {
        Collections.sort(MHMaster.ALLCHARM.getCharms(),
                new Comparator<Charm>() {

                    @Override
                    public int compare(Charm c1, Charm c2) {
                        final int[][] k1 = c1.keis;
                        final int[][] k2 = c2.keis;

                        if (c1.slot != c2.slot) { // slot
                            // Slots 3 for c1 and 1 for c2 give 1 - 3 = -2, so the charm with more
                            // slots comes first.
                            return c2.slot - c1.slot;
                        }
                        if (k1[0][0] != k2[0][0]) { // id
                            return k1[0][0] - k2[0][0];
                        }
                        if (k1[0][1] != k2[0][1]) { // value
                            return k2[0][1] - k1[0][1];
                        }
                        if (k1.length != k2.length) {
                            return k2.length - k1.length;
                        }
                        if (k1.length == 1) {
                            if (c1.slot != c2.slot) { // slot
                                return c2.slot - c1.slot;
                            }
                        } else {

                            if (k1[1][0] != k2[1][0]) { // id
                                return k1[1][0] - k2[1][0];
                            }
                            if (k1[1][1] != k2[1][1]) { // value
                                return k2[1][1] - k1[1][1];
                            }
                        }
                        return 0;
                    }
                });
    }

}
