package cn.ixlemex.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.entity.TopRecord;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.ui.top.TopRecordActivity;
import cn.ixlemex.im.utils.ApiContent;

import com.blankj.utilcode.util.ImageUtils;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 记录哪天置顶
 */
public class TopRecordAdapter extends CommonAdapter<TopRecord> {
    /**
     * Supplies the invitationId sent with every nested-list page request.
     */
    private MyLaunch mLaunch;
    private int page = 1;

    /**
     * One right-side menu item: the recovery icon scaled to 90x90 px, width from sw_del_1. Height
     * -1 fills the row. The text is transparent so only the image shows.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.sw_del_1);
        Bitmap bm = ImageUtils.getBitmap(R.mipmap.recovery);
        bm = ImageUtils.scale(bm, 90, 90);
        BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), bm);
        SwipeMenuItem del = new SwipeMenuItem(mContext)
                .setImage(bd)
                .setTextColor(Color.TRANSPARENT)
                .setWidth(width)
                .setHeight(-1);
        rightMenu.addMenuItem(del);
    };

    private Handler mHandler;

    public TopRecordAdapter(Context context, int layoutId, List<TopRecord> datas, MyLaunch launch, Handler handler) {
        super(context, layoutId, datas);
        mLaunch = launch;
        mHandler = handler;
    }

    @Override
    protected void convert(ViewHolder holder, TopRecord item, int position) {
        // The first four digits are the year and the rest the month part, e.g. 123456 becomes
        // "1234-56". Fewer than four digits throws.
        String time = String.valueOf(item.getTopYearMothod());
        holder.setText(R.id.top_record_date_time, time.substring(0, 4) + "-" + time.substring(4));
        SwipeRecyclerView srlv = holder.getView(R.id.top_record_date_srv);
        // SwipeRecyclerView takes the menu creator and listener only before its first adapter, so
        // a row view gets them on its first bind; the listener reads the row's current list, month
        // and footer. Its one decoration is added then too, as each one added widens the spacing.
        boolean firstBind = srlv.getOriginAdapter() == null;
        if (firstBind) srlv.setSwipeMenuCreator(swipeMenuCreator);
        srlv.setLayoutManager(new LinearLayoutManager(mContext));
        // 添加ItemDecoration，这是一个纵向的。
        if (firstBind) srlv.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, 0, 30));
        // Each outer row gets its own inner adapter, starting empty until refreshData fills it.
        TopRecordListAdapter adapter = new TopRecordListAdapter(mContext,
                R.layout.top_record_list_item, new ArrayList<>(), this);
        // Footer view acting as "load more": a click requests the page after the one this row last
        // requested, which refreshData keeps as the footer's tag.
        View view = LayoutInflater.from(mContext).inflate(R.layout.top_record_list_all, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(v -> refreshData(srlv, adapter, (int) view.getTag() + 1, item, view));
        // Footers outlast setAdapter, so a row view bound again drops the footer of its earlier
        // bind (kept as the list's tag), which served that bind's list and month.
        if (srlv.getTag() != null) srlv.removeFooterView((View) srlv.getTag());
        srlv.setTag(view);
        if (firstBind) srlv.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            if (menuBridge.getDirection() == SwipeRecyclerView.RIGHT_DIRECTION) {
                // adapterPosition indexes the inner adapter's data, not the outer list.
                TopRecordListAdapter shown = (TopRecordListAdapter) srlv.getOriginAdapter();
                TopRecord record = shown.getDatas().get(adapterPosition);
                delPlanTOP(srlv, shown, mDatas.get(holder.getAdapterPosition()), record, (View) srlv.getTag());
            }
        });
        srlv.setAdapter(adapter);
        // The first page is fetched every time the row is bound.
        refreshData(srlv, adapter, page, item, view);
    }

    /**
     * 刷新数据
     *
     * @param srlv
     * @param topRecordListAdapter
     * @param page
     * @param topRecord
     * @param view
     */
    private void refreshData(SwipeRecyclerView srlv, TopRecordListAdapter topRecordListAdapter, final int page, TopRecord topRecord, View view) {
        view.setTag(page);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("curPage", page);
        // The footer logic in onSuccess compares against this page size of 5.
        paramsMap.put("pageSize", 5);
        paramsMap.put("invitationId", mLaunch.getId());
        paramsMap.put("topYearMothod", topRecord.getTopYearMothod());
        RetrofitFactory.INSTANCE.isToken(true).
                create(HttpService.class).
                getPlanTopListDesc(paramsMap).
                subscribeOn(Schedulers.io()).
                observeOn(Schedulers.from(command -> ApiContent.INSTANCE.getActivity().runOnUiThread(command))).
                subscribe(new BaseObserver<ResponseEntity<List<TopRecord>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<TopRecord>> result) {
                        // Page 1 replaces this row's records, and later pages append to the ones
                        // its own list shows.
                        List<TopRecord> itemList = new ArrayList<>(topRecordListAdapter.getDatas());
                        if (page == 1) {
                            itemList = result.getData();
                        } else {
                            itemList.addAll(result.getData());
                        }
                        topRecordListAdapter.setDatas(itemList);
                        // The footer is considered only once more than 4 records are shown. It is
                        // added if absent, then removed when the latest page returned fewer than
                        // 5, meaning no more pages.
                        if (itemList.size() > 4) {
                            if (srlv.getFooterCount() <= 0) {
                                srlv.addFooterView(view);
                            }
                            if (result.getData().size() < 5 && srlv.getFooterCount() > 0) {
                                srlv.removeFooterView(view);
                            }
                        }
                    }
                });
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDatas(List<TopRecord> datas) {
        // A null list is ignored and the current contents stay.
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除
     *
     * @param srlv
     * @param topRecordListAdapter
     * @param oldItem
     * @param item
     * @param view
     */
    private void delPlanTOP(SwipeRecyclerView srlv, TopRecordListAdapter topRecordListAdapter, TopRecord oldItem, TopRecord item, View view) {
        // A null record does nothing.
        if (item != null) {
            RetrofitFactory.
                    INSTANCE.
                    isToken(true).
                    create(HttpService.class).
                    deletePlanTop(item.getId()).
                    subscribeOn(Schedulers.io()).
                    observeOn(Schedulers.from(command -> ApiContent.INSTANCE.getActivity().runOnUiThread(command))).
                    subscribe(new BaseObserver<ResponseEntity<String>>() {
                        @Override
                        public void onSuccess(ResponseEntity<String> result) {
                            // When the deleted entry was the only one shown, message exitCount goes to
                            // the handler. handleMessage is called directly on this thread, not
                            // queued.
                            if (1 == topRecordListAdapter.getItemCount()) {
                                Message message = new Message();
                                message.what = TopRecordActivity.exitCount;
                                mHandler.handleMessage(message);
                            }
                            // Reloads from page 1 so the list matches the server after deletion.
                            refreshData(srlv, topRecordListAdapter, 1, oldItem, view);
                        }
                    });
        }
    }
}
