package info.zenrotor.reading;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import info.jalvato.bdjjfh28846.zenrotor.adapter.MainListAdapter;
import info.jalvato.bdjjfh28846.zenrotor.article.Comment;

/**
 * Saves the typed comment, then refreshes the page.
 */
final class CommentSubmitListener implements View.OnClickListener
{
    final ZhengWenActivity activity;

    CommentSubmitListener(ZhengWenActivity zhengwenActivity)
    {
        super();
        activity = zhengwenActivity;
    }

    public void onClick(View view)
    {
        Comment comment = new Comment();
        // The typed text is stored in the date field and the device model in content, as the
        // Comment fields are used here.
        comment.setDate(activity.editText.getText().toString());
        comment.setId(MainListAdapter.idwai);
        comment.setArticleId(MainListAdapter.id);
        comment.setContent(Build.MODEL);
        // The label is the count of stored comments for this article plus one, followed by a fixed
        // suffix. For example, 3 existing comments give "4" and the suffix.
        comment.setUserName((activity.dbHelper.countPinglByCata(MainListAdapter.id) + 1) + "\u697C");
        // comments must not be empty, because get(0) supplies the base comment count that is raised
        // by one.
        comment.setCommentCount(activity.comments.get(0).getCommentCount() + 1);
        // The same Comment object is passed to both updateCountPingl and insertPingl, in this
        // order.
        activity.dbHelper.updateCountPingl(comment);
        activity.dbHelper.insertPingl(comment);
        activity.dialog.dismiss();
        Toast.makeText(activity.getActivity(), "\u8BC4\u8BBA+1", Toast.LENGTH_SHORT).show();
        activity.loadComments();
        activity.refreshCounts();
    }
}
