/*
 * Shows the given strings in a ListView made in code and forwards the tapped row's index to the
 * OnDownloadComplete listener. The list is built in onCreate, so the items must be filled before
 * the dialog is first shown.
 */
package com.download.chilltime.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.download.chilltime.reuseable.callback.OnDownloadComplete;

import java.util.ArrayList;

/**
 * A list of choices; a tap reports the chosen index. The caller dismisses it.
 */
public class Custom_Dialog extends Dialog {
    private final ArrayList<String> items;
    private final OnDownloadComplete listener;

    public Custom_Dialog(Activity activity, ArrayList<String> items, OnDownloadComplete listener) {
        super(activity);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(getContext());
        // A view without an id does not save its state, so the fixed id lets the list's scroll
        // state be saved and restored.
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index lines up with the items list, since ArrayAdapter keeps their order.
                listener.onDownloadComplete(position);
            }
        });
        setContentView(list);
    }
}
