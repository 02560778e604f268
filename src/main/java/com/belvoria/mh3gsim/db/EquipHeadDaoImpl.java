/*
 * Reads head equipment by pointing the shared equipment query at the equip_head table.
 */
package com.belvoria.mh3gsim.db;

public class EquipHeadDaoImpl extends AbstractEquipDao {

    protected EquipHeadDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    protected String getTableName() {
        return "equip_head";
    }
}
