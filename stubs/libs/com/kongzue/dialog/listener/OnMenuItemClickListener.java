// Stand-in for kongzue dialog's OnMenuItemClickListener: the chosen menu item's text and index.
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {

    void onClick(String text, int index);
}
