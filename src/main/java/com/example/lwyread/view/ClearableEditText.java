/*
 * Keeps a clear icon in the end slot of the compound drawables while the field holds text, and
 * treats a finger lift over that icon as a request to empty the field. The touch handler reads the
 * same drawable slot that the text handler sets.
 */
package com.example.lwyread.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.lwyread.R;

/** An EditText that shows a clear icon at its end while it holds text; tapping the icon empties it. */
public class ClearableEditText extends EditText {
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The four arguments are left, top, right, bottom, and 0 means no drawable, so emptying
        // the text removes the icon again.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, text.length() > 0 ? R.drawable.ic_clear : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right-hand drawable. It is null while the field is empty, so touches then
        // go straight to EditText.
        Drawable icon = getCompoundDrawables()[2];
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getIntrinsicWidth()) {
            // setText runs onTextChanged, which removes the icon.
            setText("");
            // Consuming the lift keeps EditText from also handling it as a tap in the text.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
