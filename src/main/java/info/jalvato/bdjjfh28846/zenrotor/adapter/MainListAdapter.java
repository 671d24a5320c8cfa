/*
 * Binds a list of Article objects to list_adapiter rows. For each row it reads like and comment
 * counts from DbOpen by article id, loads and square-crops the image, splits the title over two
 * text views by screen width, and attaches an ArticleClickListener. Row values also pass through
 * public static fields shared with the click path. When a click needs a score, getCurrentScore
 * hands a ScoreCallback to MainActivity.ofImpl, and the result returns through mHandler to
 * ScoreHandler.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.zenrotor.reading.MainActivity;
import info.zenrotor.reading.R;
import info.jalvato.bdjjfh28846.zenrotor.article.Article;
import info.jalvato.bdjjfh28846.zenrotor.article.Comment;
import info.jalvato.bdjjfh28846.zenrotor.sindmenu.BitmapUtil;
import info.reading.app.zenrotor.sqllite.DbOpen;

import java.util.List;

	public class MainListAdapter extends BaseAdapter{
    SharedPreferences sp;
	Context context;
	List<Article> articles;
    /**
     * These statics are shared by every instance. getView overwrites data, shouc, zan and img on
     * each bind, and a click overwrites WenZURL, title1, data, zan, id and idwai, so each holds
     * whatever was written last.
     */
    public static String WenZURL ="";
    public static String data = "";
    public static String zan = "";
    public static String shouc="";
    public static int id;
    private DbOpen db;
    public static int idwai; 
    public Article article;
    public static String title1 ="";
    public static String img = "";
    private String packageName;
    private int screenWidth;
    private BitmapUtil bimtmp;
    public static int pinglun;
    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that creates the adapter.
     */
    Handler mHandler = new ScoreHandler(this);
    /**
     * ScoreCallback writes this just before posting message 1, and ScoreHandler reads it for the
     * dialog.
     */
    int currentScore;
	public MainListAdapter(Context context,List<Article> articles){
		this.context = context;
		this.articles = articles;
		packageName = context.getPackageName();
		sp = context.getSharedPreferences("canread", Context.MODE_PRIVATE);
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		return articles == null || articles.isEmpty() ? 0 : articles.size();
	}

	/**
	 * The context must be an Activity for the cast to succeed.
	 */
	public void getCurrentScore() {

		MainActivity.ofImpl.gp(
		(Activity) context, new ScoreCallback(this));
	
	}
	/**
	 * Opens a new DbOpen on every call and returns the likes text of the first Comment for the id;
	 * getView calls this once per row.
	 */
	public String getIdCata(int id){
		db = new DbOpen(context);
		List<Comment> cata = db.getCountPinglByCata(id);
		
     String likes =cata.get(0).getLikes();
		return likes;
	}
	public List<Comment> getIdstrer(int id){
		db = new DbOpen(context);
		return db.getCountPinglByCata(id);
	}
	@Override
	public Article getItem(int position) {
		return articles == null || articles.isEmpty() ? null : articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder lvh;
		// A recycled row without a tag is inflated again, so every bound row carries a
		// ListViewHolder.
		if(convertView == null || convertView.getTag() == null) {
			lvh = new ListViewHolder(MainListAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_adapiter, null);
			lvh.title = (TextView) convertView.findViewById(R.id.list_adpater_textView1);
			lvh.titleOverflow = (TextView) convertView.findViewById(R.id.list_adpater_textView2);
			lvh.date= (TextView) convertView.findViewById(R.id.list_addapiter_data);
			lvh.zan = (TextView) convertView.findViewById(R.id.list_adaptier_zan);
			lvh.shouc = (TextView) convertView.findViewById(R.id.list_adaptier_shouc);
			lvh.url = (TextView) convertView.findViewById(R.id.list_adaptier_url);
			lvh.image = (ImageView) convertView.findViewById(R.id.list_adapter_image);
			convertView.setTag(lvh);
		} else {
			lvh = (ListViewHolder) convertView.getTag();
		}
		
		article = getItem(position);
	    screenWidth = MainActivity.screenWidth;
	   data = "日期："+article.getDate();
	   int articleId = article.getId();
	    
	   // Each article id needs at least one DbOpen row; a null comment count shows as the text
	   // "null".
	   shouc = ""+getIdstrer(articleId).get(0).getCommentCount();
	   // The zan column shows the like count, while a click later puts getPraise() into the same
	   // static.
	   zan = getIdCata(articleId);
	   img = article.getImageUrl();
	final String link = article.getUrl();
	final String title =  article.getTitle();
	lvh.date.setText(data);
	lvh.shouc.setText(shouc);
    lvh.zan.setText(zan);
    lvh.url.setText(link);
	
	
	// A null or empty URL hides the image but keeps its layout space, since INVISIBLE still takes
	// room.
	if(article.getImageUrl()==null || article.getImageUrl().length() <=0){
			lvh.image.setVisibility(View.INVISIBLE);
	}else{
		lvh.image.setVisibility(View.VISIBLE);
		bimtmp = new BitmapUtil();
		Bitmap bitmap = BitmapLoader.load(context, article.getImageUrl());
			
		if(bitmap != null) {
			// crop the centre square of the bitmap
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float side;
			float left;
			float right;
			float bottom;
			int outWidth;
			// For portrait or square images the output is width by width, taken from the top edge;
			// for example, 200x300 uses source (0,0,200,200).
			if (width <= height) {
				side = width;
				right = side;
				height = width;
				outWidth = width;
				left = 0.0F;
				bottom = side;
			} else {
				side = height;
				left = (width - height) / 2;
				outWidth = (int) side;
				right = width - left;
				bottom = side;
			}
			Bitmap cropped = Bitmap.createBitmap(outWidth, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(cropped);
			Paint paint = new Paint();
			Rect src = new Rect((int) left, 0, (int) right, (int) bottom);
			Rect dst = new Rect(0, 0, (int) side, (int) side);
			RectF dstF = new RectF(dst);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			// The filled rectangle is an opaque mask over the whole square, so SRC_IN lets the
			// bitmap show across all of it.
			canvas.drawRect(dstF, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
			lvh.image.setImageBitmap(cropped);
		 } else {
		  lvh.image.setVisibility(View.INVISIBLE);
		 }
	      
	}
	
	
	
	int strLen = title.length();
	float itW = lvh.title.getTextSize();
	float itH = lvh.title.getTextSize();
	// This is the character count for the first line. For example, a 1080 screen with text size 45
	// gives (1080-45)/45 = 23, minus 6 = 17.
	int widthnum = (int)((screenWidth-itW)/itH)-6;
	
	  // Any non-null URL, even an empty one, uses this limit. A 30-character title with limit 17
	  // puts 17 characters on the first line and 13 on the overflow line.
	  if(article.getImageUrl()!=null){
		if(strLen>widthnum){
			String title1 = title.substring(0,widthnum);
			String title2 = title.substring(widthnum, strLen);
			lvh.titleOverflow.setVisibility(View.VISIBLE);
			lvh.title.setText(title1);
			lvh.titleOverflow.setText(title2);

			
			lvh.title.setTextColor(0x70000000);
			lvh.titleOverflow.setTextColor(0x70000000);
		}else{
			lvh.title.setText(title);
			lvh.title.setTextColor(0x70000000);
			lvh.titleOverflow.setVisibility(View.INVISIBLE);
		}
	}
	if(article.getImageUrl()==null){
		// With no image URL the first line holds a fixed 14 characters.
		if(strLen>14){
			String title1 = title.substring(0,14);
			String title2 = title.substring(14, strLen);
			lvh.titleOverflow.setVisibility(View.VISIBLE);
			lvh.title.setText(title1);
			lvh.titleOverflow.setText(title2);

			
			lvh.title.setTextColor(0x70000000);
			lvh.titleOverflow.setTextColor(0x70000000);
		}else{
			lvh.title.setText(title);
			lvh.title.setTextColor(0x70000000);
			lvh.titleOverflow.setVisibility(View.INVISIBLE);
		}
	}
			// A fresh listener is attached on each bind, so a recycled row opens its current
			// article.
			convertView.setOnClickListener(new ArticleClickListener(this, link, title, position));
		convertView.setBackgroundResource(R.drawable. listview_item_color);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabled rows fire no ListView item clicks; taps reach the row's own OnClickListener
		// instead.
		return false;
	}

}
