/*
 * Reads body equipment by pointing the shared equipment query at the equip_body table.
 */
package com.belvoria.mh3gsim.db;

public class EquipBodyDaoImpl extends AbstractEquipDao {

    protected EquipBodyDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    protected String getTableName() {
        return "equip_body";
    }
}
