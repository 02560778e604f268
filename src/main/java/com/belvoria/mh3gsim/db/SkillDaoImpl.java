/*
 * Reads three tables for skills: skills with their kei, point and type, the category list, and the
 * skill_category pairs joining skills to categories. Each getter runs its own query ordered by _id
 * and returns a separate cursor-backed iterable, so a caller reading all three holds three cursors
 * and must close each one. Rows become DTOs only as iteration reaches them, through the three
 * nested CursorIterator subclasses.
 */
package com.belvoria.mh3gsim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.mh3gsim.core.dao.CategoryDto;
import com.belvoria.mh3gsim.core.dao.CloseableIterable;
import com.belvoria.mh3gsim.core.dao.SkillCategoryDto;
import com.belvoria.mh3gsim.core.dao.SkillDao;
import com.belvoria.mh3gsim.core.dao.SkillDto;

public class SkillDaoImpl extends AbstractDao implements SkillDao {

    public SkillDaoImpl(DbMaster dm) {
        super(dm);
    }

    @Override
    public CloseableIterable<SkillDto> getAllSkill() {
        SQLiteDatabase db = dm.getReadableDatabase();
        Cursor c = db.query(
                "skills",
                new String[]{ "_id", "name", "kei", "point", "type",},
                null, null, null, null, "_id"
        );
        return new SkillCursorIterator(c);
    }

    @Override
    public CloseableIterable<CategoryDto> getAllCategory() {
        SQLiteDatabase db = dm.getReadableDatabase();
        Cursor c = db.query(
                "category",
                new String[]{ "_id", "name",},
                null, null, null, null, "_id"
        );
        return new CategoryCursorIterator(c);
    }

    @Override
    public CloseableIterable<SkillCategoryDto> getAllSkillCategory() {
        SQLiteDatabase db = dm.getReadableDatabase();
        // Sorting uses _id although only skill_id and category_id are projected, so the DTO keeps
        // no row id.
        Cursor c = db.query(
                "skill_category",
                new String[]{ "skill_id", "category_id",},
                null, null, null, null, "_id"
        );
        return new SkillCategoryCursorIterator(c);
    }

    private static class CategoryCursorIterator extends CursorIterator<CategoryDto> {
        public CategoryCursorIterator(Cursor c) {
            super(c);
        }
        @Override
        protected CategoryDto buildDto(Cursor c) {
            CategoryDto dto = new CategoryDto();
            // Index 0 is _id and index 1 is name, matching the two-column projection in
            // getAllCategory.
            dto.setId(c.getInt(0));
            dto.setName(c.getString(1));
            return dto;
        }
    }

    private static class SkillCategoryCursorIterator extends CursorIterator<SkillCategoryDto> {
        public SkillCategoryCursorIterator(Cursor c) {
            super(c);
        }
        @Override
        protected SkillCategoryDto buildDto(Cursor c) {
            SkillCategoryDto dto = new SkillCategoryDto();
            // Index 0 is skill_id and index 1 is category_id, as projected in getAllSkillCategory.
            dto.setSkillId(c.getInt(0));
            dto.setCategoryId(c.getInt(1));
            return dto;
        }
    }

    private static class SkillCursorIterator extends CursorIterator<SkillDto> {
        public SkillCursorIterator(Cursor c) {
            super(c);
        }
        @Override
        protected SkillDto buildDto(Cursor c) {
            SkillDto dto = new SkillDto();
            // Indices 0 to 4 follow the order _id, name, kei, point, type given in getAllSkill;
            // changing one side without the other shifts every field.
            dto.setId(c.getInt(0));
            dto.setName(c.getString(1));
            dto.setKei(c.getString(2));
            dto.setPoint(c.getInt(3));
            dto.setType(c.getInt(4));
            return dto;
        }
    }
}
