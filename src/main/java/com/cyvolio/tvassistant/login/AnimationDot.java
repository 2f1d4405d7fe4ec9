/*
 * A TextView whose dot animation runs through a handler message loop: startAnimation shows the
 * view and queues one message, and stopAnimation drops pending messages and hides the view.
 */
package com.cyvolio.tvassistant.login;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimationDot extends TextView {
    String frontText = "";
    private Handler handler;
    int dotIndex;

    public AnimationDot(Context context) {
        super(context);
        initState();
    }

    public AnimationDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public AnimationDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initState();
    }

    private void initState()
    {
        dotIndex = 0;
        if(handler == null)
        {
            handler = new AnimationHandler(this);
        }
    }

    public void startAnimation()
    {
        setVisibility(VISIBLE);
        // Removing before sending keeps at most one such message queued when start is called
        // repeatedly.
        handler.removeMessages(506428);
        handler.sendEmptyMessage(506428);
    }

    public void stopAnimation()
    {
        if(handler != null)
        {
            handler.removeMessages(506428);
        }
        setVisibility(GONE);
    }

    /**
     * Null text is ignored, so the previous prefix stays.
     */
    public void setFrontText(String text)
    {
        if(text != null)
        {
            frontText = text;
        }
    }

}
