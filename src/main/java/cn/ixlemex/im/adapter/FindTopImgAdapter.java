/*
 * Feeds a banner carousel with FindTopImg entries, loading each entry's picture URL through Glide
 * into a RoundImageView. The constructor hands the list to BannerAdapter, then copies a non-null
 * list into the adapter's data through setData. onCreateHolder inflates banner_item pages, and
 * onBindView loads each page's picture using the stored context.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.FindTopImg;
import cn.ixlemex.im.image.RoundImageView;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindTopImgAdapter extends BannerAdapter<FindTopImg, FindTopImgAdapter.FindTopImgHolder> {
    private List<FindTopImg>datas;
    private Context context;

    public FindTopImgAdapter(Context context, List<FindTopImg> datas) {
        super(datas);
        // For a null list, setData is skipped and only the local datas field gets an empty list,
        // avoiding addAll on null.
        if (null ==datas){
                this.datas=new ArrayList<>();
        }else {
            setData(datas);
        }
        this.context=context;
    }

    /**
     * Replaces the contents of the inherited mDatas in place and redraws. A null list makes addAll
     * throw NullPointerException.
     */
    public void setData(List<FindTopImg> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public FindTopImgHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.banner_item, parent, false);
            return new FindTopImgHolder(view);
    }

    @Override
    public void onBindView(FindTopImgHolder holder, FindTopImg data, int position, int size) {
        // The load uses the context stored by the constructor together with the default
        // GlideOptions.
        Glide
                .with(context)
                .applyDefaultRequestOptions(GlideOptions.defaultOptions())
                .load(data.getPic())
                .into(holder.img);
    }

    class FindTopImgHolder extends RecyclerView.ViewHolder {
        RoundImageView img;

        public FindTopImgHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires banner_item_img in the layout to be a RoundImageView, or
            // construction throws ClassCastException.
            img = (RoundImageView) itemView.findViewById(R.id.banner_item_img);
        }
    }
}
