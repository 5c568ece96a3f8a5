package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Stand-in for the NiceSpinner library view, which no registry serves: it shows the picked entry;
 * a tap lists the entries, and a pick is shown and reported to the item-selected listener.
 */
public class NiceSpinner extends AppCompatTextView {
    private List<?> items;
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showEntries();
            }
        });
    }

    public <T> void attachDataSource(List<T> list) {
        items = list;
        selectedIndex = 0;
        setText(list.isEmpty() ? "" : String.valueOf(list.get(0)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showEntries() {
        final String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // Entries open in an AlertDialog in this stub, unlike the library, which drops them down
        // in a popup under the spinner; tests pick them through the dialog's list view.
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;
                setText(names[which]);
                if (listener != null) {
                    listener.onItemSelected(null, NiceSpinner.this, which, which);
                }
            }
        }).show();
    }
}
