/*
 * Serializable page of articles with a page number, a label and a cursor string, each stored
 * exactly as set.
 */
package info.jalvato.bdjjfh28846.zenrotor.article;

import java.io.Serializable;
import java.util.List;

public final class ArticlePage implements Serializable{
	private String label;
    private int pageNumber;
    /**
     * The reference is kept, so later changes to the caller's list show through getArticles.
     */
    private List<Article> articles; 
    private String cursor;
    public final int getPageNumber() {
		return pageNumber;
	}
	public final void setArticles(List<Article> articles) {
		this.articles = articles;
	}
	public final void setCursor(String cursor) {
		this.cursor = cursor;
	}
	public final void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public final String getCursor() {
		return cursor;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final List<Article> getArticles() {
		return articles;
	}
	
    
}
