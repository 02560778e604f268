/*
 * Source of every event material record as a closeable iteration.
 */
package com.belvoria.mh3gsim.core.dao;

public interface EventMaterialDao {
	public CloseableIterable<EventMaterialDto> getAllEventMaterial();
}
