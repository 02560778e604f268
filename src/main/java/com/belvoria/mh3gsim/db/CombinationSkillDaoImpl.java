/*
 * Loads every row of the combination_skill table, ordered by _id, as CombinationSkillDto objects
 * linking a skill_id to a contains_skill_id. The query cursor is wrapped in
 * CombinationSkillCursorIterator, which builds one DTO per row on demand, and closing the returned
 * iterable closes the cursor.
 */
package com.belvoria.mh3gsim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.mh3gsim.core.dao.CloseableIterable;
import com.belvoria.mh3gsim.core.dao.CombinationSkillDao;
import com.belvoria.mh3gsim.core.dao.CombinationSkillDto;

public class CombinationSkillDaoImpl extends AbstractDao implements CombinationSkillDao {

    public CombinationSkillDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    public CloseableIterable<CombinationSkillDto> getAllCombinationSkill() {
        SQLiteDatabase db = dm.getReadableDatabase();
        Cursor c = db.query(
                "combination_skill",
                new String[]{ "_id", "skill_id", "contains_skill_id",},
                null, null, null, null, "_id"
        );
        return new CombinationSkillCursorIterator(c);
    }

    private static class CombinationSkillCursorIterator extends CursorIterator<CombinationSkillDto> {
        public CombinationSkillCursorIterator(Cursor c) {
            super(c);
        }

        @Override
        protected CombinationSkillDto buildDto(Cursor c) {
            CombinationSkillDto dto = new CombinationSkillDto();
            // Fixed indices 0 to 2 follow the projection order _id, skill_id, contains_skill_id,
            // so both must change together.
            dto.setId(c.getInt(0));
            dto.setSkillId(c.getInt(1));
            dto.setContainsSkillId(c.getInt(2));
            return dto;
        }
    }
}
