package com.sticker.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.model.DrawableArray;

import java.util.ArrayList;

/**
 * Adds stickers and text bubbles to a layout. Each one can be dragged, and shows a border while
 * it is edited.
 */
public class CustomStickerClass implements View.OnTouchListener {
	private Context mContext;
	private FrameLayout mLayout;
	private ArrayList<View> mViews = new ArrayList<View>();
	private float mDownX, mDownY;
	private float mDensity;

	public CustomStickerClass(Context context, FrameLayout layout) {
		mContext = context;
		mLayout = layout;
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	private GradientDrawable border(int fill) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fill);
		drawable.setStroke((int) (2 * mDensity), Color.DKGRAY, 6 * mDensity, 3 * mDensity);
		return drawable;
	}

	private void add(View view, int size) {
		// Clickable, so the view keeps the touch stream that drags it.
		view.setClickable(true);
		view.setOnTouchListener(this);
		mLayout.addView(view, new FrameLayout.LayoutParams(size, size));
		mViews.add(view);
	}

	public void addBubble() {
		EditText bubble = new EditText(mContext);
		bubble.setHint("Type here");
		bubble.setTextColor(Color.BLACK);
		bubble.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
				DrawableArray.fontFileArray()[0]));
		bubble.setBackgroundDrawable(border(Color.WHITE));
		add(bubble, ViewGroup.LayoutParams.WRAP_CONTENT);
		bubble.requestFocus();
	}

	public void addStickerView(int drawable) {
		ImageView sticker = new ImageView(mContext);
		sticker.setImageResource(drawable);
		sticker.setBackgroundDrawable(border(Color.TRANSPARENT));
		add(sticker, (int) (96 * mDensity));
	}

	/**
	 * A drag moves the view with the finger. Other events go on to the view, so a bubble still
	 * takes focus and typing.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX() - view.getX();
			mDownY = event.getRawY() - view.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			view.setX(event.getRawX() - mDownX);
			view.setY(event.getRawY() - mDownY);
			return true;
		default:
			return false;
		}
	}

	/**
	 * Ends editing on every sticker and bubble: no border, cursor or hint is left to be seen.
	 */
	public void setDisableEdit() {
		for (View view : mViews) {
			if (view instanceof EditText) {
				EditText bubble = (EditText) view;
				bubble.setBackgroundColor(Color.WHITE);
				bubble.setCursorVisible(false);
				bubble.setHint(null);
				bubble.clearFocus();
			} else {
				view.setBackgroundDrawable(null);
			}
		}
	}
}
