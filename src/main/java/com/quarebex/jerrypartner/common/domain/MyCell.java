/*
 * Two public fields with no accessors; callers read and assign name and id directly.
 */
package com.quarebex.jerrypartner.common.domain;

public class MyCell {
	public String name ;
	public int id;
	
	
}
