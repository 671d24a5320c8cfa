/*
 * Caches the views of one pingl_adapter comment row, kept in the row's tag by WenZadapter.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class WenZViewHolder {
	final WenZadapter adapter;
	WenZViewHolder( WenZadapter adapter) {
		super();
		this.adapter = adapter;
	}

TextView content;
 TextView userName;
TextView date;
RelativeLayout layout;
}
