/*
 * Provides the data-access objects: a list of equipment DAOs and one each of the rest.
 */
package com.belvoria.mh3gsim.core.dao;

import java.util.List;

public interface DaoContainer {
    List<EquipDao> getEquipDaoList();
    DecoDao getDecoDao();
    SkillDao getSkillDao();
    CombinationSkillDao getCombinationSkillDao();
    EventMaterialDao getEventMaterialDao();
}
