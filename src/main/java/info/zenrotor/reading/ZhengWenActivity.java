/*
 * Shows one article, reading shared selection state from static MainListAdapter fields (id, idwai,
 * data, zan, title1, WenZURL). onCreate picks one text topic and one picture topic for the article
 * from cached lists and loads them into two WebViews with a JavaScript bridge, then renders the
 * article HTML, fills the comment list and makes sure a per-article state row exists. A menu
 * slides in from an add button and offers like, collect and comment actions. Like and collect
 * write flags to DbOpen and swap each button for its done variant. refreshCounts rereads the date,
 * comment and like text. Views and dbHelper are bound in onCreate, so the click handlers rely on
 * it having run first.
 */
package info.zenrotor.reading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.jalvato.bdjjfh28846.zenrotor.adapter.MainListAdapter;
import info.jalvato.bdjjfh28846.zenrotor.adapter.WenZadapter;
import info.jalvato.bdjjfh28846.zenrotor.adapter.CustomDialog;
import info.jalvato.bdjjfh28846.zenrotor.adapter.ListHeightUtil;
import info.jalvato.bdjjfh28846.zenrotor.article.Comment;
import info.jalvato.bdjjfh28846.zenrotor.sindmenu.LocalTextLoader;
import info.reading.app.zenrotor.sqllite.DbOpen;
import info.jalvato.bdjjfh28846.zenrotor.util.FileUtil;
import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;
import info.zenrotor.topic.AdParser;
import info.zenrotor.topic.CachePathHelper;
import info.zenrotor.topic.JSInterface;
import info.zenrotor.topic.QuestionItem;
import info.zenrotor.topic.TopicStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ZhengWenActivity extends Activity implements OnClickListener {

    /**
     * Filled from the display metrics in onCreate, where an exact 480x800 screen selects the
     * alternate layout.
     */
    public static int screenWidth, screenHeight;
    public static String encoding = "utf-8";
    public static int textMode = 2;
    public static int picMode = 3;
    /** 安装完成后解锁答案的消息 **/
    public static final int upTopicKind = 4;
    private ImageView backButton;
    private WebView readingWebView;
    private TextView commentCountView, likeCountView, dateView,  titleLongView,  titleShortView;
	private ImageView addButton;
	private ImageButton likedButton;
	private ImageButton collectedButton;
    private ImageButton collectButton;
    private ImageButton likeButton;
    private ImageButton commentButton;
    /**
     * Set true when the menu starts sliding in; the slide-out branch leaves it true, and only
     * onOverlayHidden clears it, so the next tap reopens the menu only after that call.
     */
    boolean menuOpen = false;
    RelativeLayout menuLayout;
    CustomDialog dialog;
    EditText editText;
    /**
     * Replaced by fresh DbOpen instances in onCreate and on each generated comment in
     * loadComments.
     */
    DbOpen dbHelper;
    /**
     * Holds the count rows from getCountPinglByCata; only element 0 is read, for the like text and
     * the comment count.
     */
    List<Comment> comments;
    private TextView backView;
    private TextView confirmView;
    private WenZadapter adapter;
    /**
     * 文章得到的评论
     */
    private List<Comment> infoList;
    /**
     * 将要列出的评论
     */
    private List<Comment> generatedComments;
    private ListView listView;
    public LocalTextLoader textLoader;
    /**
     * Local comment material, one entry per line, which loadComments splits on '#' into user name
     * (part 0) and content (part 1).
     */
    public String[] lines;
    public WebView articleWebView;// 第一条软右
    public WebView topicWebView;// 第二条软右
    public View divider1;// 分割线
    public View divider2;// 分割线
    Handler handler;
    public String cachePath;
    /**
     * Keys are the article id plus "up" or "down", and the map is persisted to
     * articleTopicMapFile, so a given article keeps the same two topics on later visits.
     */
    public HashMap<String, QuestionItem> topicMap;
    public List<QuestionItem> textTopics;
    public List<QuestionItem> picTopics;
    public QuestionItem upTopic, downTopic;
    /**
     * List read from unlockTopicFile, passed to both JSInterface instances.
     */
    public List<String> cacheList;
    /**
     * Flags of 0 or 1 read from the article's state row; onClick uses them to choose which like
     * and collect button variant the menu shows.
     */
    private int liked;
    private int collected;
    
    String testUrl = "file:///android_asset/test.html";
    
    
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebViews() {
        // Each WebView is set up only when its list is non-empty, the same test onCreate uses
        // before assigning upTopic or downTopic, so the topic used here has been set.
        if (textTopics != null && textTopics.size() > 0) {
        	for (int i = 0; i < textTopics.size(); i++) {
    			LogUtil.log("test","---------------------------------------------");
    			LogUtil.log("test", textTopics.get(i).getFileName());
    		}
            articleWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            articleWebView.getSettings().setJavaScriptEnabled(true);
            // A colour value of 0 is fully transparent ARGB, letting the layout background show
            // through.
            articleWebView.setBackgroundColor(0);
            articleWebView.getSettings()
                    .setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
            // The bridge is registered before loadUrl so the page sees jsInterface on this first
            // load; both bridges get both WebViews and answerHandler, and differ in the up/down
            // key and question id.
            articleWebView.addJavascriptInterface(new JSInterface(this,
                    answerHandler, MainListAdapter.id+"up", articleWebView,
                    topicWebView, cacheList, upTopic.getQuestionId()), "jsInterface");
            articleWebView.loadUrl(AdParser
                    .buildUrl(upTopic.getBaseUrl(), upTopic.getFileName()));
        } else {
            LogUtil.log("test", "纯文字list为空！！webvew");
        }

        if (picTopics != null && picTopics.size() > 0) {
            topicWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            topicWebView.getSettings().setLayoutAlgorithm(
                    LayoutAlgorithm.SINGLE_COLUMN);
            topicWebView.getSettings().setJavaScriptEnabled(true);
            topicWebView.setBackgroundColor(0);
            topicWebView.addJavascriptInterface(new JSInterface(this,
                    answerHandler, MainListAdapter.id+"down",
                    articleWebView, topicWebView, cacheList, downTopic.getQuestionId()),
                    "jsInterface");
            topicWebView.loadUrl(AdParser
                    .buildUrl(downTopic.getBaseUrl(), downTopic.getFileName()));
        } else {
            LogUtil.log("test", "纯文字list为空！！picnull！");
        }
    }

    /**
     * 刷新点赞和收藏的显示数值
     */
	final void refreshCounts() {
		
        // state may be null when the article has no state row; the count row is read from index 0
        // regardless.
        Comment state = dbHelper.getCata(MainListAdapter.id);
        comments = dbHelper.getCountPinglByCata(MainListAdapter.id);
		String likeText = comments.get(0).getLikes();
		// With a state row the like text comes from the database and liked/collected are
		// refreshed; without one the like text is MainListAdapter.zan and both flags keep their
		// previous values.
		if (state != null) {
		String commentText = "" + comments.get(0).getCommentCount();
			dateView.setText(MainListAdapter.data);
			commentCountView.setText(commentText);
			likeCountView.setText(likeText);
			liked = state.getLiked();
			collected = state.getCollected();
			System.out.println("typeshou------->"+collected+"------------typeshou----->"+collected);
		}else {
			String commentText = "" + comments.get(0).getCommentCount();			
			dateView.setText(MainListAdapter.data);
			commentCountView.setText(commentText);
			likeCountView.setText(MainListAdapter.zan);
		}
	}

	/**
	 * 生成评论
	 */
	public final void loadComments() {
		//每个界面有不同数量的评论
		generatedComments = new ArrayList<Comment>();
		// Stored comments for the article are shown as they are; only when none exist are
		// commentAmount comments generated and inserted, so the next visit finds them stored.
		List<Comment> comment = dbHelper.getPinglByCata(MainListAdapter.id);
		infoList = dbHelper.getCountPinglByCata(MainListAdapter.id);	
		// Target count from the count row; for example 3 produces comments labelled "1楼", "2楼" and
		// "3楼".
		int commentAmount = infoList.get(0).getCommentCount();
		if (comment.size() > 0) {
				adapter = new WenZadapter(this, comment);
				listView.setAdapter(adapter);
				// Runs after setAdapter so it works on the rows of the adapter just bound.
				ListHeightUtil.setListViewHeightBasedOnChildren(listView);
		}else {
			for (int i = 0; i < commentAmount; i++) {
				Comment one = new Comment();
				one.setDate((i + 1) + "楼");
                // Index from 0 to 289 into lines; each pick is independent, so the same line can
                // repeat.
                int dim = new Random().nextInt(290);
                String[] s = lines[dim].split("#");
				// The picked content is wrapped in "**" before storing.
				one.setContent("**" + s[1] + "**");
				one.setUserName("" + s[0]);				
				// Every generated comment gets the same idwai value, which onCreate also uses as
				// the state row id.
				one.setId(MainListAdapter.idwai);
				one.setArticleId(MainListAdapter.id);
				dbHelper = new DbOpen(this);
				dbHelper.insertPingl(one);
				generatedComments.add(one);
			}
			adapter = new WenZadapter(this, generatedComments);
			listView.setAdapter(adapter);
			ListHeightUtil.setListViewHeightBasedOnChildren(listView);
		}
	}

	/**
	 * 菜单收起动画结束后，允许再次展开
	 */
	static void onOverlayHidden(ZhengWenActivity activity) {
		activity.menuOpen = false;
	}

	public final Activity getActivity() {
		return this;
	}
	  
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; onCreate registers this listener on the back, like,
        // add, collect and comment buttons.
        switch (v.getId()) {
        case R.id.reading_image2:
            backButton.setBackgroundResource(R.drawable.wenz_back1);
            finish();
            break;
        case R.id.reading_add_zan:   
        	//点赞
        	//点赞后先获取评论中的点赞数，然后加一，在更新数据库
        	//在关联文章ID
        	comments =dbHelper.getCountPinglByCata(MainListAdapter.id);
        	String likes = comments.get(0).getLikes();     	
        	String newLikes = "" + (Integer.parseInt(likes)+1);
        	Comment dianzan = new Comment();
        	dianzan.setArticleId(MainListAdapter.id);
        	dianzan.setLiked(1);
        	dianzan.setLikes(newLikes);
        	// The liked flag and the new count are written by separate calls; liked is then reread
        	// from the state row, and refreshCounts reloads the displayed text.
        	dbHelper.updateCataType(dianzan);
        	dbHelper.updateCountZan(dianzan);
        	liked = dbHelper.getCata(MainListAdapter.id).getLiked();//重新读取点赞状态，赋值给liked
        	likeButton.setVisibility(View.INVISIBLE);
        	likedButton.setVisibility(View.VISIBLE);
        	Toast.makeText(ZhengWenActivity.this, "点赞+1",Toast.LENGTH_SHORT).show();
        	refreshCounts();
        	break;
        case R.id.reading_add_shouc:
        	//收藏
    		Comment shoucang = new Comment();
    		shoucang.setArticleId(MainListAdapter.id);
    		shoucang.setCollected(1);
    		dbHelper.updateCataType2(shoucang);
    		collected = dbHelper.getCata(MainListAdapter.id).getCollected();
    		collectButton.setVisibility(View.INVISIBLE);
        	collectedButton.setVisibility(View.VISIBLE);
        	Toast.makeText(this,  "收藏+1", Toast.LENGTH_SHORT).show();
        	break;
        case R.id.reading_add_pingl:    
        	//评论
        	dialog =new CustomDialog(this);
        	// Dialog views are looked up after the dialog is built and get their listeners after
        	// show; both listeners receive this activity.
        	editText = (EditText) dialog.findViewById(R.id.dialog_Edittext); 
        	backView =(TextView) dialog.findViewById(R.id.dialog_back);
        	confirmView =(TextView) dialog.findViewById(R.id.dialog_really);
        	dialog.show();      	
        	backView.setOnClickListener(new DismissClickListener(this));
        	confirmView.setOnClickListener(new CommentSubmitListener(this));
        	break;
        case R.id.reading_add:
		     //展开或收起菜单
        	collectButton.setVisibility(View.VISIBLE);	     
        	commentButton.setVisibility(View.VISIBLE);
	        if (liked == 0) {
	        	likeButton.setVisibility(View.VISIBLE);
	        }else if (liked == 1) {
				likeButton.setVisibility(View.INVISIBLE);
	        	likedButton.setVisibility(View.VISIBLE);
			}
	        if (collected == 0) {
	        	collectButton.setVisibility(View.VISIBLE);
	        }else if (collected == 1) {
				collectButton.setVisibility(View.INVISIBLE);
	        	collectedButton.setVisibility(View.VISIBLE);
			}
        	// Closing slides the menu out and restores the add icon; opening makes the layout
        	// visible first so the slide-in animation can be seen.
        	if(menuOpen){
        		MenuAnimator.slideOut(menuLayout, new HideViewAnimationListener(this));	    			
        		addButton.setBackgroundResource(R.drawable.reading_add);
        	}else{
	    			menuLayout.setVisibility(View.VISIBLE);
	    			MenuAnimator.slideIn(menuLayout, new EmptyAnimationListener(this));
	    			menuOpen = true;
	    			addButton.setBackgroundResource(R.drawable.reading_add_back);

        	}
        	break;        
        default:
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // On first run an empty unlock list is created and persisted, so later reads of
        // unlockTopicFile return a list.
        cachePath = CachePathHelper.getCacheKey(this);          
        List<String> tempList = (List<String>) TopicStore
                .readCache(cachePath,
                        TopicStore.unlockTopicFile);
        if (tempList == null) {
            tempList = new ArrayList<String>();
            TopicStore.writeCache(cachePath,
                    TopicStore.unlockTopicFile, tempList);
        }
        cacheList = tempList;

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The layout must be set here, before any findViewById call below.
        if (screenWidth == 480 && screenHeight == 800) {
            setContentView(R.layout.reading_wenz800);
        } else {
            setContentView(R.layout.reading_wenz);
        }    
        
        // 设置话题界面相关设定
        articleWebView = (WebView) this.findViewById(R.id.articlewebview);// 软右1
        topicWebView = (WebView) this.findViewById(R.id.topicwebview);// 软右2
        divider1 = this.findViewById(R.id.divide1);// 分割线1
        divider2 = this.findViewById(R.id.divide2);// 分割线2
        // The topic area is shown only while scImpl reports the activity as open; otherwise both
        // dividers and both topic WebViews are GONE.
        if (MainActivity.scImpl.isActivityOpen()) {
            // 设定布局可见
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            articleWebView.setVisibility(View.VISIBLE);
            topicWebView.setVisibility(View.VISIBLE);
            String path = CachePathHelper.getCacheKey(this);
            textTopics = (List<QuestionItem>) TopicStore
                    .readCache(path,
                            TopicStore.textBeanListFile);
            if (textTopics == null) {
                LogUtil.log("test", "texttopic is null");
            }
            picTopics = (List<QuestionItem>) TopicStore
                    .readCache(path, TopicStore.picBeanListFile);
            if (picTopics != null) {
                LogUtil.log("test", "texttopic  !=null" + picTopics.size());
            } else {
                LogUtil.log("test", "pic is null");
            }

            // Each topic row is hidden on its own when its list is null or empty.
            if (textTopics == null || textTopics.size() == 0) {
                divider1.setVisibility(View.GONE);
                articleWebView.setVisibility(View.GONE);
            }
            if (picTopics == null || picTopics.size() == 0) {
                divider2.setVisibility(View.GONE);
                topicWebView.setVisibility(View.GONE);

            }

            handler = new Handler();
            // Same key as cachePath; in this block reads use cachePath and writes use dir.
            String dir = CachePathHelper.getCacheKey(this);
            HashMap<String, QuestionItem> tempMap = (HashMap<String, QuestionItem>) TopicStore
                    .readCache(cachePath,
                            TopicStore.articleTopicMapFile);
            if (tempMap == null) {
                tempMap = new HashMap<String, QuestionItem>();
                TopicStore.writeCache(cachePath,
                        TopicStore.articleTopicMapFile, tempMap);
            }
            topicMap = tempMap;

            if (textTopics != null && textTopics.size() > 0) {
                // An article reuses its recorded topic. A new article takes the list head and
                // moves it to the end: [A,B,C] gives A and becomes [B,C,A], so the next new
                // article gets B. The map and the rotated list are both persisted.
                if (topicMap.containsKey(MainListAdapter.id + "up")) {
                    LogUtil.log("abc",
                            "already have topic");
                    upTopic = topicMap
                            .get(MainListAdapter.id + "up");
                } else {
                    if (textTopics.size() > 0) {
                        LogUtil.log(
                                "abc",
                                "textTopicList Size is:"
                                        + textTopics.size());
                        upTopic = textTopics.get(0);
                        textTopics.remove(0);
                        textTopics.add(upTopic);
                    }
                    topicMap.put(MainListAdapter.id + "up", upTopic);
                    TopicStore.writeCache(dir,
                            TopicStore.articleTopicMapFile, topicMap);
                    TopicStore.writeCache(dir,
                            TopicStore.textBeanListFile, textTopics);
                }
            }

            if (picTopics != null && picTopics.size() > 0) {
                // Same reuse-or-rotate rule as the text topic, using the "down" key and
                // picBeanListFile.
                if (topicMap.containsKey(MainListAdapter.id + "down")) {
                    downTopic = topicMap.get(MainListAdapter.id + "down");
                } else {
                    if (picTopics.size() > 0) {
                        downTopic = picTopics.get(0);
                        picTopics.remove(0);
                        picTopics.add(downTopic);
                    }
                    topicMap.put(MainListAdapter.id + "down", downTopic);
                    TopicStore.writeCache(dir, TopicStore.articleTopicMapFile,
                            topicMap);
                    TopicStore.writeCache(dir, TopicStore.picBeanListFile,
                            picTopics);

                }

            }
            // Called after upTopic and downTopic are chosen, since loadWebViews reads them.
            loadWebViews();
        } else {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            articleWebView.setVisibility(View.GONE);
            topicWebView.setVisibility(View.GONE);
        }
        // lines must be loaded before loadComments, which indexes into it.
        textLoader = new LocalTextLoader(this);
        // 读入本地评论素材，按行拆分
        lines = textLoader.loadText().split("\n");	
        readingWebView = (WebView) findViewById(R.id.reading_webview);
        backButton = (ImageView) findViewById(R.id.reading_image2);
		commentCountView = (TextView) findViewById(R.id.reading_wenz_shouc);
		likeCountView = (TextView) findViewById(R.id.reading_wenz_zan);
		dateView = (TextView) findViewById(R.id.reading_wenz_data);
		titleLongView = (TextView) findViewById(R.id.reading_text1);
		titleShortView = (TextView) findViewById(R.id.reading_text2);
        addButton = (ImageView) findViewById(R.id.reading_add);       
        likeButton = (ImageButton) findViewById(R.id.reading_add_zan);
        collectButton = (ImageButton) findViewById(R.id.reading_add_shouc);
        commentButton = (ImageButton) findViewById(R.id.reading_add_pingl);
        likedButton = (ImageButton) findViewById(R.id.reading_add_zan1);
        collectedButton = (ImageButton) findViewById(R.id.reading_add_shouc1);
		menuLayout = (RelativeLayout) findViewById(R.id.raading_wenz_relative);
		// Created before loadComments, which queries it.
		dbHelper = new DbOpen(this);
		listView = (ListView) this.findViewById(R.id.reading_wenz_listview);
		loadComments();
		
	       //先匹配数据库中的值，没有则赋初值
	        dbHelper = new DbOpen(this);
	        // When the article has no state row, one is inserted with liked and collected at 0 and
	        // status 1, so refreshCounts at the end finds it.
	        Comment thisArticle = dbHelper.getCata(MainListAdapter.id);
	        if (thisArticle == null){
	        	Comment state = new Comment();
	        	state.setId(MainListAdapter.idwai);
	        	state.setArticleId(MainListAdapter.id);
	        	state.setStatus(1);
	        	state.setLiked(0);
	        	state.setCollected(0);
	        	dbHelper.insertCata(state);
	        	System.out.println("--------------------已添加值----------------");
	        }else  {
	        	System.out.println("--------------------有值----------------");
			}
        // likedButton and collectedButton get no listener here, so the done variants do not react
        // to clicks.
        backButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
 	   	addButton.setOnClickListener(this);
 	   	collectButton.setOnClickListener(this);
 	   	commentButton.setOnClickListener(this);
 	   	
        readingWebView.getSettings().setJavaScriptEnabled(true);
        // 按 UTF-8 读入文章正文
        String url = FileUtil.readText(getApplicationContext(), MainListAdapter.WenZURL, "UTF-8");
        // Base URL built from scImpl's server value, so relative links in the article resolve
        // against that host.
        String Weburl = "http://" + MainActivity.scImpl.getServerCach(this) + "/";
		readingWebView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		readingWebView.setBackgroundColor(0);
		// A null MIME type makes WebView treat the data as text/html.
		readingWebView.loadDataWithBaseURL(Weburl, url, null, "utf-8", null);
        // Titles longer than 15 characters go to the long view; otherwise the short view is shown
        // instead.
        if(MainListAdapter.title1.length()>15){
    		titleShortView.setVisibility(View.GONE);
    		titleLongView.setText(MainListAdapter.title1);        	
        }else {
    		titleLongView.setVisibility(View.GONE);
    		titleShortView.setVisibility(View.VISIBLE);	
    		titleShortView.setText(MainListAdapter.title1);
		}
        // Runs last, after every view is bound and the state row is ensured.
        refreshCounts();
  }
	    
	
	/**
	 * Created at field initialisation, before onCreate, so it is non-null when loadWebViews passes
	 * it to JSInterface.
	 */
	Handler answerHandler = new AnswerHandler(this);
	Handler toastHandler = new ThanksToastHandler(
			this);

}
