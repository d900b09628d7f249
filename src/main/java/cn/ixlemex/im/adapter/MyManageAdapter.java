/*
 * Lists entry rows of an icon and a name from maps with the keys icon and name. Taps on the first
 * four rows are reported to a Handler that the owner supplies. The owner gives the list and the
 * handler at construction, and the adapter only reads the list.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.ui.MeFragment;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class MyManageAdapter extends RecyclerView.Adapter<MyManageAdapter.MyHolder> {

    private Context context;
    private List<Map<String, Object>> datas;
    private Handler handler;

    public MyManageAdapter(Context context, List<Map<String, Object>> list, Handler handler) {
        this.context = context;
        this.datas = list;
        this.handler = handler;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_manage_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Map<String, Object> map = datas.get(position);
        // Glide loads whatever value the icon key holds, using the shared default options from
        // GlideOptions.
        Glide.with(context)
                .applyDefaultRequestOptions(GlideOptions.defaultOptions())
                .load(map.get("icon"))
                .into(holder.iv);
        // The concatenation turns a missing name into the text null instead of failing.
        holder.tv.setText("" + map.get("name"));
        // The listener captures the position at bind time, so it reports the row's index as it was
        // when bound.
        holder.itemView.setOnClickListener(view -> {
            Message m = new Message();
            // Only the first four positions send a message, using MeFragment's codes hyCount to rwCount
            // for positions 0 to 3. The receiving handler must use the same values, and further
            // rows do nothing when tapped.
            switch (position) {
                case 0:
                    m.what = MeFragment.hyCount;
                    // handleMessage is called directly, so the handler runs the message at once on
                    // the click's thread instead of going through its message queue.
                    handler.handleMessage(m);
                    break;
                case 1:
                    m.what = MeFragment.fbCount;
                    handler.handleMessage(m);
                    break;
                case 2:
                    m.what = MeFragment.fxCount;
                    handler.handleMessage(m);
                    break;
                case 3:
                    m.what = MeFragment.rwCount;
                    handler.handleMessage(m);
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;

        public MyHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.my_manage_item_iv);
            tv = view.findViewById(R.id.my_manage_item_tv);
        }
    }
}
