/*
 * Shows a single-choice list of strings from the launching intent and returns the chosen index.
 * getParamsIntent builds that intent. onItemClick tracks the tap, and onClick returns RESULT_OK
 * with SELECTED only for the save button with an index of 0 or more; every other case returns
 * RESULT_CANCELED.
 */
package com.solvonex.apps.camera.timer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.library.utils.ViewUtil;
import com.solvonex.apps.camera.timer.R;

/**
 * Used this activity to obtain parameters from the user like preview size,
 * picture size etc.
 */
public class ParamsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final int PARAMS_IV_SAVE = R.id.params_iv_save;
	public static final String PROMPT_MSG = "PROMPT";
	public static final String CAMERA_SIZES = "CAMERA_SIZES";
	public static final String SELECTED = "SELECTED";
	/**
	 * Index into the items array, or NONE_SELECTED; it starts from the caller's SELECTED extra.
	 */
	private int selected;

	/** The value used when value is not set but activity is called */
	public static final int NONE_SELECTED = -1;

	/**
	 * given an array of values and index, returns intent used to call the
	 * params activity
	 */
	public static Intent getParamsIntent(Context context, String[] items,
			String msg, int set) {
		Intent paramsIntent = new Intent(context, ParamsActivity.class);
		paramsIntent.putExtra(CAMERA_SIZES, items);
		paramsIntent.putExtra(PROMPT_MSG, msg);
		paramsIntent.putExtra(SELECTED, set);
		return paramsIntent;
	}

	@Override
	public void onClick(View v) {
		// The cancel button and a save with nothing chosen both end as RESULT_CANCELED. Finishing
		// happens in every case.
		if (v.getId() == PARAMS_IV_SAVE && selected > NONE_SELECTED) {
			Intent data = new Intent();
			data.putExtra(SELECTED, selected);
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			String[] items = intent.getStringArrayExtra(CAMERA_SIZES);
			selected = intent.getIntExtra(SELECTED, NONE_SELECTED);
			String message = intent.getStringExtra(PROMPT_MSG);

			// Without an items array no layout is set and no buttons are wired.
			if (items != null) {
				// full screen
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.activity_params);

				if (message != null) {
					TextView textView = (TextView) findViewById(R.id.params_tv_msg);
					textView.setText(message);
				}

				ListView listView = (ListView) findViewById(R.id.params_lv);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				listView.setOnItemClickListener(this);
				ViewUtil.setTransparent(listView);

				ListAdapter adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_checked, items);
				listView.setAdapter(adapter);
				// Pre-checks the caller's current index so the list opens showing the existing
				// value.
				listView.setItemChecked(selected, true);
				findViewById(PARAMS_IV_SAVE).setOnClickListener(this);
				findViewById(R.id.params_iv_cancel).setOnClickListener(this);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long Id) {
		// This position is returned unchanged as the SELECTED extra when save is tapped.
		selected = position;
	}

}
