/*
 * Stand-in for the expansion panel library's header view, which no registry here serves. A tap
 * toggles the ExpansionLayout that stands beside it in the same parent.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup parent = (ViewGroup) getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) instanceof ExpansionLayout) {
                        ((ExpansionLayout) parent.getChildAt(i)).toggle();
                        return;
                    }
                }
            }
        });
    }
}
