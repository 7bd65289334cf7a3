/*
 * Fills a ViewPager with one plain TextView page per help text, building pages on demand through
 * an inline PagerAdapter and pairing each page with a title string at the same index.
 */
package com.raldeno.bibleverse;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Help screen: the help texts kept in Resources, one page each, swiped through under their titles.
 */
public class HelpScreenSwiper extends Activity {

	/**
	 * CONTENTS and TITLES are read at the same position, and the page count comes from CONTENTS
	 * alone, so both arrays must keep the same length and order.
	 */
	static final String[] CONTENTS = { Resources.content1, Resources.content2,
			Resources.content3, Resources.content4, Resources.content5 };
	static final int[] TITLES = { R.string.helptitle1, R.string.helptitle2,
			R.string.helptitle3, R.string.helptitle4, R.string.helptitle5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_demo);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return CONTENTS.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(TITLES[position]);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page is inflated with attachToRoot false and then added by hand. The view
				// itself is returned as the page key, which isViewFromObject matches by identity
				// and destroyItem removes.
				TextView page = (TextView) getLayoutInflater().inflate(
						R.layout.fragment_collection_object, container, false);
				page.setText(CONTENTS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
	}
}
