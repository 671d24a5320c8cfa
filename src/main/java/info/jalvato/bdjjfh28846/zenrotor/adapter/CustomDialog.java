/*
 * Builds a dialog in the testDialog style whose whole content is the dialog_layout view, inflated
 * once at construction.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import info.zenrotor.reading.R;

public final class CustomDialog extends Dialog{

	public CustomDialog(Context context) {
		super(context,R.style.testDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
		this.setContentView(view);
		
	}

}
