/*
 * Declares a callback for a clicked grid item, with its view, position and click time.
 */
package com.belneren.sdk.view;

import android.view.View;

/**
 * grid item OnItemClickListener
 * 
 */
public interface GridItemClickListener {
	void onGridItemClicked(View view, int position, long clickedTime);
}
