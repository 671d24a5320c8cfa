/*
 * Lists Comment objects in pingl_adapter rows showing content, user name and date, reusing rows
 * through a WenZViewHolder tag. Only the first row shows the relayout1 section. All rows are
 * disabled, so ListView item clicks never fire.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.zenrotor.reading.R;
import info.jalvato.bdjjfh28846.zenrotor.article.Comment;

import java.util.List;

public class WenZadapter extends BaseAdapter {

	private Context context;
	private List<Comment> lista;
	private Comment cata;
	public WenZadapter(Context context,List<Comment> lista) {
		this.context = context;
		this.lista = lista;
	}
	@Override
	public int getCount() {
		return lista==null?0:lista.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null list; an out-of-range position throws from the list itself.
		return lista == null ?null:lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {

		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WenZViewHolder zvh;
		if(convertView == null || convertView.getTag()==null){
			zvh = new WenZViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.pingl_adapter, null);
		    zvh.content = (TextView) convertView.findViewById(R.id.pingl_adapter_text);
		    zvh.userName = (TextView) convertView.findViewById(R.id.pingl_adapter_text1);
		    zvh.date = (TextView) convertView.findViewById(R.id.pingl_adapter_text2);
		    zvh.layout = (RelativeLayout) convertView.findViewById(R.id.relayout1);
		    convertView.setTag(zvh);
		}else{
			zvh = (WenZViewHolder) convertView.getTag();
		}
		
		cata = (Comment) getItem(position);
		int id = (int)getItemId(position);
		// getItemId returns the position, so id 0 is the first row. Both VISIBLE and GONE are set
		// on every bind because a recycled row keeps its previous visibility.
		if(id == 0){
			zvh.layout.setVisibility(View.VISIBLE);
		}else{
			zvh.layout.setVisibility(View.GONE);
		}
		zvh.content.setText(cata.getContent());
		zvh.userName.setText(cata.getUserName());
		zvh.date.setText(cata.getDate());
		return convertView;
	}

}
