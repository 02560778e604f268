/*
 * Reads waist equipment by pointing the shared equipment query at the equip_waist table.
 */
package com.belvoria.mh3gsim.db;

public class EquipWaistDaoImpl extends AbstractEquipDao {

    protected EquipWaistDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    protected String getTableName() {
        return "equip_waist";
    }
}
