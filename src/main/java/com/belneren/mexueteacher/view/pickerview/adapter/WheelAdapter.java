package com.belneren.mexueteacher.view.pickerview.adapter;

/**
 * Wheel adapter.
 */
public interface WheelAdapter<T> {
	
	/** Gets items count */
	int getItemsCount();
	
	/** Gets an item by index */
	T getItem(int index);
	
	/**
	 * Index of item, or -1 when there is no such
	 * @param o the object
	 * @return index of item, or -1 when there is no such
	 */
	int indexOf(T o);
	
}
