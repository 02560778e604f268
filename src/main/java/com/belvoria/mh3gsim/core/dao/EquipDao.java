package com.belvoria.mh3gsim.core.dao;

/**
 * Source of every EquipDto row. Close the result when done.
 */
public interface EquipDao {
	
	CloseableIterable<EquipDto> getAllEquip();
	
}
