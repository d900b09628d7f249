/*
 * Shows one section's task rows from maps built by MissionCenterAdapter, reading the keys img,
 * title, jf, txt and flag. The flag sets the look of the right-hand button and whether it can be
 * tapped. A tap picks a route by the row's image resource id, either opening a screen through
 * ARouter or switching a page in the hosting MissionCenterActivity.
 */
package cn.ixlemex.im.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.ui.me.MissionCenterActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;
import java.util.Map;

public class MissionCenterItemAdapter extends RecyclerView.Adapter<MissionCenterItemAdapter.MyHolder> {

    private Activity activity;
    private List<Map<String, Object>> lists;

    public MissionCenterItemAdapter(Activity activity, List<Map<String, Object>> lists) {
        this.activity = activity;
        this.lists = lists;
    }

    @Override
    public MissionCenterItemAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_center_item, parent, false);
        return new MissionCenterItemAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MissionCenterItemAdapter.MyHolder holder, int position) {
        // The casts need img to hold an Integer and flag a Boolean; a missing key throws here
        // during binding.
        Map<String, Object> map = lists.get(position);
        holder.img.setImageResource((Integer) map.get("img"));
        holder.title.setText(map.get("title").toString());
        holder.jf.setText(map.get("jf").toString());
        holder.rTxt.setText(map.get("txt").toString());
        boolean flag = (Boolean) map.get("flag");
        // A done task (flag true) disables the button, so its click listener does not fire, and it
        // gets the sel_sh background with grey text. An open task stays enabled with darker text.
        holder.rTxtLl.setEnabled(!flag);
        holder.rTxtLl.setBackgroundResource(flag ? R.drawable.mission_center_item_sel_sh : R.drawable.mission_center_item_end_sh);
        holder.rTxt.setTextColor(Color.parseColor(flag ? "#999999" : "#333333"));
        holder.rTxtLl.setOnClickListener(view -> {
            // The image id doubles as the task key, so two tasks that share an image open the same
            // target. An id not listed here does nothing.
            switch ((int) map.get("img")) {
                case R.mipmap.bangding:
                    ARouter.getInstance().build("/app/me/BindPhoneActivity").navigation();
                    break;
                case R.mipmap.renzheng:
                    ARouter.getInstance().build("/app/me/RealNameActivity").navigation();
                    break;
                case R.mipmap.qiandao:
                    ARouter.getInstance().build("/app/me/MyPointsActivity").navigation();
                    break;
                case R.mipmap.yaoqing:
                    ARouter.getInstance().build("/app/me/MyShareActivity").navigation();
                    break;
                case R.mipmap.wf_1:
                    ARouter.getInstance().build("/app/add/PostActivity").navigation();
                    break;
                // This case and the next cast the activity to MissionCenterActivity, so the
                // adapter must be built with that activity or the tap throws a ClassCastException.
                case R.mipmap.fbp:
                    ((MissionCenterActivity) activity).toPage(2);
                    break;
                case R.mipmap.xinzeng:
                    ((MissionCenterActivity) activity).toPage(1);
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return lists == null ? 0 : lists.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView jf;
        TextView rTxt;
        ImageView img;
        LinearLayout rTxtLl;

        public MyHolder(View view) {
            super(view);
            img = view.findViewById(R.id.mci_img);
            title = view.findViewById(R.id.mci_title);
            jf = view.findViewById(R.id.mci_jf);
            rTxt = view.findViewById(R.id.mci_txt);
            rTxtLl = view.findViewById(R.id.mci_txt_ll);
        }
    }
}
