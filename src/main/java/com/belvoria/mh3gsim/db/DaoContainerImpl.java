/*
 * Hands out the DAOs, creating each one on its first request and returning the same instance
 * afterwards, all built on the one DbMaster passed in. No DAO is created until asked for, so
 * building the container does no database work.
 */
package com.belvoria.mh3gsim.db;

import com.belvoria.mh3gsim.core.dao.CombinationSkillDao;
import com.belvoria.mh3gsim.core.dao.DaoContainer;
import com.belvoria.mh3gsim.core.dao.DecoDao;
import com.belvoria.mh3gsim.core.dao.EquipDao;
import com.belvoria.mh3gsim.core.dao.EventMaterialDao;
import com.belvoria.mh3gsim.core.dao.SkillDao;

import java.util.ArrayList;
import java.util.List;

public class DaoContainerImpl implements DaoContainer {

    private DbMaster dm;
    private SkillDao skillDao;
    private CombinationSkillDao combinationSkillDao;
    private DecoDao decoDao;
    /**
     * Null until getEquipDaoList first runs; afterwards the same list object is returned, so
     * changes a caller makes to it persist.
     */
    private List<EquipDao> equipDaoList;
    private EventMaterialDao eventMaterialDao;

    public DaoContainerImpl(DbMaster dm) {
        this.dm = dm;
    }

    @Override
    public SkillDao getSkillDao() {
        if (skillDao == null) {
            skillDao = new SkillDaoImpl(dm);
        }
        return skillDao;
    }

    @Override
    public CombinationSkillDao getCombinationSkillDao() {
        if (combinationSkillDao == null) {
            combinationSkillDao = new CombinationSkillDaoImpl(dm);
        }
        return combinationSkillDao;
    }

    @Override
    public DecoDao getDecoDao() {
        if (decoDao == null) {
            decoDao = new DecoDaoImpl(dm);
        }
        return decoDao;
    }

    @Override
    public List<EquipDao> getEquipDaoList() {
        if (equipDaoList == null) {
            // The list holds the five equipment DAOs in the fixed order body, head, arm, waist,
            // leg, and callers that pick a DAO by index depend on this order.
            equipDaoList = new ArrayList<EquipDao>(5);
            equipDaoList.add(new EquipBodyDaoImpl(dm));
            equipDaoList.add(new EquipHeadDaoImpl(dm));
            equipDaoList.add(new EquipArmDaoImpl(dm));
            equipDaoList.add(new EquipWaistDaoImpl(dm));
            equipDaoList.add(new EquipLegDaoImpl(dm));
        }
        return equipDaoList;
    }

    @Override
    public EventMaterialDao getEventMaterialDao() {
        if (eventMaterialDao == null) {
            eventMaterialDao = new EventMaterialDaoImpl(dm);
        }
        return eventMaterialDao;
    }
}
