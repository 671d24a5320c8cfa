/*
 * Feeds the dialog's grid with at most the first four entries of its topicApps list. Each cell is
 * inflated from ad_grid_cell and shows the title, a formatted size, the download count and an
 * icon. Recycled cells reuse a ViewHolder stored as the view tag. Icons are loaded through
 * ImageLoader from a local path under FileChecker.baseDir, with the app's icon URL as the remote
 * source. An IconLoadCallback refreshes the grid once that download succeeds.
 */
package info.zenrotor.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.zenrotor.reading.R;
import info.jalvato.bdjjfh28846.zenrotor.util.ImageLoader;

import java.text.DecimalFormat;

final class GridAdapter extends BaseAdapter {
	final TopicDialog dialog;

	GridAdapter(TopicDialog adDialog) {
		this.dialog = adDialog;
	}

	/**
	 * Holds the holder of the cell bound last and is reassigned on every getView call.
	 */
	ViewHolder holder;

	@Override
	public final int getCount() {
		// Caps the count at four, so a longer list shows only its first four entries, and an empty
		// list yields zero.
		if (dialog.topicApps.size() < 4) {
			if(dialog.topicApps.size() == 0)
				return 0;
			else
				return dialog.topicApps.size();
		} else {
			return 4;
		}
	}

	@Override
	public final Object getItem(int position) {
		return dialog.topicApps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(dialog.context).inflate(
					R.layout.ad_grid_cell, null);
			holder.downloadCountView = ((TextView) convertView
					.findViewById(R.id.topicdownnum));
			holder.iconView = ((ImageView) convertView
					.findViewById(R.id.adicon));
			holder.appNameView = ((TextView) convertView
					.findViewById(R.id.topicappname));
			holder.sizeView = ((TextView) convertView
					.findViewById(R.id.topicappsize));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.appNameView.setText(dialog.topicApps.get(position).getTitle());

        String sizeView = null;
        // The size text must parse as a long. For example, 3,500,000 bytes is above 1,048,576 and
        // shows as 3.34MB, 2,048 shows as 2.00KB, and exactly 1,024 falls through to the byte
        // branch.
        Long fileSize = Long.parseLong(dialog.topicApps.get(position).getSize());
        if(fileSize > 1024 * 1024) {
        	float sizeM = (float) (fileSize * 1.0 / (1024*1024));
        	sizeView = new DecimalFormat("#.00").format(sizeM) + "MB";
        } else if(fileSize > 1024){
        	float sizeM = (float) (fileSize * 1.0 / 1024);
        	sizeView = new DecimalFormat("#.00").format(sizeM) + "KB";
        } else {
        	sizeView = fileSize + "byte";
        }
        
		holder.sizeView.setText(sizeView);
		holder.downloadCountView.setText(dialog.topicApps.get(position)
				.getDownloadCount());

		// The cached icon file is named after the app title, not its id.
		String iconPath = dialog.topicApps.get(position).getTitle();
		String baseDir = FileChecker.baseDir;
		String iconPath2 = baseDir + "/" + "topic" + "/" + "pic" + "/"
				+ iconPath;

		ImageLoader.loadImage(holder.iconView, iconPath2, dialog.topicApps
				.get(position).getIconUrl(), new IconLoadCallback(this, iconPath2, holder.iconView));

		return convertView;
	}
}
