/*
 * Adapter that shows an array of drawable resources as square image views, one per position. The
 * side is given in dp and converted to pixels once.
 */
package com.example.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Square image items of the given size in dp.
 */
public class MyBaseAdapter extends BaseAdapter {
	private Context mContext;
	private int[] mDrawables;
	private int mSize;

	public MyBaseAdapter(Context context, int[] drawables, int size) {
		mContext = context;
		mDrawables = drawables;
		// For example, size 60 on a density of 1.5 gives 90 px per side; the cast truncates any
		// fraction.
		mSize = (int) (size * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		return mDrawables.length;
	}

	@Override
	public Object getItem(int position) {
		return mDrawables[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call; convertView is not reused.
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(mSize, mSize));
		// FIT_CENTER shows the whole drawable inside the square.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(mDrawables[position]);
		return imageView;
	}
}
