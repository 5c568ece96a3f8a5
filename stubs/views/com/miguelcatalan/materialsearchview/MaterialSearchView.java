package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the MaterialSearchView library view, which no registry serves: a search box over
 * the toolbar, opened by its menu item. Submitting reports the text; when the listener does not
 * take the submit for itself, the box closes.
 */
public class MaterialSearchView extends FrameLayout {
    private final EditText input;
    private OnQueryTextListener listener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        /**
         * The stub never calls onQueryTextChange, unlike the library, which reports each change of
         * the box text to it; here only submits reach the listener.
         */
        boolean onQueryTextChange(String newText);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine();
        input.setHint("Search");
        input.setBackgroundColor(Color.WHITE);
        input.setTextColor(Color.BLACK);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                String query = input.getText().toString();
                if (listener == null || !listener.onQueryTextSubmit(query)) {
                    input.setText("");
                    setVisibility(GONE);
                }
                return true;
            }
        });
        addView(input, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setVisibility(VISIBLE);
                input.requestFocus();
                return true;
            }
        });
    }
}
