/*
 * Supplies rows for the settings list: each row is inflated from settings_list, shows the string
 * at its position in white 17sp text and gets an icon chosen by the text's prefix. Two checkboxes
 * built per row forward their state to NewSettings, one switching alert pause and one switching
 * whether authors are shown.
 */
package com.raldeno.bibleverse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	private final Typeface font1;
	private final int pauseFlag;
	private final int authorFlag;

	public CustomAdapter(Context context, String[] values, Typeface font1,int pauseFlag,int authorFlag) {
		// The values array also goes to ArrayAdapter, so the row count is its length.
		super(context, R.layout.settings_list, values);
		this.context = context;
		this.values = values;
		this.pauseFlag=pauseFlag;
		this.authorFlag=authorFlag;
		this.font1 = font1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call styles the parent list itself, resetting its background and divider; parent
		// must be a ListView or the cast below throws ClassCastException.
		parent.setBackgroundResource(R.drawable.setup_bg);
		
		ListView lv = (ListView)parent;
	
		lv.setDivider(context.getResources().getDrawable(R.drawable.help_divider));
		lv.setDividerHeight(1);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and not attached; parent only supplies layout
		// parameters.
		View rowView = inflater.inflate(R.layout.settings_list, parent,
				false);

		TextView textView = (TextView) rowView.findViewById(R.id.label);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
		textView.setText(values[position]);

		CheckBox enabledisable = new CheckBox(getContext());
		CheckBox authorCheck = new CheckBox(getContext());
		NewSettings ns = new NewSettings();

		enabledisable.setPadding(80, 0, 0, 0);
		authorCheck.setPadding(80, 0, 0, 0);
		textView.setTextColor(Color.parseColor("#ffffff"));
		textView.setTextSize(17);
		
		// Set the icon according to the list text
		String s = values[position];
		// Only rows starting with "Edit", "Help" or "About" get an icon here; any other row keeps
		// whatever the layout gives the icon view.
		if (s.startsWith("Edit")) {
			imageView.setImageResource(R.drawable.clock_icon1_bible);
		} else if (s.startsWith("Help")) {
			imageView.setImageResource(R.drawable.help_icon_edit1_bible);
		} else if (s.startsWith("About")) {
			imageView.setImageResource(R.drawable.info_icon1_bible);
		} 
		
		enabledisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	@Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checked pauses alerts and unchecked resumes them, each through NewSettings with
                // the adapter's context.
                if(isChecked)
                {
                    // If the switch button is on
                    ns.pauseAlert(getContext());
                }else
                {
                    // If the switch button is off
                	ns.resumeAlert(getContext());
                }

            }
        });

		

		authorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checked stores 1 for the show-author flag, unchecked stores 0.
                if(isChecked)
                {
                    // If the switch button is on
                	ns.updateAuthorShow(getContext(),1);
                }else
                {
                    // If the switch button is off
                	ns.updateAuthorShow(getContext(),0);
                }
            }
        });

		return rowView;
	}
}
