/*
 * Handles a tap on an article row. It either opens the article or, when access is gated, requests
 * the user's score. Opening copies the row's url, title, date, praise, id and idwai into
 * MainListAdapter's static fields and starts ZhengWenActivity. The gate uses
 * MainActivity.scImpl.isActivityOpen() and the isvip flag in the adapter's "canread" preferences.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.content.Intent;
import android.view.View;

import info.zenrotor.reading.MainActivity;
import info.zenrotor.reading.ZhengWenActivity;

final class ArticleClickListener implements View.OnClickListener{
 final MainListAdapter adapter;
 final String url;
 final String title;
 final int position;
 ArticleClickListener(MainListAdapter adapter, String url, String title,
		int position) {
	super();
	this.adapter = adapter;
	this.url = url;
	this.title = title;
	this.position = position;
}

@Override
 public final void onClick(View view){
	// When isActivityOpen() is false the article opens with no check. When it is true, only users
	// whose isvip flag is set get through.
	if(!MainActivity.scImpl.isActivityOpen()){
 	Intent intent = new Intent(adapter.context,ZhengWenActivity.class);
   MainListAdapter.WenZURL =  this.url;
   MainListAdapter.title1 = this.title;
   // Same "日期：" prefix as the row's date text. zan here gets getPraise(), not the like count the
   // row displays.
   MainListAdapter.data = "日期："+adapter.articles.get(this.position).getDate();
   MainListAdapter.zan = adapter.articles.get(this.position).getPraise();
   MainListAdapter.id = adapter.articles.get(this.position).getId();
   MainListAdapter.idwai = adapter.articles.get(this.position).getIdwai();
   System.out.println("aaaaaaaaa"+MainListAdapter.idwai);
 	// Every static is written before startActivity, so they all hold this row's values when the
 	// activity starts.
 	adapter.context.startActivity(intent);


	}else  {
	if(adapter.sp.getBoolean("isvip", false)){
     Intent intent = new Intent(adapter.context,ZhengWenActivity.class);
   MainListAdapter.WenZURL =  this.url;
   MainListAdapter.title1 = this.title;
   MainListAdapter.data = "日期："+adapter.articles.get(this.position).getDate();
   MainListAdapter.zan = adapter.articles.get(this.position).getPraise();
   MainListAdapter.id = adapter.articles.get(this.position).getId();
   MainListAdapter.idwai = adapter.articles.get(this.position).getIdwai();
   System.out.println("aaaaaaaaa"+MainListAdapter.idwai);
 	adapter.context.startActivity(intent);
	}else{
	// Without isvip nothing opens. The score request ends in ScoreHandler, which shows either a
	// dialog or a toast.
	adapter.getCurrentScore();
}
}

}
}
