/*
 * Pager adapter over a fixed list of prebuilt views with no titles. Each page's key object is its
 * own View, added to the container when shown and removed when destroyed.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import info.zenrotor.reading.MainActivity;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
   public Context context;
   public List<View> views;
   

   public ViewPagerAdapter( List<View> views, MainActivity context) {
		super();
		this.views = views;
		this.context = context;
	}
	@Override
	public final void destroyItem( ViewGroup container, int position, Object object) {
	
		
		
		container.removeView(views.get(position));
		
	}
	
	
	@Override
	public final int getCount() {

		return views.size();
	}


	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		// The view is inserted at index 0, and returning it as the key lets isViewFromObject match
		// by identity.
		container.addView(views.get(position),0);
		 System.out.println("-----------------------aaaaaaaaaa"+position);
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {

		return arg0==arg1;
	}
	
	

}
