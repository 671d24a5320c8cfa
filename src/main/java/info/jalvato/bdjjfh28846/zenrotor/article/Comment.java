/*
 * Plain holder for one comment and its counters. Content, user name and date feed WenZadapter
 * rows, while likes and commentCount are read by MainListAdapter from the first row DbOpen returns
 * for an article. Numeric fields are boxed Integers, so an unset field is null rather than 0.
 */
package info.jalvato.bdjjfh28846.zenrotor.article;

public final class Comment {
   private Integer id;
   private String content;
   private Integer articleId;
   private String userName;
   private String date;
   /**
    * Stored as text; MainListAdapter shows it unchanged in the zan column.
    */
   private String likes;
   private Integer collected;
   private Integer status;
   private Integer liked;
   private Integer commentCount;
   
   
   /**
    * Leaves every field null; fill it through the setters.
    */
   public Comment(){
   }

   /**
    * Sets only liked, collected and status; every other field stays null.
    */
   public Comment(Integer liked,Integer collected,Integer status){
	   this.liked = liked;
	   this.collected = collected;
	   this.status = status;
   }
    public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setCommentCount(Integer commentCount) {
		this.commentCount= commentCount;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Null unless setCommentCount ran; string concatenation then yields the text "null", as in the
	 * shouc column of MainListAdapter.
	 */
	public final Integer getCommentCount() {
		return commentCount;
	}

	public final void setLiked(Integer liked) {
		this.liked = liked;
	}

	public final void setLikes(String likes) {
		this.likes = likes;
	}

	public final Integer getLiked() {
		return liked;
	}

	public final void setCollected(Integer collected) {
		this.collected = collected;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final Integer getCollected() {
		return collected;
	}

	public final void setId(Integer id) {
		this.id = id;
	}

	public final Integer getId() {
		return id;
	}

	public final void setArticleId(Integer articleId) {
		this.articleId = articleId;
	}

	public final Integer getArticleId() {
		return articleId;
	}

	public final void setStatus(Integer status) {
		this.status = status;
	}

	public final String getLikes() {
		return likes;
	}

	public final String getDate() {
		return date;
	}

	public final Integer getStatus() {
		return status;
	}
}
