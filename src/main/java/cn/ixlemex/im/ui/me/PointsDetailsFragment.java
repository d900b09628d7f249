/*
 * Lists one tab's points records in a RecyclerView and fetches them page by page when the hosting
 * activity asks. refreshData builds the query, runs it on an IO thread and handles the result on
 * the UI thread. Page 1 replaces the list and later pages append to it, then the whole list is
 * pushed into the adapter. The nested interface is how the activity learns whether more pages
 * remain.
 */
package cn.ixlemex.im.ui.me;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseFragment;
import cn.ixlemex.im.entity.PointsRecord;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class PointsDetailsFragment extends BaseFragment {

    @BindView(R.id.fpd_rv)
    RecyclerView rv;

    private PdfRvAdapter adapter;
    /**
     * Records gathered across pages for this tab: replaced when page 1 arrives and appended to
     * afterwards.
     */
    private List<PointsRecord> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_points_details;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with its own empty list; setData copies records into it.
        adapter = new PdfRvAdapter(mContext, R.layout.fragment_points_details_item, new ArrayList<PointsRecord>());
        rv.setAdapter(adapter);
    }

    /**
     * tradeType is the tab position, page is the one-based curPage and pageSize the page length;
     * the listener is called only for pages after the first.
     */
    public void refreshData(int tradeType, int page, int pageSize, PointsDetailsActivityListener mPointsDetailsActivityListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("tradeType", tradeType);
        params.put("curPage", page);
        params.put("pageSize", pageSize);
        // Results are handed to runOnUiThread of the activity held by ApiContent.INSTANCE, so the
        // adapter is updated on the main thread.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getRecord(params)
                .subscribeOn(Schedulers.io())// 子线程中进行网络请求
                .observeOn(Schedulers.from(command -> ApiContent.INSTANCE.getActivity().runOnUiThread(command)))
                .subscribe(new BaseObserver<ResponseEntity<List<PointsRecord>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<PointsRecord>> value) {
                        List<PointsRecord> records = value.getData();
                        // A first page replaces the list and does not call the listener, so the
                        // footer state is left alone on the initial load.
                        if (page == 1) {
                            datas = records;
                        } else {
                            datas.addAll(records);
                            // A short page is taken as the last: with pageSize 30, getting 12
                            // records calls onComplete, while exactly 30 calls onSuccess so
                            // another pull may follow.
                            if (records.size() < pageSize) {
                                mPointsDetailsActivityListener.onComplete();
                            } else {
                                mPointsDetailsActivityListener.onSuccess();
                            }
                        }
                        adapter.setData(datas);
                    }
                });
    }

    private class PdfRvAdapter extends CommonAdapter<PointsRecord> {

        public PdfRvAdapter(Context context, int layoutId, List<PointsRecord> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Replaces the adapter's contents with the given records and redraws every row.
         */
        public void setData(List<PointsRecord> datas) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, PointsRecord value, int position) {
            holder.setText(R.id.points_details_item_title, value.getTypeText());
            holder.setText(R.id.points_details_item_time, value.getCreateTime());
            // tradeType 1 shows the number with a minus in dark text; any other value shows a plus
            // in gold, so number 50 with tradeType 0 reads "+50".
            holder.setText(R.id.points_details_item_num, (value.getTradeType() == 1 ? "-" : "+") + value.getNumber());
            holder.setTextColor(R.id.points_details_item_num, value.getTradeType() == 1 ? Color.parseColor("#333333") : Color.parseColor("#C9A96E"));

        }
    }

    /**
     * Outcome of a load-more fetch: onSuccess when a full page came back, onComplete when it came
     * back short.
     */
    public interface PointsDetailsActivityListener {
        void onSuccess();

        void onComplete();
    }

}
