/*
 * Feeds a ListView from the category list it was given, held by reference. The count and items
 * come from that list, and a row's id is its position. Each row shows only the category name.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.bean.BookTypeBean;

/**
 * The app's category list adapter of BookType_Activity: one row per book
 * category, its name and a tick (R.id.list_item_true) hidden until the row is chosen.
 */
public class Lv_bookAdapter extends BaseAdapter {
    private Context context;
    private List<BookTypeBean.BodyBean> list;

    public Lv_bookAdapter(Context context, List<BookTypeBean.BodyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has no recycled row to offer; a recycled row
        // keeps its old state, and only the name text is reset here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_type, parent, false);
        }
        TextView tv_book_type = convertView.findViewById(R.id.tv_book_type);
        tv_book_type.setText(list.get(position).getCategoryName());
        return convertView;
    }
}
