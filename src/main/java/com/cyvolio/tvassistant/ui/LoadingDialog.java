/*
 * Untitled dialog on a transparent window that shows a loading text beside a circle view which
 * spins only while the dialog is shown. The rotation starts in show and is cleared in dismiss;
 * LoadingManager creates and holds each instance.
 */
package com.cyvolio.tvassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

/**
 * 
 * @Description : 自定义一个统一的进度条
 */
class LoadingDialog extends BaseDialog implements View.OnClickListener {
    final LoadingManager manager;

    private View circleView;

    LoadingDialog(LoadingManager manager, Context context, String loadingText) {
        super(context);
        this.manager = manager;
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.unified_loading_view);

        circleView = findViewById(R.id.unified_loading_view_circle);
        ((TextView) findViewById(R.id.unified_loading_view_text)).setText(loadingText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is cleared after super.dismiss so the circle stops rotating once the
        // dialog is hidden.
        circleView.clearAnimation();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void show() {
        super.show();

        // The animation is loaded fresh on each show, so showing again restarts the rotation from
        // its start.
        Animation rotationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        circleView.startAnimation(rotationAnimation);
    }
}
