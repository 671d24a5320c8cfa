/*
 * Side-menu fragment with two entries, favourites and read history. A click loads every stored
 * record from DbOpen and matches each record's article id against the articles in groups. Each
 * match is copied, together with the like count and id from getCountPinglByCata, into the static
 * results list. A non-empty list opens a list activity and an empty one opens a fail activity.
 * setDependencies must run before any click, since onClick reads groups and context; drawerView,
 * drawerLayout and results are static, so every instance shares them.
 */
package info.zenrotor.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import info.jalvato.bdjjfh28846.zenrotor.article.Article;
import info.jalvato.bdjjfh28846.zenrotor.article.ArticlePage;
import info.jalvato.bdjjfh28846.zenrotor.article.Comment;
import info.reading.app.zenrotor.sqllite.DbOpen;

import java.util.ArrayList;
import java.util.List;

public final class LeftMenuFragment extends Fragment implements View.OnClickListener {
    /** 是拽菜单拖动的view**/
    public static View drawerView;
    /** 侧边菜单对抽屉布局的控制**/
    public static DrawerLayout drawerLayout;
    /** 所有分组及其文章，用于查找收藏和阅读的文章 **/
    public List<ArticlePage> groups;
    /**
     * Set only by setDependencies; onClick passes it to DbOpen and to every Intent, so it must be
     * non-null by then.
     */
    public Context context;
    /**
     * Replaced with a new DbOpen on each click of either entry.
     */
    public DbOpen db;
    /**
     * 用于书籍的阅读，收藏
     **/
    public static List<Article> results;

    /**
     * 初始化侧边菜单的信息
     */
    public void setDependencies(DrawerLayout drawerLayout, View drawerView, List<ArticlePage> results, Context context) {
        // These two fields are static, so the latest call overwrites them for every instance.
        LeftMenuFragment.drawerView = drawerView;
        LeftMenuFragment.drawerLayout = drawerLayout;
        this.groups = results;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not added to container here; the fragment
        // framework attaches it.
        View view = inflater.inflate(R.layout.left_menu, container, false);
        RelativeLayout favouritesItem = (RelativeLayout) view.findViewById(R.id.left_relativ1);
        RelativeLayout readItem = (RelativeLayout) view.findViewById(R.id.left_relativ2);
        // Both entries share this fragment's onClick, which tells them apart by view id.
        favouritesItem.setOnClickListener(this);
        readItem.setOnClickListener(this);
        return view;
    }

    /**
     * 侧边菜单监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_relativ1:
                db = new DbOpen(context);
                // Every stored record is read; the getCollected() == 1 test below is what limits
                // this to favourites.
                final List<Comment> list2 = db.getAllCatas();
                // Rebuilt from empty on each click, so the list from an earlier click is dropped
                // even when nothing matches now.
                results = new ArrayList<Article>();
                // The outer loop runs over records and the inner two over every article of every
                // group, so the work is records times articles. An article is added once per
                // matching record and once per group that holds it.
                if (list2.size() > 0) {
                    //判断如果收藏就把数据写入List里
                    for (int i = 0; i < list2.size(); i++) {
                        for (int g = 0; g < groups.size(); g++) {
                            for (int j = 0; j < groups.get(g).getArticles().size(); j++) {
                                // A record with articleId 7 and collected 1 copies the article
                                // with id 7; the same record with collected 0 adds nothing.
                                if ((groups.get(g).getArticles().get(j).getId() == list2.get(i).getArticleId()) && (list2.get(i).getCollected() == 1)) {
                                    Article article = new Article();
                                    article.setId(groups.get(g).getArticles().get(j).getId());
                                    article.setTitle(groups.get(g).getArticles().get(j).getTitle());
                                    article.setSource(groups.get(g).getArticles().get(j).getSource());
                                    article.setImageUrl(groups.get(g).getArticles().get(j).getImageUrl());
                                    article.setUrl(groups.get(g).getArticles().get(j).getUrl());
                                    article.setDate(groups.get(g).getArticles().get(j).getDate());
                                    // get(0) needs at least one row for this article id; that row
                                    // supplies the praise count and the value stored as idwai.
                                    List<Comment> listzan = db.getCountPinglByCata(list2.get(i).getArticleId());
                                    article.setPraise(listzan.get(0).getLikes());
                                    article.setIdwai(listzan.get(0).getId());
                                    results.add(article);
                                }
                            }
                        }
                    }
                }
                // An empty list opens ShoucFailActivity rather than an empty favourites screen.
                if (results.size() > 0) {
                    Intent intent = new Intent(context, ShoucActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ShoucFailActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.left_relativ2:
                db = new DbOpen(context);
                // Same scan as the favourites branch, but a record counts as read when getStatus()
                // == 1.
                final List<Comment> list = db.getAllCatas();
                results = new ArrayList<Article>();
                if (list.size() > 0) {
                    //判断如果阅读过就把数据写入List里
                    for (int i = 0; i < list.size(); i++) {
                        for (int g = 0; g < groups.size(); g++) {
                            for (int j = 0; j < groups.get(g).getArticles().size(); j++) {
                                if ((groups.get(g).getArticles().get(j).getId() == list.get(i).getArticleId()) && (list.get(i).getStatus() == 1)) {
                                    Article article = new Article();
                                    article.setId(groups.get(g).getArticles().get(j).getId());
                                    article.setTitle(groups.get(g).getArticles().get(j).getTitle());
                                    article.setSource(groups.get(g).getArticles().get(j).getSource());
                                    article.setImageUrl(groups.get(g).getArticles().get(j).getImageUrl());
                                    article.setUrl(groups.get(g).getArticles().get(j).getUrl());
                                    article.setDate(groups.get(g).getArticles().get(j).getDate());
                                    // As in the favourites branch, the first row must exist
                                    // because it supplies praise and idwai.
                                    List<Comment> listwai = db.getCountPinglByCata(list.get(i).getArticleId());
                                    article.setPraise(listwai.get(0).getLikes());
                                    article.setIdwai(listwai.get(0).getId());
                                    results.add(article);
                                }
                            }
                        }
                    }
                }
                // A non-empty list opens ReadBookActivity; an empty one opens ReadFailActivity.
                if (results.size() > 0) {
                    Intent intent = new Intent(context, ReadBookActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ReadFailActivity.class);
                    startActivity(intent);
                }
                break;
            // Clicks from any other view do nothing.
            default:
                break;
        }
    }
}
