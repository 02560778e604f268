/*
 * Supplies every DecoDto row as a closeable iterable.
 */
package com.belvoria.mh3gsim.core.dao;

public interface DecoDao {
	
	CloseableIterable<DecoDto> getAllDeco();
	
}
