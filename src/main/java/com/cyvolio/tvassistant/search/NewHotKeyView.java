/*
 * Builds a search suggestion block: a tip line, a divider, and then the given keywords as rounded,
 * randomly colored bubbles wrapped into horizontal rows that fit the screen width. setHotKeys does
 * all the building, and each bubble carries its KeywordItem as a tag for onClick. A tap starts a
 * shake animation handled by HotKeyAnimationListener and reports the keyword. hotKeyCount is
 * static, so it holds the size of the last list set on any instance.
 */
package com.cyvolio.tvassistant.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.downloadprovider.androidutil.DisplayUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.protocol.KeywordItem;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.List;
import java.util.Random;

public class NewHotKeyView extends LinearLayout implements View.OnClickListener {

    private Context context = null;
    private TextView[] bubbles = null;
    public static int hotKeyCount = 0;

    /**
     * Resource dimension rounded to whole pixels, returned as float for the width arithmetic.
     */
    private float getDimenPx(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Width a bubble takes in a row: measured text plus padding and margin on both sides. For
     * example, 100px of text with 10px padding and 5px margin takes 130px; this must stay in step
     * with the padding and margins set in setHotKeys.
     */
    private float measureBubbleWidth(TextView bubble, String key) {
        float textWidth = bubble.getPaint().measureText(key);
        return textWidth + getDimenPx(R.dimen.search_bubble_padding) * 2
                + getDimenPx(R.dimen.search_bubble_margin) * 2;
    }

    /**
     * Usable row width is the screen width minus 18dp, matching the 18dp left margin given to each
     * row.
     */
    private int getScreenWidth() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels - DisplayUtil.dip2px(context, 18f);
    }

    /**
     * Bubble fill colors; each bubble picks one at random.
     */
    private static final int[] BUBBLE_COLORS = new int[] {
            -488447, -15361032,
            -16261518, -16720474,
            -14695683, -15873062,
            -8616196, -502700,
    };

    public NewHotKeyView(Context context) {
        super(context);
        this.context = context;
    }

    public NewHotKeyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public NewHotKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Appends views on every call without removing earlier ones, so calling it twice stacks two
     * blocks; hotKeys must not be null.
     */
    public void setHotKeys(int hotKeyMsgBgRes,
            int searchTip, List<KeywordItem> hotKeys) {

        Random rand = new Random();
        LinearLayout.LayoutParams titleLinearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLinearParams.setMargins(
                getResources().getDimensionPixelSize(R.dimen.search_recommend_msg_marginLeft),
                getResources().getDimensionPixelSize(R.dimen.search_recommend_msg_margintop),
                context.getResources().getDimensionPixelSize(R.dimen.search_recommend_msg_marginRight),
                context.getResources().getDimensionPixelSize(R.dimen.search_recommend_msg_marginBottom));

        this.setOrientation(VERTICAL);

        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(hotKeyMsgBgRes);

        TextView hotKeyMsgView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        hotKeyMsgView.setText(searchTip);
        hotKeyMsgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPx(R.dimen.search_tips_textSize));
        hotKeyMsgView.setGravity(Gravity.CENTER);
        hotKeyMsgView.setLayoutParams(params);
        hotKeyMsgView.setTextColor(getResources().getColor(R.color.search_recommend_msg));

        LinearLayout titleLinearLayout = new LinearLayout(getContext());
        titleLinearLayout.setLayoutParams(titleLinearParams);
        titleLinearLayout.addView(hotKeyMsgView);
        addView(titleLinearLayout);

        View divider = new View(getContext());
        divider.setBackgroundResource(R.drawable.divider_horizontal);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        dividerParams.setMargins(0, 0, 0, DisplayUtil.dip2px(context, 10f));
        divider.setLayoutParams(dividerParams);
        addView(divider);

        // An empty list builds no rows, because the loop body, including the final addView(line),
        // never runs.
        hotKeyCount = hotKeys.size();
        bubbles = new TextView[hotKeyCount];
        LinearLayout line = new LinearLayout(getContext());
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lineParam.setMargins(DisplayUtil.dip2px(context, 18f), DisplayUtil.dip2px(
                context, 20f), 0, 0);
        // Running width of the current row, truncated to int on each addition.
        int lineWidth = 0;
        for (int i = 0; i < hotKeyCount; i++) {
            String key = hotKeys.get(i).keyword;
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setLayoutParams(lineParam);
            bubbles[i] = new TextView(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DisplayUtil.dip2px(context, 15f));

            /** 设置颜色，随机取 **/
            int index = rand.nextInt(100) % BUBBLE_COLORS.length;
            // nextInt(100) % 8 always stays within the array; for example, 53 gives index 5.
            drawable.setColor(BUBBLE_COLORS[index]);
            bubbles[i].setBackgroundDrawable(drawable);
            // The tag is read back in onClick as a KeywordItem.
            bubbles[i].setTag(hotKeys.get(i));
            bubbles[i].setText(key);
            bubbles[i].setTextColor(getResources().getColor(R.color.search_hotKey));
            bubbles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPx(R.dimen.search_bubble_textSize));
            bubbles[i].setOnClickListener(this);
            bubbles[i].setPadding((int) getDimenPx(R.dimen.search_bubble_padding), 0,
                    (int) getDimenPx(R.dimen.search_bubble_padding), 0);
            bubbles[i].setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(context, 30f));
            bubbleParams.setMargins((int) getDimenPx(R.dimen.search_bubble_margin), 0,
                    (int) getDimenPx(R.dimen.search_bubble_margin), 0);
            bubbles[i].setLayoutParams(bubbleParams);
            // The bubble's width is added before the test, so it joins the current row only if the
            // row still fits. Example: usable width 1000, row at 900, bubble 150 gives 1050, so
            // the row is closed and a new one starts at 150.
            lineWidth += measureBubbleWidth(bubbles[i], key);
            if (lineWidth <= getScreenWidth()) {
                line.addView(bubbles[i]);
            } else {
                // If the very first bubble is wider than the row, this adds the still-empty row
                // before starting a new one.
                addView(line);
                line = new LinearLayout(getContext());
                line.setLayoutParams(lineParam);
                line.addView(bubbles[i]);
                lineWidth = (int) measureBubbleWidth(bubbles[i], key);
            }

            // Rows are otherwise added only when a later bubble overflows, so the last bubble
            // flushes the current row.
            if (i == bubbles.length - 1) {
                addView(line);
            }
        }

    }

    /**
     * Only bubbles use this listener, so the tag cast holds. The stat is reported right away, not
     * when the animation ends.
     */
    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bubble_shake);
        animation.setAnimationListener(new HotKeyAnimationListener(this, v));
        v.startAnimation(animation);
        StatEvents.reportClickSearchHot(context, ((KeywordItem) v.getTag()).keyword);
    }

    int type;

    public void setType(int type) {
        this.type = type;
    }

}
