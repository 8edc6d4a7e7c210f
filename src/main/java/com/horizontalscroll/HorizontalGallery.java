/*
 * Horizontally scrolling view that asks an adapter for every item view at once and lays them out
 * in a single row. Clicks read the listener field at click time, so a listener set after
 * setAdapter still receives them.
 */
package com.horizontalscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row that scrolls sideways and shows an Adapter's views. A tap on item i reaches the
 * OnCustomListener set at that time.
 */
public class HorizontalGallery extends HorizontalScrollView {
	private LinearLayout mRow;
	private OnCustomListener mListener;

	public HorizontalGallery(Context context) {
		this(context, null);
	}

	public HorizontalGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		// A HorizontalScrollView takes one direct child, so items go into this row and not into
		// the scroll view itself.
		addView(mRow);
	}

	public void setAdapter(Adapter adapter) {
		// Views from an earlier adapter are dropped before the new ones are added.
		mRow.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final local so that each click handler keeps its own position.
			final int position = i;
			View item = adapter.getView(i, null, mRow);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mListener != null) {
						mListener.onItemClick(HorizontalGallery.this, view, position);
					}
				}
			});
			mRow.addView(item);
		}
	}

	public void setCustomClickListner(OnCustomListener listener) {
		mListener = listener;
	}
}
