/*
 * Wraps a row view for RecyclerView adapters such as BaseRecyclerAdapter, adding a typed
 * findViewById and a setText shortcut.
 */
package proj.zs.com.hshs.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The app's general RecyclerView holder: finds views by id and hands item
 * clicks to the listener, when one is given.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView, final AdapterView.OnItemClickListener listener) {
        super(itemView);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No AdapterView exists here, so null is passed; the position is read at click
                    // time so it stays right after rows move, and it is RecyclerView.NO_POSITION
                    // while the row is being removed.
                    listener.onItemClick(null, v, getAdapterPosition(), getItemId());
                }
            });
        }
    }

    /**
     * The return type comes from the assignment, so a wrong target type fails with a
     * ClassCastException at run time.
     */
    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int viewId, String text) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
    }
}
