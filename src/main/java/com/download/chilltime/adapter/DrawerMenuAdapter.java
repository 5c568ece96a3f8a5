/*
 * Backs a ListView-style widget with the menu list. Each row is a single TextView that carries
 * both the entry's name and, on its left, its icon drawable. A recycled row is reused when the
 * widget offers one.
 */
package com.download.chilltime.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.download.chilltime.model.MenuModel;

import java.util.ArrayList;

/**
 * The side menu's entries, each its icon beside its name.
 */
public class DrawerMenuAdapter extends BaseAdapter {
    private final ArrayList<MenuModel> menu;
    private final Context context;

    public DrawerMenuAdapter(ArrayList<MenuModel> menu, Context context) {
        this.menu = menu;
        this.context = context;
    }

    @Override
    public int getCount() {
        return menu.size();
    }

    @Override
    public Object getItem(int position) {
        return menu.get(position);
    }

    /**
     * The position doubles as the id, so an id matches an entry only while the list keeps its
     * order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever hands out TextViews.
        TextView entry = convertView == null ? new TextView(context) : (TextView) convertView;
        entry.setText(menu.get(position).getName());
        // An icon of 0 sets no left drawable, so an entry without an icon shows text only.
        entry.setCompoundDrawablesWithIntrinsicBounds(menu.get(position).getImg(), 0, 0, 0);
        // Styling is applied on every call, so new rows and reused rows look the same. Padding
        // values are pixels.
        entry.setCompoundDrawablePadding(24);
        entry.setGravity(Gravity.CENTER_VERTICAL);
        entry.setPadding(24, 24, 24, 24);
        return entry;
    }
}
