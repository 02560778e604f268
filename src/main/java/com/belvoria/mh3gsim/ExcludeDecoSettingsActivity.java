/*
 * Decoration tab of the exclusion settings. Instead of an armour block, it builds its entries from
 * MHMaster.ALLDECO, turning each decoration into an AEquip so the shared base screen can list and
 * select it the way it lists armour.
 */
package com.belvoria.mh3gsim;

import com.belvoria.mh3gsim.core.dao.EquipDto;
import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.AEquips;
import com.belvoria.mh3gsim.core.parser.Deco;
import com.belvoria.mh3gsim.core.parser.MHMaster;

public class ExcludeDecoSettingsActivity extends
        AbstractExcludeEquipSettingsActivity {

    @Override
    protected int getEquipBlockIndex() {
        return 5;
    }
    
    
    /**
     * Copies the name, up to four skill name and point pairs (names looked up in ALLKEI by skill
     * id) and the decoration id. keis must hold at least one entry, and entries past the fourth
     * are dropped.
     */
    @Override
    protected AEquips getAEquips() {

        AEquips aes = new AEquips();
        for (Deco d : MHMaster.ALLDECO) {

            // EquipDto ベースに変換
            EquipDto dto = new EquipDto();
            dto.setName(d.name);

            dto.setSkill1Kei(MHMaster.ALLKEI.get(d.keis[0][0]).name);
            dto.setSkill1Point(d.keis[0][1]);

            if (d.keis.length > 1) {
                dto.setSkill2Kei(MHMaster.ALLKEI.get(d.keis[1][0]).name);
                dto.setSkill2Point(d.keis[1][1]);
            }
            if (d.keis.length > 2) {
                dto.setSkill3Kei(MHMaster.ALLKEI.get(d.keis[2][0]).name);
                dto.setSkill3Point(d.keis[2][1]);
            }
            if (d.keis.length > 3) {
                dto.setSkill4Kei(MHMaster.ALLKEI.get(d.keis[3][0]).name);
                dto.setSkill4Point(d.keis[3][1]);
            }

            AEquip ae = new AEquip(dto);
            // The decoration's own id is set on the AEquip after construction.
            ae.ID = d.id;

            aes.add(ae);
        }

        return aes;
    }
}
