/*
 * Callback for a tap on an item, given the container, the tapped view and its position.
 */
package com.horizontalscroll;

import android.view.View;

public interface OnCustomListener {

	void onItemClick(View parent, View view, int position);
}
