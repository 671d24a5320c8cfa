/*
 * Holds a Context so that loadText can read comments.txt from assets as UTF-8 through FileUtil.
 * When the asset can't be read, the result is an empty string.
 */
package info.jalvato.bdjjfh28846.zenrotor.sindmenu;

import android.content.Context;

import info.jalvato.bdjjfh28846.zenrotor.util.FileUtil;

/**
 * 读入本地评论素材，每行 "昵称#评论"
 */
public final class LocalTextLoader {
	private final Context context;

	public LocalTextLoader(Context context) {
		this.context = context;
	}

	public String loadText() {
		return FileUtil.readText(context, "comments.txt", "UTF-8");
	}
}
