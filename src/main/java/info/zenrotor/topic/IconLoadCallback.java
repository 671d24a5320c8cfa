/*
 * Reacts to an icon download started by GridAdapter. On success it refreshes the dialog's grid and
 * reloads the image view from the local path given at construction. On failure it only logs.
 */
package info.zenrotor.topic;

import android.widget.ImageView;

import info.jalvato.bdjjfh28846.zenrotor.util.ImageLoadListener;
import info.jalvato.bdjjfh28846.zenrotor.util.ImageLoader;
import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;

final class IconLoadCallback implements ImageLoadListener {
	final GridAdapter adAdapter;
	final String iconUrl;
	final ImageView iconView;

	IconLoadCallback(GridAdapter adAdapter, String iconUrl, ImageView iconView) {
		this.adAdapter = adAdapter;
		this.iconUrl = iconUrl;
		this.iconView = iconView;
	}

	@Override
	public final void onSuccess(String iconUrl) {
		adAdapter.dialog.adapter.notifyDataSetChanged();
		// Passes the stored local path with no remote URL or listener, so this reload asks for no
		// further download; the method argument is only logged.
		ImageLoader.loadImage(iconView, this.iconUrl,
				null, null);
		LogUtil.log("test", "download icon success!!!!!!!!!!" + iconUrl);
	}

	@Override
	public final void onError(String iconUrl) {
		LogUtil.log("test", "download icon ERROR!!!!!!!!!!" + iconUrl);
	}
}
