/*
 * Shows each string of an array as one row of the platform simple_list_item_1 layout, drawn in the
 * typeface passed to the constructor.
 */
package com.raldeno.bibleverse;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomArrayAdapter extends ArrayAdapter<String> {
	  private final Context context;
	  private final String[] values;
	  private Typeface font;
	  
	  public CustomArrayAdapter(Context context, String[] values, Typeface font) {
	    super(context, android.R.layout.simple_list_item_1, values);
	    this.context = context;
	    this.values = values;
	    this.font=font;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // That layout's root is a TextView, so the cast below holds; a fresh row is inflated on
	    // each call.
	    View rowView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
	    TextView textView = (TextView) rowView;
	    textView.setText(values[position]);
	    textView.setTypeface(font);
	   
	    return rowView;
	  }
}
