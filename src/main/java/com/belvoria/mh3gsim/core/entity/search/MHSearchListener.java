/*
 * Receives each search result as found, with an int buslo, and MHResults when searching finishes.
 */
package com.belvoria.mh3gsim.core.entity.search;

import com.belvoria.mh3gsim.core.entity.MHResult;
import com.belvoria.mh3gsim.core.entity.MHResults;

public interface MHSearchListener {
	public void onSearchFinished(MHResults result);
	public void onResultFound(MHResult result,int buslo);
}
