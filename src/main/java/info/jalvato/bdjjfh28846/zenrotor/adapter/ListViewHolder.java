/*
 * Caches the views of one list_adapiter row, so MainListAdapter looks them up once per inflated
 * row and then reuses them through the row's tag.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder{
	final MainListAdapter adapter;
	ListViewHolder( MainListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
 TextView title;
 TextView titleOverflow;
 TextView date;
 TextView zan;
 TextView shouc;
 TextView url;
 ImageView image;
}
