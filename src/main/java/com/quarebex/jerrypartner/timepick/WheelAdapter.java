package com.quarebex.jerrypartner.timepick;

/**
 * Wheel View adapter.
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a string for an item
	 * @param index the item index
	 * @return the item string
	 */
	public String getItem(int index);
	
	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	public int getMaximumLength();
}
