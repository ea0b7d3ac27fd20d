/*
 * Keeps a list of Tag objects and turns each into a chip view. addTags and remove change the list,
 * then drawTags drops every child and rebuilds them in list order, fixing each tag's index into
 * its click handlers. onMeasure and onLayout share one wrapping rule: chips run left to right with
 * spacing between them, and a chip that would pass the content width starts a new line below the
 * tallest chip of the current one. Sizes in dp become pixels once, in the constructor.
 */
package com.obledor.obledor.widgets.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obledor.obledor.widgets.font.ObleDorFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags as rounded chips that flow left to right and wrap onto new lines. A tap on a chip
 * goes to the OnTagClickListener; a tap on the delete indicator of a deletable tag goes to the
 * OnTagDeleteListener, which decides whether to remove it.
 */
public class TagView extends ViewGroup {

    /**
     * Label of the delete indicator placed after a deletable tag's text.
     */
    private static final String DELETE_INDICATOR = "\u00D7";
    /**
     * Given in sp, so both the label and the indicator follow the user's font scale.
     */
    private static final int TEXT_SIZE_SP = 14;

    /**
     * Child i always shows tags.get(i) once drawTags has run.
     */
    private final List<Tag> tags = new ArrayList<>();
    /**
     * Pixel gap between chips on a line and between lines. It is part of the wrap test in both
     * onMeasure and onLayout.
     */
    private final int spacing;
    private final int paddingHorizontal;
    private final int paddingVertical;

    private OnTagClickListener onTagClickListener;
    private OnTagDeleteListener onTagDeleteListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These are pixel values fixed at construction. For example, at density 2.0, dp(6) gives
        // 12 and dp(5) gives 10.
        spacing = dp(6);
        paddingHorizontal = dp(10);
        paddingVertical = dp(5);
    }

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView tagView, Tag tag, int position);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener onTagDeleteListener) {
        this.onTagDeleteListener = onTagDeleteListener;
    }

    /**
     * Appends the tags after the ones already shown.
     */
    public void addTags(List<Tag> list) {
        // A null list returns without redrawing. An empty list still triggers a full rebuild.
        if (list == null) {
            return;
        }
        // Tags are stored by reference, and their fields are read only when a chip is built.
        tags.addAll(list);
        drawTags();
    }

    /**
     * Removes the tag at position; an out-of-range position is ignored.
     */
    public void remove(int position) {
        if (position < 0 || position >= tags.size()) {
            return;
        }
        // Later tags shift down by one index, which is why all chips are rebuilt instead of
        // removing a single child.
        tags.remove(position);
        drawTags();
    }

    /**
     * Rebuilds all chips, so the positions passed to the listeners always match the list.
     */
    private void drawTags() {
        // Clearing first keeps each child index equal to its list index, so every change rebuilds
        // all n views.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(createChip(tags.get(i), i));
        }
    }

    /**
     * position is captured by both listeners and stays valid only until the next drawTags.
     */
    private View createChip(final Tag tag, final int position) {
        LinearLayout chip = new LinearLayout(getContext());
        chip.setOrientation(LinearLayout.HORIZONTAL);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        GradientDrawable background = new GradientDrawable();
        // radius is used as pixels with no dp conversion.
        background.setColor(tag.layoutColor);
        background.setCornerRadius(tag.radius);
        chip.setBackground(background);

        TextView textView = new TextView(getContext());
        textView.setText(tag.text);
        textView.setTextColor(tag.tagTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        ObleDorFont.newInstance(getContext()).setB6(textView);
        chip.addView(textView);

        // The listener field is read at click time, so a listener set after addTags still gets
        // clicks. The whole chip, padding included, is the target.
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position);
                }
            }
        });

        if (tag.isDeletable) {
            TextView deleteView = new TextView(getContext());
            deleteView.setText(DELETE_INDICATOR);
            deleteView.setTextColor(tag.deleteIndicatorColor);
            deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            // Only left padding, so the indicator sits paddingHorizontal away from the label.
            deleteView.setPadding(paddingHorizontal, 0, 0, 0);
            // The tag is not removed here. The listener has to call remove(position) itself.
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTagDeleteListener != null) {
                        onTagDeleteListener.onTagDeleted(TagView.this, tag, position);
                    }
                }
            });
            chip.addView(deleteView);
        }
        return chip;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED width means no limit, so every chip stays on one line. Otherwise the limit
        // is the spec size minus horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Math.max keeps the AT_MOST size from going negative when padding exceeds the spec
            // width. Height is left unconstrained.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            // The lineWidth > 0 test places a chip wider than maxWidth on its own line instead of
            // opening an empty line first. Example: maxWidth 200, spacing 12, chips 120 and 90:
            // 120 + 12 + 90 = 222 > 200, so the second chip wraps and height grows by the first
            // line's height plus 12.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between chips, never before the first chip of a line.
            lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last line with no trailing spacing. With no children, height stays 0.
        height += lineHeight;

        // Outside EXACTLY mode the width hugs the widest line. resolveSize then clamps it to an
        // AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Based on the final bounds, not the measured width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already holds the previous chip's trailing spacing, so this matches the onMeasure
            // test and breaks lines at the same chips when the final width equals the measured
            // one.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Chips are top-aligned within a line. A shorter chip is not centred.
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private int dp(int value) {
        // The cast truncates, so dp(5) at density 1.5 gives 7, not 7.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
