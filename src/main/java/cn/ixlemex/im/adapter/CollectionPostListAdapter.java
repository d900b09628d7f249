/*
 * Lists collected posts (MyLaunch) with an optional first-picture thumbnail, a picture count,
 * content, creation time and status markers. A status of 2 shows one marker view. A status of 1
 * shows a topping layout; tapping it opens a ToppingMethodDialog for that post. setDatas swaps the
 * contents of the backing list and redraws.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.dialog.ToppingMethodDialog;
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollectionPostListAdapter extends CommonAdapter<MyLaunch> {
    public CollectionPostListAdapter(Context context, int layoutId, List<MyLaunch> datas) {
        super(context, layoutId, datas);
    }
    public void setDatas(List<MyLaunch> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    protected void convert(ViewHolder holder, MyLaunch post, int position) {
        if (null !=post){
            ImageView icon = holder.getView(R.id.my_collection_post_icon);
            TextView num = holder.getView(R.id.my_collection_post_num);
            // A null or empty picture list hides both the thumbnail and the count. Otherwise only
            // the first picture is loaded, and the count covers all of them: 3 pictures give
            // "共3张".
            if (null != post.getPic() && post.getPic().size() > 0) {
                icon.setVisibility(View.VISIBLE);
                Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions())
                        .load(post.getPic().get(0))
                        .into(icon);
                num.setVisibility(View.VISIBLE);
                num.setText("共"+ post.getPic().size()+"张");
            }else {
                icon.setVisibility(View.GONE);
                num.setVisibility(View.GONE);
            }
            // The date view is hidden on every row of this list.
            holder.getView(R.id.my_collection_post_date).setVisibility(View.GONE);
            // Status picks the markers: 2 shows my_collection_post_jj, 1 shows the
            // my_collection_post_zd layout, and any other value hides both.
            holder.getView(R.id.my_collection_post_jj).setVisibility(post.getStatus()==2? View.VISIBLE:View.GONE);
            LinearLayout topToping =holder.getView(R.id.my_collection_post_zd);
            topToping.setVisibility(post.getStatus()==1? View.VISIBLE:View.GONE);
            holder.setText(R.id.my_collection_post_des, post.getContent());
            holder.setText(R.id.my_collection_post_time, post.getCreateTime());
            // The listener is attached on every bind, even while the layout is hidden, and
            // captures this row's post for the dialog's builder.
            topToping.setOnClickListener( view-> {
                new ToppingMethodDialog.Builder(mContext,post).create().show();
            });
        }
    }
}
