/*
 * Pager adapter over a fixed list of prebuilt views. Each page's key object is its own View, added
 * to the container when shown and removed when destroyed, with a title taken from a parallel list.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import info.zenrotor.reading.MainActivity;

import java.util.List;

public final class TitledPagerAdapter extends PagerAdapter{
   public Context context;
   public List<View> views;
   public List<String> titles;
   
   public TitledPagerAdapter(List<View> views,List<String> titles, MainActivity context) {
		super();
		this.views = views;
		this.context = context;
		this.titles = titles;
	}
   
@Override
public final  void destroyItem( ViewGroup container, int position, Object object) {
	container.removeView(views.get(position));
}

@Override
public final int getCount() {
	return views.size();
}
@Override
public final CharSequence getPageTitle(int position){
	// titles needs an entry for every position in views; each title gets two leading spaces.
	return new SpannableStringBuilder("  "+titles.get(position));
}
@Override
public final Object instantiateItem(ViewGroup container, int position){
	// Returning the added view itself as the key lets isViewFromObject match by identity.
	container.addView(views.get(position),0);
	return views.get(position);
}

@Override
public final boolean isViewFromObject(View arg0, Object arg1) {

	return arg0==arg1;
}
}
