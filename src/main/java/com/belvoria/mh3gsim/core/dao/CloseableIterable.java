/*
 * An Iterable that callers close once they finish iterating.
 */
package com.belvoria.mh3gsim.core.dao;

public interface CloseableIterable<T> extends Iterable<T> {
	void close();
}
