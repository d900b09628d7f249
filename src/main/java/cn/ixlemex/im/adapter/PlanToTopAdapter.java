/*
 * Binds each PlanTop row, showing its time and a label for its day count, and lets the user change
 * either through a picker that writes the choice back into the row's entry in the adapter's list.
 * Day-count options are parsed once, in the constructor, from the plan_top_count string array into
 * label and number pairs, which back both the label lookup and the picker's list. setDatas flags a
 * row so its delete control shows and appends a fresh row, and getPlanTop hands the edited list to
 * the caller.
 */
package cn.ixlemex.im.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.DateTimePicker;
import cn.addapp.pickers.picker.SinglePicker;
import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.PlanTop;

import com.blankj.utilcode.util.TimeUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布规划邀请函，设置日期和频率
 */
public class PlanToTopAdapter extends CommonAdapter<PlanTop> {
    /**
     * Each entry holds the label at [0] and the day count as text at [1], in resource order;
     * entries must contain a comma, as [1] is parsed as an int.
     */
    private List<String[]> countOptions;
    private Activity mActivity;

    public PlanToTopAdapter(Activity context, int layoutId, List<PlanTop> datas) {
        super(context, layoutId, datas);
        // super(...) stores the context in mContext, which getCounts reads, so this call must come
        // after it.
        this.countOptions = getCounts();
        mActivity = context;
    }

    @Override
    protected void convert(ViewHolder holder, PlanTop item, final int position) {
        LinearLayout planToDel = holder.getView(R.id.plan_to_top_list_item_del);
        // The delete control shows only on rows whose flag is set, which setDatas does for the row
        // it is given.
        planToDel.setVisibility(item.isFlag() ? View.VISIBLE : View.GONE);
        TextView planToTopTime = holder.getView(R.id.plan_to_top_list_item_time);
        planToTopTime.setText(item.getTime());
        TextView planToTopDate = holder.getView(R.id.plan_to_top_list_item_date);
        // A day count that matches no option shows as an empty label.
        planToTopDate.setText(getCountStr(item.getDayCount()));
        holder.setOnClickListener(R.id.plan_to_top_list_item_date, v -> {
            // Picker entries come from getCountStrs in the same order as countOptions, so the
            // picked index maps straight back to a countOptions entry.
            SinglePicker<String> picker = new SinglePicker<>(mActivity, getCountStrs());
            picker.setCanLoop(false);//禁用循环
            picker.setTextSize(16);
            picker.setWheelModeEnable(false);
            picker.setItemWidth(200);
            picker.setOnItemPickListener((index, label) -> {
                // The picked index selects the countOptions entry, whose second field gives the
                // number stored.
                int dayCount = Integer.valueOf(countOptions.get(index)[1]);
                planToTopDate.setText(getCountStr(dayCount));
                // Writing into mDatas at the bound position is what makes the pick visible through
                // getPlanTop.
                mDatas.get(position).setDayCount(dayCount);
            });
            picker.show();
        });
        holder.setOnClickListener(R.id.plan_to_top_list_item_time, v -> {
            // The "now" string is split on the space into date and clock parts, then on '-' and
            // ':' into year, month, day and hour, minute, second fields.
            String[] time = TimeUtils.getNowString().split(" ");
            String[] todayTime = time[0].split("-");
            String[] nowTime = time[1].split(":");
            DateTimePicker picker = new DateTimePicker(mActivity, 3);
            // Starting the range today keeps past dates out of the picker.
            picker.setDateRangeStart(Integer.parseInt(todayTime[0]), Integer.parseInt(todayTime[1]), Integer.parseInt(todayTime[2]));//今天开始
            picker.setDateRangeEnd(2036, 12, 31);
            // The picker opens on the current date, hour and minute.
            picker.setSelectedItem(Integer.parseInt(todayTime[0]), Integer.parseInt(todayTime[1]), Integer.parseInt(todayTime[2]), Integer.parseInt(nowTime[0]), Integer.parseInt(nowTime[1]));
            picker.setCanLinkage(false);
            picker.setWeightEnable(true);
            LineConfig config = new LineConfig();
            config.setColor(Color.BLUE);//线颜色
            config.setAlpha(120);//线透明度
            config.setVisible(true);//VISIBLE:显示  GONE:隐藏
            picker.setLineConfig(config);
            picker.setOnDateTimePickListener((DateTimePicker.OnYearMonthDayTimePickListener) (year, month, day, hour, minute) -> {
                // The picker stops at minutes, so the seconds field is taken from the current
                // clock at the moment of picking.
                String pickedTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + TimeUtils.getNowString().split(" ")[1].split(":")[2];
                planToTopTime.setText(pickedTime);
                mDatas.get(position).setTime(pickedTime);
            });
            picker.show();
        });
        planToDel.setOnClickListener(v -> {
            // Removes by the position captured at bind time, then redraws the whole list.
            mDatas.remove(position);
            notifyDataSetChanged();
        });
    }

    /**
     * 设置数据
     *
     * @param position
     */
    public void setDatas(int position) {
        // The appended row starts with a count of 1, the current time and an unset flag, so its
        // delete control stays hidden until a later call flags it.
        mDatas.get(position).setFlag(true);
        mDatas.add(new PlanTop(1, TimeUtils.getNowString(), false));
        notifyDataSetChanged();
    }

    public List<PlanTop> getPlanTop() {
        // Returns the adapter's own list, so picker edits and removals are already in it.
        return mDatas;
    }

    /**
     * Linear search in option order; the first entry with a matching number wins, and an empty
     * string is returned when none match.
     */
    private String getCountStr(int count) {
        String str = "";
        for (String[] entity : countOptions) {
            if (count == Integer.valueOf(entity[1])) {
                str = entity[0];
                break;
            }
        }
        return str;
    }

    /**
     * Labels keep countOptions' order, which the pick listener relies on to map an index back.
     */
    private List<String> getCountStrs() {
        List<String> temp = new ArrayList<>();
        for (String[] entity : countOptions) {
            temp.add(entity[0]);
        }
        return temp;
    }

    /**
     * 解析String
     *
     * @return
     */
    private List<String[]> getCounts() {
        // Each resource string is split on commas; a label containing a comma would shift the
        // number out of [1].
        List<String[]> countStr = new ArrayList<>();
        for (String entity : Arrays.asList(mContext.getResources().getStringArray(R.array.plan_top_count))) {
            countStr.add(entity.split(","));
        }
        return countStr;
    }
}
