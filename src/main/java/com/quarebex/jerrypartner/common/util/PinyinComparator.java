/*
 * Orders SortModel items by comparing their sort-letter strings with String.compareTo. Any other
 * object type throws ClassCastException, and a null sort-letter string throws
 * NullPointerException.
 */
package com.quarebex.jerrypartner.common.util;

import com.quarebex.jerrypartner.common.linkcode.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator{

	public int compare(Object o1, Object o2) {
		SortModel sortModel1=(SortModel)o1;
		SortModel sortModel2=(SortModel)o2;
		String L1=sortModel1.getSortLetters();
		String L2=sortModel2.getSortLetters();
		return L1.compareTo(L2);
	}

}
