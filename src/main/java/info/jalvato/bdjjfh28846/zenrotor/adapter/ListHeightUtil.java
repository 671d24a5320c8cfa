/*
 * Sizes a ListView to the combined height of all its rows plus dividers, so every row shows at
 * once; a null adapter leaves the view untouched.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListHeightUtil {
	public static void setListViewHeightBasedOnChildren( ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {

            return;

        }

        int totalHeight = 0;      

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

            // Rows are built without a recycled view. measure(0, 0) passes UNSPECIFIED specs, so
            // each row reports its natural height.
            View listViewItem = listAdapter.getView(i, null, listView);

            //计算子项View 的大小
            listViewItem.measure(0, 0);  

            totalHeight += listViewItem.getMeasuredHeight();  

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Dividers sit between rows; with zero rows there are none and the height is 0.
        params.height = totalHeight+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        // For example, three 100px rows with 2px dividers give 300 + 2*2 = 304.
        listView.setLayoutParams(params);

    }
}
