/*
 * Shows a banner carousel whose pages are images named by Integer values. Glide loads each value
 * as a resource ID. The banner library calls onCreateHolder to inflate an attract_investment_item
 * page and cache its ImageView in MyHolder, then calls onBindView for each page to load that
 * page's Integer into the cached view.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AttractInvestmentAdapter extends BannerAdapter<Integer, AttractInvestmentAdapter.MyHolder> {
    private Context mContext;

    public AttractInvestmentAdapter(Context context, List<Integer> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public MyHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the inflated root take the parent's layout
        // params, while the RecyclerView attaches the view itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.attract_investment_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindView(MyHolder holder, Integer data, int position, int size) {
        // The Glide request is tied to the context given to the constructor, not the holder's
        // view, and GlideOptions.defaultOptions() becomes its default request options.
        Glide.with(mContext).applyDefaultRequestOptions(GlideOptions.defaultOptions())
                .load(data)
                .into(holder.img);
    }

    protected class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.attract_investment_item_img);
        }
    }

}
