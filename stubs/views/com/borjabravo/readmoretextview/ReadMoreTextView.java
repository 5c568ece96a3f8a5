package com.borjabravo.readmoretextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the ReadMoreTextView library view, which no registry serves: a text view that
 * shows its whole text.
 */
public class ReadMoreTextView extends AppCompatTextView {

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
