/*
 * Hosts six exclusion-setting screens as tabs, each running its own
 * AbstractExcludeEquipSettingsActivity subclass as a child activity, under a label that shows the
 * saved hunter type and sex. The shared select-all and toggle buttons act on whichever tab is
 * showing: they fetch that child from the local activity manager under the current tab's tag and
 * forward the call.
 */
package com.belvoria.mh3gsim;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Preferences;
import com.belvoria.mh3gsim.utils.Utilities;

public class ExcludeEquipSettingsActivity extends TabActivity {

    private static final String TAG = "ExcludeEquipSettingsActivity";
    
    private TabHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without loaded master data the child screens have nothing to list, so the activity
        // closes before any tab is built.
        if (!MHMaster.initialized) {
            finish();
            return;
        }
        setContentView(R.layout.excludeequipsettings);

        // 性別、タイプを表示
        TextView typeSexLabel = (TextView) findViewById(R.id.type_sex_label);
        String sex = Preferences.getSex(this);
        String sexLabel = Utilities.getSexLabel(getResources(), sex);

        String type = Preferences.getType(this);
        String typeLabel = Utilities.getTypeLabel(getResources(), type);

        // The label reads type first, then sex, joined by a slash.
        typeSexLabel.setText(typeLabel + "/" + sexLabel);

        // タブの管理クラス
        host = (TabHost) findViewById(android.R.id.tabhost);

        // 各タブのラベルと画面遷移先を設定
        TabHost.TabSpec ts1 = host.newTabSpec("tab1");
        TabHost.TabSpec ts2 = host.newTabSpec("tab2");
        TabHost.TabSpec ts3 = host.newTabSpec("tab3");
        TabHost.TabSpec ts4 = host.newTabSpec("tab4");
        TabHost.TabSpec ts5 = host.newTabSpec("tab5");
        TabHost.TabSpec ts6 = host.newTabSpec("tab6");
        ts1.setIndicator(getResources().getText(R.string.tablabel_head))
                .setContent(new Intent(this, ExcludeHeadSettingsActivity.class));
        ts2.setIndicator(getResources().getText(R.string.tablabel_body))
                .setContent(new Intent(this, ExcludeBodySettingsActivity.class));
        ts3.setIndicator(getResources().getText(R.string.tablabel_arm))
                .setContent(new Intent(this, ExcludeArmSettingsActivity.class));
        ts4.setIndicator(getResources().getText(R.string.tablabel_weist))
                .setContent(
                        new Intent(this, ExcludeWeistSettingsActivity.class));
        ts5.setIndicator(getResources().getText(R.string.tablabel_leg))
                .setContent(new Intent(this, ExcludeLegSettingsActivity.class));
        ts6.setIndicator(getResources().getText(R.string.tablabel_deco))
                .setContent(new Intent(this, ExcludeDecoSettingsActivity.class));

        // 作成したタブをホストに設定していく
        host.addTab(ts1);
        host.addTab(ts2);
        host.addTab(ts3);
        host.addTab(ts4);
        host.addTab(ts5);
        host.addTab(ts6);

    }

    public void onBackButtonClick(View v) {
        finish();
    }

    public void onSelectAllButtonClick(View v) {

        // getCurrentTabTag gives the showing tab's tag, and the local activity manager maps it to
        // that tab's running child. The cast below holds because each of the six tab classes
        // extends AbstractExcludeEquipSettingsActivity.
        Activity a = getLocalActivityManager().getActivity(host.getCurrentTabTag());
        Log.d(TAG, a.getClass().getName());

        AbstractExcludeEquipSettingsActivity aeesa = AbstractExcludeEquipSettingsActivity.class
                .cast(a);

        aeesa.selectAll();

    }

    public void onToggleButtonClick(View v) {

        Activity a = getLocalActivityManager().getActivity(host.getCurrentTabTag());
        Log.d(TAG, a.getClass().getName());

        AbstractExcludeEquipSettingsActivity aeesa = AbstractExcludeEquipSettingsActivity.class
                .cast(a);

        aeesa.toggle();
    }

}
