package info.jalvato.bdjjfh28846.zenrotor.article;

/**
 * Plain holder whose numbers are boxed Integers: a count never set stays null, and unboxing it
 * into an int throws NullPointerException.
 */
public final class Comment {
   private Integer id;
   private String content;
   private Integer articleId;
   private String userName;
   private String date;
   private String category;
   private Integer shoucCount;
   private Integer likes;
   private Integer reads;
   private Integer commentCount;
   private Integer viewCount;
   
   
   public Comment(){
   }

   /**
    * Sets only reads, shoucCount and likes; every other field stays null.
    */
   public Comment(Integer reads,Integer shoucCount,Integer likes){
	   this.reads = reads;
	   this.shoucCount = shoucCount;
	   this.likes = likes;
   }
    public final String getContent() {
		return content;
	}

	public final void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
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
	 * Null unless setViewCount ran; string concatenation then yields the text "null", as in the
	 * shouc column of MainListAdapter.
	 */
	public final Integer getViewCount() {
		return viewCount;
	}

	public final void setReads(Integer reads) {
		this.reads = reads;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final Integer getReads() {
		return reads;
	}

	public final void setShoucCount(Integer shoucCount) {
		this.shoucCount = shoucCount;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final Integer getShoucCount() {
		return shoucCount;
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

	public final void setLikes(Integer likes) {
		this.likes = likes;
	}

	public final String getCategory() {
		return category;
	}

	public final String getDate() {
		return date;
	}

	public final Integer getLikes() {
		return likes;
	}
}
