/*
 * Reads arm equipment by pointing the shared equipment query at the equip_arm table.
 */
package com.belvoria.mh3gsim.db;

public class EquipArmDaoImpl extends AbstractEquipDao {

    protected EquipArmDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    protected String getTableName() {
        return "equip_arm";
    }
}
