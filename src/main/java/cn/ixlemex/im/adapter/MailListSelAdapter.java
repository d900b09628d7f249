/*
 * Shows a menu of options, each a map with the keys icon, name, flag and dotNum. flag marks the
 * one selected option, drawn bold in the darker color, and dotNum is a count shown only when it is
 * not zero. A tap moves the selection to that option, redraws, then tells the listener. setMailDot
 * writes counts into the items at indices 2 and 3.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.FriendNotReading;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 通讯录选项适配器
 */

public class MailListSelAdapter extends CommonAdapter<Map<String, Object>> {

    /**
     * Holds only the dot view of the row bound most recently.
     */
    private TextView dotTv;
    private MailListOnClickListener mListener;

    public MailListSelAdapter(Context context, int layoutId, List<Map<String, Object>> datas, MailListOnClickListener listener) {
        super(context, layoutId, datas);
        this.mListener = listener;
    }


    @Override
    protected void convert(final ViewHolder holder, Map<String, Object> item, final int position) {
        // icon must be a drawable resource id, and flag and dotNum must be present; a missing key
        // throws when it is cast and unboxed.
        holder.setImageResource(R.id.mail_list_sel_item_img, (int) item.get("icon"));
        holder.setText(R.id.mail_list_sel_item_tv, item.get("name") + "");

        if ((boolean) item.get("flag")) {
            holder.setTextColor(R.id.mail_list_sel_item_tv, Color.parseColor("#333333"));

        } else {
            holder.setTextColor(R.id.mail_list_sel_item_tv, Color.parseColor("#999999"));

        }
        holder.setTypeface(Typeface.defaultFromStyle((boolean) item.get("flag") ? Typeface.BOLD : Typeface.NORMAL), R.id.mail_list_sel_item_tv);

        dotTv = holder.getView(R.id.mail_list_sel_item_dot);
        int dotNum = (int) item.get("dotNum");
        // A count of 0 hides the dot, but the number is still written as text.
        dotTv.setVisibility(dotNum == 0 ? View.GONE : View.VISIBLE);
        dotTv.setText(String.valueOf(item.get("dotNum")));

        holder.itemView.setOnClickListener(view -> {
            // Every flag is cleared before the tapped one is set, so exactly one option stays
            // selected. The listener is called after the redraw is requested.
            for (Map<String, Object> temp : mDatas) {
                temp.put("flag", false);
            }
            mDatas.get(position).put("flag", true);
            notifyDataSetChanged();
            mListener.click(position);

        });
    }


    /*-----------------------------------刷新数量-----------------------------------*/

    public void setMailDot(FriendNotReading friendNotReading) {
        // Needs at least four items: index 2 takes getNoFollowReadNumber and index 3 takes
        // getNoReadNumber.
        mDatas.get(2).put("dotNum", friendNotReading.getNoFollowReadNumber());
        mDatas.get(3).put("dotNum", friendNotReading.getNoReadNumber());
        notifyDataSetChanged();
    }


    public interface MailListOnClickListener {

        /**
         * Receives the index of the tapped option.
         */
        void click(int position);
    }

}
