/*
 * Lets the user pick one of three pinning options from a grid, then acts on the chosen one for the
 * MyLaunch passed in. The Builder creates the three entries with the first one selected. The grid
 * adapter keeps one entry flagged and records its position in topIndex, which the submit handler
 * reads once create() has wired the buttons. Submitting dismisses the dialog and then either sends
 * a broadcast carrying the MyLaunch or opens one of two routed screens with it. The clear button
 * only dismisses the dialog.
 */
package cn.ixlemex.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.MyLaunch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶方式
 */
public class ToppingMethodDialog extends Dialog {
    public ToppingMethodDialog(Context context) {
        super(context);
    }


    public static class Builder {
        private ToppingMethodDialog mDialog;
        private View mLayout;
        private RecyclerView rv;
        private TopAdapter adapter;
        /**
         * The order of these labels fixes each option's index in topIndex and in the submit
         * switch, so reordering them changes which action runs.
         */
        private final String[] names = new String[]{"立即置顶", "计划置顶", "置顶记录"};
        /**
         * Index of the selected option; it starts at 0 to match the entry flagged at construction.
         */
        private int topIndex = 0;
        private TextView clear;
        private TextView submit;
        private MyLaunch mMyLaunch;
        private Context mContext;

        public Builder(Context context, MyLaunch myLaunch) {
            mContext = context;
            mMyLaunch = myLaunch;
            mDialog = new ToppingMethodDialog(context);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.topping_method_dialog, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            List<TopEntity> ls = new ArrayList<>();
            // Each entry's id equals its array index, and all entries start unselected before the
            // first one is flagged below.
            for (int i = 0; i < names.length; i++) {
                ls.add(new TopEntity(i, names[i], false));
            }
            ls.get(0).setFlag(true);

            rv = mLayout.findViewById(R.id.topping_method_dialog_rv);
            // Three columns place the three options in one row.
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            adapter = new TopAdapter(context, R.layout.topping_method_dialog_item, ls);
            rv.setAdapter(adapter);

            clear = mLayout.findViewById(R.id.topping_method_dialog_clear);
            submit = mLayout.findViewById(R.id.topping_method_dialog_submit);
        }

        public ToppingMethodDialog create() {
            clear.setOnClickListener((v -> mDialog.dismiss()));
            submit.setOnClickListener((v -> {
                mDialog.dismiss();
                // Index 0 sends a broadcast with the MyLaunch under the "MyLaunch" extra. Indexes
                // 1 and 2 route to the plan and record screens, passing it as "launch". Any other
                // value only dismisses the dialog.
                switch (topIndex) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setAction("cn.ixlemex.im.TOP_IMMEDIATELY");
                        intent.putExtra("MyLaunch", mMyLaunch);
                        mContext.sendBroadcast(intent);
                        break;
                    case 1:
                        ARouter.getInstance().build("/app/top/PlanToTopActivity").withSerializable("launch", mMyLaunch).navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/app/top/TopRecordActivity").withSerializable("launch", mMyLaunch).navigation();
                        break;
                }
            }));
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

        /**
         * Holds one option: its index, its label and whether it is the selected one.
         */
        private class TopEntity {
            private int id;
            private String name;
            private boolean flag;

            public TopEntity(int id, String name, boolean flag) {
                this.id = id;
                this.name = name;
                this.flag = flag;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }

        /**
         * Draws each option with the selected or unselected background and text color, chosen by
         * its flag.
         */
        private class TopAdapter extends CommonAdapter<TopEntity> {
            public TopAdapter(Context context, int layoutId, List<TopEntity> datas) {
                super(context, layoutId, datas);
            }

            @Override
            protected void convert(ViewHolder holder, TopEntity topEntity, int position) {
                holder.setBackgroundRes(R.id.topping_method_dialog_item_ll, topEntity.isFlag() ? R.drawable.topping_method_dialog_sel : R.drawable.topping_method_dialog_del);
                holder.setText(R.id.topping_method_dialog_item_name, topEntity.getName());
                holder.setTextColor(R.id.topping_method_dialog_item_name, Color.parseColor(topEntity.isFlag() ? "#333333" : "#BBBBBB"));
                // A click clears every flag, flags the clicked position, stores that position in
                // topIndex and redraws all items, so exactly one option stays selected. For
                // example, tapping the third item sets topIndex to 2, which opens the record
                // screen on submit.
                holder.itemView.setOnClickListener((v -> {
                    for (TopEntity item : mDatas)
                        item.setFlag(false);
                    mDatas.get(position).setFlag(true);
                    topIndex = position;
                    notifyDataSetChanged();
                }));
            }
        }
    }
}
