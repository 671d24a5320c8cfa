/*
 * Stores article state and comments in a local SQLite database with three tables. The cata table
 * holds per-article read, liked and collected flags, pingl holds individual comments, and
 * countpingl holds per-article comment and like totals. Each query method gets a database from the
 * helper, maps each cursor row into a Comment and closes the cursor. Comment is the row type for
 * all three tables, with its fields mapped to different columns per table. onCreate builds the
 * schema and seeds one cata row, and onUpgrade drops and rebuilds everything, so stored data does
 * not survive a VERSION bump.
 */
package info.reading.app.zenrotor.sqllite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import info.jalvato.bdjjfh28846.zenrotor.article.Comment;

import java.util.ArrayList;
import java.util.List;

public class DbOpen extends SQLiteOpenHelper{
	private static final String DB_NAME = "test.db";
	/**
	 * Raising VERSION makes onUpgrade drop all three tables, losing their rows.
	 */
	private static final int VERSION = 1;
	
	public DbOpen(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	//////////Cata/////////////////////////
	//获取所有栏目  返回文章列表集合
	public final List<Comment> getAllCatas(){
		// Column mapping: type becomes liked, type2 becomes collected and read becomes status. The
		// comment count is a live count of pingl rows for the article, not the countpingl total.
		List<Comment> list=new ArrayList<Comment>();
		String sql="select * from cata";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql, null);
		while(c.moveToNext()){
			int cataAi=c.getInt(c.getColumnIndex("cataAi"));
			// This runs one extra count query per cata row on the same helper while the outer
			// cursor is still open.
			int commentCount=countPinglByCata(cataAi);
			int status=c.getInt(c.getColumnIndex("read"));
			int liked=c.getInt(c.getColumnIndex("type"));
			int collected=c.getInt(c.getColumnIndex("type2"));
			Comment comment=new Comment(liked,collected, status);
			comment.setArticleId(cataAi);
			comment.setCommentCount(commentCount);
			list.add(comment);
		}
		c.close();
		db.close();
		return list;
	}
	//获取某栏目的对像，不存在时返回null
		public final Comment getCata(Integer cataAi){
			// Stays null when no cata row has this id; if several rows share it, only the first is
			// read.
			Comment comment=null;
			String sql="select * from cata where cataAi=?";
			SQLiteDatabase db=getReadableDatabase();
			// cataAi must be non-null, since it is turned into a string bind argument.
			Cursor c=db.rawQuery(sql, new String[]{cataAi.toString()});
			if(c.moveToFirst()){
				int ai=c.getInt(c.getColumnIndex("cataAi"));
				int status=c.getInt(c.getColumnIndex("read"));
				int liked=c.getInt(c.getColumnIndex("type"));
				int collected=c.getInt(c.getColumnIndex("type2"));
				comment=new Comment(liked,collected, status);
				comment.setArticleId(ai);
				c.close();
				db.close();
			}
			else{
				c.close();
				db.close();
			}
			return comment;
		}
	
	//增加栏目
	public final void insertCata(Comment comment){
		SQLiteDatabase db=getWritableDatabase();
		// Columns pair id with cataOneId, articleId with cataAi, status with read, liked with type
		// and collected with type2, the mapping getCata reads back. No existing row is checked, so
		// a repeat insert adds a second row with the same cataAi.
		db.execSQL("insert into cata (cataOneId,cataAi,read,type,type2) values(?,?,?,?,?)", 
				new Object[]{comment.getId(),comment.getArticleId(),comment.getStatus(),comment.getLiked(),comment.getCollected()});
		db.close();
	}
	
	//////////pingl////////////////////////////
	//获取某个栏目的所有评论  返回文章内容集合
	public final List<Comment> getPinglByCata(Integer cataAi){
		// Maps pingl columns onto Comment: pingl is the date, xinhao the content and lou the user
		// name, mirroring insertPingl.
		List<Comment> comments=new ArrayList<Comment>();
		String sql="select * from pingl where cataAi=?";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql, new String[]{cataAi.toString()});
		while(c.moveToNext()){
			int cataAiId=c.getInt(c.getColumnIndex("cataAi"));
			int cataOneId=c.getInt(c.getColumnIndex("cataOneId"));
			String date=c.getString(c.getColumnIndex("pingl"));
			String content=c.getString(c.getColumnIndex("xinhao"));
			String cid=c.getString(c.getColumnIndex("lou"));
			Comment comment=new Comment();
			comment.setDate(date);
			comment.setContent(content);
			comment.setArticleId(cataAiId);
			comment.setId(cataOneId);
			comment.setUserName(cid);
			comments.add(comment);
		}
		c.close();
		db.close();
		return comments;
	}
	
	//插入某条文章的评论
	public final void insertPingl(Comment comment){
		SQLiteDatabase db=getWritableDatabase();
		db.execSQL("insert into pingl (cataOneId,cataAi,pingl,xinhao,lou) values(?,?,?,?,?)", 
				new Object[]{comment.getId(),comment.getArticleId(),comment.getDate(),comment.getContent(),comment.getUserName()});
		db.close();
	}
	
	//////////countpingl/////////////////////////
	//获取所有栏目的评论总数  返回栏目？对像集合
	public final List<Comment> getAllCountPingl(){
		// Carries only ids and the pinl total; unlike getCountPinglByCata, the zan column is not
		// read.
		List<Comment> list=new ArrayList<Comment>();
		String sql="select * from countpingl";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql, null);
		while(c.moveToNext()){
			int cataOneId=c.getInt(c.getColumnIndex("cataOneId"));
			int cataAi=c.getInt(c.getColumnIndex("cataAi"));
			int pinl=c.getInt(c.getColumnIndex("pinl"));
			Comment comment=new Comment();
			comment.setArticleId(cataAi);
			comment.setCommentCount(pinl);
			comment.setId(cataOneId);
			list.add(comment);
		}
		c.close();
		db.close();
		return list;
	}
	
	//获取某个栏目下的评论总数  返回栏目？的评论总数对像
	public final List<Comment> getCountPinglByCata(Integer cataAi){
		// Returns a list because nothing keeps cataAi unique in countpingl; an empty list means no
		// total is stored for this article.
		List<Comment> list=new ArrayList<Comment>();
		String sql="select * from countpingl where cataAi=?";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql, new String[]{cataAi.toString()});
		while(c.moveToNext()){
			int cataAiId=c.getInt(c.getColumnIndex("cataAi"));
			int cataOneId=c.getInt(c.getColumnIndex("cataOneId"));
			int pinl=c.getInt(c.getColumnIndex("pinl"));
			String zan=c.getString(c.getColumnIndex("zan"));
			Comment comment=new Comment();
			comment.setArticleId(cataAiId);
			comment.setCommentCount(pinl);
			comment.setLikes(zan);
			comment.setId(cataOneId);
			list.add(comment);
		}
		c.close();
		db.close();
		return list;
	}
	
	//获取某栏目的评论条数
	public final int countPinglByCata(Integer cataAi){
		// count(*) always yields exactly one row, so moveToFirst succeeds even for an unknown id
		// and the result is 0.
		String sql="select count(*) from pingl where cataAi=?";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql, new String[]{cataAi.toString()});
		c.moveToFirst();
		int count=c.getInt(0);
		c.close();
		return count;
	}
	public final int countAllPingl(){
		// Counts rows in countpingl, i.e. articles with a stored total, not the sum of their pinl
		// values.
		String sql="select count(*) from countpingl ";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql, null);
		c.moveToFirst();
		db.close();
		int count=c.getInt(0);
		c.close();
		return count;
	}
	public final void updateCataType(Comment comment){
		SQLiteDatabase db=getWritableDatabase();
		// Changes every cata row with this cataAi; if there is none, nothing is written and no row
		// is created.
		db.execSQL("update cata set type=? where cataAi=?", 
				new Object[]{comment.getLiked(),comment.getArticleId()});	
		db.close();
		
	}
	public final void updateCataType2(Comment comment){
		SQLiteDatabase db=getWritableDatabase();
		db.execSQL("update cata set type2=? where cataAi=?", 
				new Object[]{comment.getCollected(),comment.getArticleId()});	
		db.close();
		
	}
	
	/**
	 * Always appends a new totals row; updateCountPingl and updateCountZan change existing rows in
	 * place.
	 */
	public final void insertCountPingl(Comment comment){
		SQLiteDatabase db=getWritableDatabase();
		db.execSQL("insert into countpingl (cataOneId,cataAi,pinl,zan) values(?,?,?,?)", 
				new Object[]{comment.getId(),comment.getArticleId(),comment.getCommentCount(),comment.getLikes()});
		db.close();
	}
	public final void updateCountPingl(Comment categoryCount){
		SQLiteDatabase db=getWritableDatabase();
		// Only pinl is written; zan keeps its stored value.
		db.execSQL("update countpingl set pinl=? where cataAi=?", 
				new Object[]{categoryCount.getCommentCount(),categoryCount.getArticleId()});	
		db.close();
		
	}
	
	public final void updateCountZan(Comment categoryCount){
		SQLiteDatabase db=getWritableDatabase();
		db.execSQL("update countpingl set zan=? where cataAi=?", 
				new Object[]{categoryCount.getLikes(),categoryCount.getArticleId()});	
		db.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Lookups in all three tables go by cataAi, which has no index or unique constraint; the
		// autoincrement cataid key is not used by any query here.
		db.execSQL("CREATE TABLE cata (cataid integer primary key autoincrement,cataOneId Integer,cataAi Integer,read Integer,type Integer,type2 Integer)");
		db.execSQL("CREATE TABLE pingl (cataid integer primary key autoincrement,cataOneId Integer,cataAi Integer,pingl varchar(50),xinhao varchar(20),lou varchar(20))");
		db.execSQL("CREATE TABLE countpingl (cataid integer primary key autoincrement,cataOneId Integer,cataAi Integer,pinl Integer,zan varchar(20))");
		// The seed row has only cataOneId set, so its cataAi and flag columns start out NULL.
		db.execSQL("insert into cata (cataOneId) values(1)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops run regardless of oldVersion, so any version change rebuilds from empty.
		db.execSQL("DROP TABLE IF EXISTS cata");
		db.execSQL("DROP TABLE IF EXISTS pingl");
		db.execSQL("DROP TABLE IF EXISTS countpingl");
		onCreate(db);
	}
	
}
