/*
 * Reads leg equipment by pointing the shared equipment query at the equip_leg table.
 */
package com.belvoria.mh3gsim.db;

public class EquipLegDaoImpl extends AbstractEquipDao {

    protected EquipLegDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    protected String getTableName() {
        return "equip_leg";
    }
}
