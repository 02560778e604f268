/*
 * Reads every decoration row from the deco table, ordered by _id, into DecoDto objects holding
 * rarity, slot, two skill kei/point pairs, rank requirements and two sets of four materials.
 * getAllDeco opens the query, and DecoCursorIterator builds one DTO per row as the caller
 * iterates. The caller closes the iterable to release the cursor.
 */
package com.belvoria.mh3gsim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.mh3gsim.core.dao.CloseableIterable;
import com.belvoria.mh3gsim.core.dao.DecoDao;
import com.belvoria.mh3gsim.core.dao.DecoDto;

public class DecoDaoImpl extends AbstractDao implements DecoDao {

    /**
     * Protected, so only this package and subclasses can build it; DaoContainerImpl creates the
     * shared instance.
     */
    protected DecoDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    public CloseableIterable<DecoDto> getAllDeco() {
        SQLiteDatabase db = dm.getReadableDatabase();
        // The 26 projected columns are read by position in buildDto, so both lists must keep the
        // same order: ten base columns, then materials a1 to a4, then b1 to b4, as name/count
        // pairs.
        Cursor c = db.query(
                "deco",
                new String[]{
                        "_id","name","rare","slot","kei1","point1","kei2","point2","hunter_rank","village_rank",
                        "materiala1name","materiala1num","materiala2name","materiala2num",
                        "materiala3name","materiala3num","materiala4name","materiala4num",
                        "materialb1name","materialb1num","materialb2name","materialb2num",
                        "materialb3name","materialb3num","materialb4name","materialb4num",
                },
                null,null,null,null,"_id"
        );
        return new DecoCursorIterator(c);
    }

    private static class DecoCursorIterator extends CursorIterator<DecoDto> {
        public DecoCursorIterator(Cursor c) {
            super(c);
        }
        @Override
        protected DecoDto buildDto(Cursor c) {
            // i runs from 0 for _id to 25 for materialb4num; the last read does not increment
            // because no column follows.
            int i = 0;
            DecoDto dto = new DecoDto();
            dto.setId(c.getInt(i++));
            dto.setName(c.getString(i++));
            dto.setRare(c.getInt(i++));
            dto.setSlot(c.getInt(i++));
            dto.setKei1(c.getString(i++));
            dto.setPoint1(c.getInt(i++));
            dto.setKei2(c.getString(i++));
            dto.setPoint2(c.getInt(i++));
            dto.setHunterRank(c.getInt(i++));
            dto.setVillageRank(c.getInt(i++));
            dto.setMaterialA1Name(c.getString(i++));
            dto.setMaterialA1Num(c.getInt(i++));
            dto.setMaterialA2Name(c.getString(i++));
            dto.setMaterialA2Num(c.getInt(i++));
            dto.setMaterialA3Name(c.getString(i++));
            dto.setMaterialA3Num(c.getInt(i++));
            dto.setMaterialA4Name(c.getString(i++));
            dto.setMaterialA4Num(c.getInt(i++));
            dto.setMaterialB1Name(c.getString(i++));
            dto.setMaterialB1Num(c.getInt(i++));
            dto.setMaterialB2Name(c.getString(i++));
            dto.setMaterialB2Num(c.getInt(i++));
            dto.setMaterialB3Name(c.getString(i++));
            dto.setMaterialB3Num(c.getInt(i++));
            dto.setMaterialB4Name(c.getString(i++));
            dto.setMaterialB4Num(c.getInt(i));
            return dto;
        }
    }
}
