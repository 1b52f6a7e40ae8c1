/*
 * Shows one checkable row per name and keeps a shared SparseBooleanArray of on/off flags keyed by
 * row position. Each tap flips that position's flag, re-checks the row and passes the whole
 * mutated array to the formatter.
 */
package com.welvotor.android.surveyor.units;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.brararia.common.units.UnitFormatter;

/**
 * One checkable row a unit; ticking a row hands the changed flags to the formatter.
 */
public final class UnitListAdapter extends BaseAdapter {
	private final UnitFormatter formatter;
	private final String[] names;
	/**
	 * Flags are keyed by position, not by name, and a missing key reads as false, so rows without
	 * an entry start unchecked.
	 */
	private final SparseBooleanArray enabled;
	private final LayoutInflater inflater;

	public UnitListAdapter(UnitFormatter formatter, String[] names, SparseBooleanArray enabled, Context context) {
		this.formatter = formatter;
		this.names = names;
		this.enabled = enabled;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return names.length;
	}

	@Override
	public final Object getItem(int position) {
		return names[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		final CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
		row.setText(names[position]);
		row.setChecked(enabled.get(position));
		// Binding sets a fresh listener each time, which replaces the listener left on a recycled
		// row, so a tap always toggles the position the row now shows.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enabled.put(position, !enabled.get(position));
				row.setChecked(enabled.get(position));
				formatter.setEnabled(enabled);
			}
		});
		return row;
	}
}
