/*
 * Shows one top time per TopRecord; TopRecordAdapter creates one per month row and fills it
 * through setDatas from each page response.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.TopRecord;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 记录置顶的几点
 */
public class TopRecordListAdapter extends CommonAdapter<TopRecord> {

    private TopRecordAdapter mAdapter;

    public TopRecordListAdapter(Context context, int layoutId, List<TopRecord> datas, TopRecordAdapter adapter) {
        super(context, layoutId, datas);
        mAdapter = adapter;
    }

    @Override
    protected void convert(ViewHolder holder, TopRecord item, int position) {
        holder.setText(R.id.top_record_list_item_time, item.getTopTime());
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDatas(List<TopRecord> datas) {
        // A null list leaves the rows as they are; otherwise the existing list is cleared and
        // refilled, so the adapter keeps the same list object.
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
