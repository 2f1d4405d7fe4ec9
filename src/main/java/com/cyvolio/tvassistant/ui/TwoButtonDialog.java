/*
 * Titled dialog with content text and left and right buttons, built from one inflated layout.
 * Buttons use a tag pattern: each setter stores a DialogInterface listener in the button's tag,
 * and a View listener forwards clicks to it with this dialog and 0. Both buttons dismiss until a
 * setter replaces them.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

/**
 * 
 * @Description : 有标题，有内容，有左右按钮的Dialog
 */
public class TwoButtonDialog extends BaseDialog {

    private Context context;

    private TextView titleView;
    private TextView contentView;

    TextView leftButton;
    TextView rightButton;

    public TwoButtonDialog(Context ctx) {
        super(ctx, R.style.bt_dialog);
        context = ctx;
        initViews();
    }

    private void initViews() {
        // Views are looked up on the inflated view before setContentView, so the listeners can be
        // wired first.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.xl_two_button_dialog, null);

        titleView = (TextView) v.findViewById(R.id.dlg_title);
        contentView = (TextView) v.findViewById(R.id.dlg_content);
        leftButton = (TextView) v.findViewById(R.id.dlg_left_btn);
        rightButton = (TextView) v.findViewById(R.id.dlg_right_btn);

        DialogInterface.OnClickListener dismiss = new DialogDismissListener(this);
        setLeftClickListener(dismiss);
        setRightClickListener(dismiss);
        setContentView(v);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The colour is a packed ARGB int, not a resource id.
     */
    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setLeftClickListener(DialogInterface.OnClickListener listener) {
        leftButton.setTag(listener);
        leftButton.setOnClickListener(new LeftClickListener(this));
    }

    /**
     * A null title falls back to the tips string resource instead of clearing the text.
     */
    public void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.tips);
        }
    }

    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setRightClickListener(DialogInterface.OnClickListener listener) {
        rightButton.setTag(listener);
        rightButton.setOnClickListener(new RightClickListener(this));
    }

    /**
     * Null content, like the null button texts below, leaves the current text unchanged instead of
     * clearing it.
     */
    public void setContent(String content) {
        if (content != null) {
            contentView.setText(content);
        }
    }

    public void setLeftButtonText(String text) {
        if (text != null) {
            leftButton.setText(text);
        }
    }

    public void setRightButtonText(String text) {
        if (text != null) {
            rightButton.setText(text);
        }
    }
}
