/*
 * Serializable holder for one listed article: numeric id and idwai, title, image and page URLs,
 * source, date and praise. MainListAdapter binds rows from it, and ArticleClickListener copies its
 * fields into static fields.
 */
package info.jalvato.bdjjfh28846.zenrotor.article;

import java.io.Serializable;

public final class Article implements Serializable{
    private int id;
	private String title;
	private String imageUrl;
	private String url;
	private String source;
	private int  idwai ;
	private String date;
	/**
	 * Held as text; ArticleClickListener copies it into MainListAdapter.zan unchanged.
	 */
	private String praise;
	private boolean read = false;
	
    public final int getIdwai() {
		return idwai;
	}
	public final void setIdwai(int idwai) {
		this.idwai = idwai;
	}
	public final void setTitle(String title){
		this.title = title;
	}
	public final String getTitle(){
		return title;
	}
    public final void setId(int  id){
    	this.id = id;
    }
    public final void setImageUrl(String imageUrl){
    	this.imageUrl = imageUrl;
    }
    public final String getImageUrl(){
    	return imageUrl;
    }
    public final void setUrl(String url){
    	this.url = url;
    }
    public final String getUrl(){
    	return url;
    }
    public final void setSource(String source ){
    	this.source= source;
    }
	public final int getId() {
		return id;
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final String getSource() {
		return source;
	}
	public final void setPraise(String praise) {
		this.praise = praise;
	}
	public final String getDate() {
		return date;
	}
	public final String getPraise() {
		return praise;
	}

}
