/*
 * Turns an array of names into Type objects whose id is the array index, e.g. {"a","b"} gives ids
 * 0 and 1; an empty array gives an empty list.
 */
package com.quarebex.jerrypartner.common.util;

import com.quarebex.jerrypartner.common.domain.Type;

import java.util.ArrayList;
import java.util.List;

public class TypeUtil {
	
	public static List<Type> getList(String[] typeName){
		List<Type> list = new ArrayList<Type>();
		for(int i=0; i<typeName.length; i++){
			Type type = new Type();
			type.setId(i);
			type.setName(typeName[i]);
			list.add(type);
		}
		return list;
	}
	
}
