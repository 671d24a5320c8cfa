/*
 * Caches the four views of one grid cell, so GridAdapter can rebind a recycled cell without
 * looking the views up again.
 */
package info.zenrotor.topic;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView iconView;
	TextView appNameView;
	TextView downloadCountView;
	TextView sizeView;
	final GridAdapter adAdapter;

	ViewHolder(GridAdapter adAdapter) {
		this.adAdapter = adAdapter;
	}
}
