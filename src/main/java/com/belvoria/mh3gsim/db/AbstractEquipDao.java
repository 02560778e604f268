/*
 * Reads every row of one equipment table into EquipDto objects, with the table name supplied by
 * each subclass through getTableName. getAllEquip opens a read-only query and hands the cursor to
 * EquipCursorIterator, which builds one DTO per row as the caller iterates. The caller must close
 * the returned iterable to release the cursor.
 */
package com.belvoria.mh3gsim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.mh3gsim.core.dao.CloseableIterable;
import com.belvoria.mh3gsim.core.dao.EquipDao;
import com.belvoria.mh3gsim.core.dao.EquipDto;

public abstract class AbstractEquipDao extends AbstractDao implements EquipDao {

    protected AbstractEquipDao(DbMaster dm) {
        super(dm);
    }

    @Override
    public CloseableIterable<EquipDto> getAllEquip() {
        SQLiteDatabase db = dm.getReadableDatabase();
        // The projection lists 33 columns, and buildDto reads them by position, so a column added,
        // removed or moved here must change there at the same place. Rows come back ordered by the
        // sort column, which is not itself projected.
        Cursor c = db.query(
                getTableName(),
                new String[]{
                        "_id","name","sex","type","rare","slot","hunter_rank","village_rank","default_defence",
                        "defence","fire","water","thunder","ice","dragon",
                        "skill1kei","skill1point","skill2kei","skill2point","skill3kei","skill3point",
                        "skill4kei","skill4point","skill5kei","skill5point",
                        "material1name","material1num","material2name","material2num",
                        "material3name","material3num","material4name","material4num",
                },
                null,null,null,null,"sort"
        );
        return new EquipCursorIterator(c);
    }

    /**
     * Supplies the table name that getAllEquip queries; it goes straight into the query, so it
     * must name a table holding every projected column.
     */
    protected abstract String getTableName();

    private static class EquipCursorIterator extends CursorIterator<EquipDto> {
        public EquipCursorIterator(Cursor c) {
            super(c);
        }

        @Override
        protected EquipDto buildDto(Cursor c) {
            // The index i walks the projection in order, from 0 for _id to 32 for material4num;
            // the last read uses i without incrementing since no column follows.
            int i = 0;
            EquipDto dto = new EquipDto();
            dto.setId(c.getInt(i++));
            dto.setName(c.getString(i++));
            dto.setSex(c.getInt(i++));
            dto.setType(c.getInt(i++));
            dto.setRare(c.getInt(i++));
            dto.setSlot(c.getInt(i++));
            dto.setHunterRank(c.getInt(i++));
            dto.setVillageRank(c.getInt(i++));
            dto.setDefaultDefence(c.getInt(i++));
            dto.setDefence(c.getInt(i++));
            dto.setFire(c.getInt(i++));
            dto.setWater(c.getInt(i++));
            dto.setThunder(c.getInt(i++));
            dto.setIce(c.getInt(i++));
            dto.setDragon(c.getInt(i++));
            dto.setSkill1Kei(c.getString(i++));
            dto.setSkill1Point(c.getInt(i++));
            dto.setSkill2Kei(c.getString(i++));
            dto.setSkill2Point(c.getInt(i++));
            dto.setSkill3Kei(c.getString(i++));
            dto.setSkill3Point(c.getInt(i++));
            dto.setSkill4Kei(c.getString(i++));
            dto.setSkill4Point(c.getInt(i++));
            dto.setSkill5Kei(c.getString(i++));
            dto.setSkill5Point(c.getInt(i++));
            dto.setMaterial1Name(c.getString(i++));
            dto.setMaterial1Num(c.getInt(i++));
            dto.setMaterial2Name(c.getString(i++));
            dto.setMaterial2Num(c.getInt(i++));
            dto.setMaterial3Name(c.getString(i++));
            dto.setMaterial3Num(c.getInt(i++));
            dto.setMaterial4Name(c.getString(i++));
            dto.setMaterial4Num(c.getInt(i));
            return dto;
        }
    }
}
