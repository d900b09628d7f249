/*
 * Binds a user's published posts into rows that show the first picture with a picture count, the
 * text, the creation time and two status views. setDatas replaces the list and redraws every row.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.HisRelease;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 他的发布列表适配器
 */
public class HisReleaseAdapter extends CommonAdapter<HisRelease> {


    public HisReleaseAdapter(Context context, int layoutId, List<HisRelease> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Clears the adapter's own list, copies the given items into it, then redraws all rows.
     */
    public void setDatas(List<HisRelease> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, HisRelease item, int position) {
        if (item != null) {
            //显示图片
            ImageView picImage = holder.getView(R.id.my_collection_post_icon);
            TextView numTv = holder.getView(R.id.my_collection_post_num);
            // When there are pictures, only the first is loaded and the label shows the total, so
            // 4 pictures give "共4张". A null or empty list hides both views, so a recycled row
            // keeps no old image.
            if (item.getPic() != null && item.getPic().size() > 0) {
                picImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(item.getPic().get(0)).into(picImage);
                numTv.setVisibility(View.VISIBLE);
                numTv.setText("共" + item.getPic().size() + "张");
            } else {
                picImage.setVisibility(View.GONE);
                numTv.setVisibility(View.GONE);
            }

            // Both views are always hidden in this list.
            holder.getView(R.id.my_collection_post_dot).setVisibility(View.GONE);
            holder.getView(R.id.my_collection_post_rl).setVisibility(View.GONE);

            holder.setText(R.id.my_collection_post_des, item.getContent());
            // The creation time goes into both the time view and the date view unchanged.
            holder.setText(R.id.my_collection_post_time, item.getCreateTime());

            TextView dateTv = holder.getView(R.id.my_collection_post_date);
            dateTv.setText(item.getCreateTime());

            TextView rejectedTv = holder.getView(R.id.my_collection_post_jj);
            // Status 2 shows rejectedTv and status 1 shows topLl. Any other status hides both.
            rejectedTv.setVisibility(item.getStatus() == 2 ? View.VISIBLE : View.GONE);

            LinearLayout topLl = holder.getView(R.id.my_collection_post_zd);
            topLl.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
