/*
 * Shows up to nine image URLs in a grid of square cells. setImageUrls trims or adds child
 * ImageViews to match the URL count, starts a Glide load into each child and requests layout.
 * onMeasure sizes every child to one cell, and onLayout places children row by row using
 * columns(count), so the layout's look depends only on the child count and the measured width.
 */
package cn.ixlemex.im.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈九宫格图片：一张图占两格宽，四张图排成两列，其余三列；最多九张
 */
public class WeChatFriendsCircleImageLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    /**
     * Kept in child order so index i is the view showing mUrls.get(i); it is rebuilt on each
     * setImageUrls.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final List<String> mUrls = new ArrayList<>();
    private WeChatFriendsCircleListener mListener;
    private int mGap;

    public WeChatFriendsCircleImageLayout(Context context) {
        super(context);
        initView(context);
    }

    public WeChatFriendsCircleImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeChatFriendsCircleImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the first nine URLs; a null or empty list hides the layout. The ImageViews of an
     * earlier list are reused, since rows of a list are rebound.
     */
    public void setImageUrls(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            // Only the first MAX_COUNT URLs are copied; a list of 12 shows 9.
            mUrls.addAll(urls.subList(0, Math.min(urls.size(), MAX_COUNT)));
        }
        while (getChildCount() > mUrls.size()) {
            View view = getChildAt(getChildCount() - 1);
            // Clearing the Glide request before removal stops a pending load from landing in a
            // detached view.
            Glide.with(this).clear(view);
            removeView(view);
        }
        while (getChildCount() < mUrls.size()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The position is read with indexOfChild at click time, and the listener gets copies
            // of both lists, so its changes do not touch the grid's state.
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItmeClick(new ArrayList<>(mImageViews), new ArrayList<>(mUrls), indexOfChild(v));
                }
            });
            addView(imageView);
        }
        mImageViews.clear();
        for (int i = 0; i < mUrls.size(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            mImageViews.add(imageView);
            Glide.with(this).load(mUrls.get(i)).apply(GlideOptions.defaultOptions()).into(imageView);
        }
        // An empty or null list gives GONE, so the row takes no space.
        setVisibility(mUrls.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }

    public void setOnWeChatFriendsCircleListener(WeChatFriendsCircleListener listener) {
        mListener = listener;
    }

    private int columns(int count) {
        if (count == 1) {
            return 1;
        }
        // Counts other than 1 and 4 always get three columns, so five images make two rows of 3
        // and 2.
        return count == 4 ? 2 : 3;
    }

    private int cellSize(int width, int count) {
        // The cell is one third of the width left after padding and two gaps; at width 330 and gap
        // 12 it is (330 - 24) / 3 = 102.
        int cell = (width - getPaddingLeft() - getPaddingRight() - 2 * mGap) / 3;
        // A single image spans two cells plus the gap between them, 2 * 102 + 12 = 216 in that
        // example.
        return count == 1 ? 2 * cell + mGap : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With no children the height is zero.
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        // Clamped at zero so that a width narrower than the padding and gaps gives no negative
        // spec.
        int size = Math.max(0, cellSize(width, count));
        int sizeSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(sizeSpec, sizeSpec);
        }
        int columns = columns(count);
        int rows = (count + columns - 1) / columns;
        // Rows of cells with gaps between them: five images at size 102 and gap 12 give 2 * 102 +
        // 12 = 216 plus padding.
        int height = getPaddingTop() + getPaddingBottom() + rows * size + (rows - 1) * mGap;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int columns = Math.max(1, columns(count));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Uses the size given in onMeasure, so four images take two cells per row and leave
            // the third column empty.
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + mGap);
            int top = getPaddingTop() + (i / columns) * (size + mGap);
            child.layout(left, top, left + size, top + size);
        }
    }

    /**
     * views are the grid's ImageViews in order, urls the shown URLs, position the tapped index.
     */
    public interface WeChatFriendsCircleListener {
        void onItmeClick(List<ImageView> views, List<String> urls, int position);
    }
}
