// Stand-in for the FlatUI library's toggle button (com.cengalabs.flatui, not served by any registry): only the members this app calls.
package com.cengalabs.flatui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/** An on/off toggle usable from XML; checked state and its listener come from CompoundButton. */
public class FlatToggleButton extends ToggleButton {

    public FlatToggleButton(Context context) {
        super(context);
    }

    public FlatToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
