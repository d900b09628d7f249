/*
 * Builds a fixed four-row task screen: row 0 shows two progress bars filled from the TaskToDate
 * totals, and rows 1 to 3 each show a titled section with a nested vertical list of task rows.
 * Each section's rows are built as maps by a load method. They are handed to a
 * MissionCenterItemAdapter when the holder is created, so the status read from taskToDate is fixed
 * into a holder at that point, and onBindViewHolder does not refresh it. The activity is passed
 * down because the row adapter's click handling needs it.
 */
package cn.ixlemex.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.TaskToDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Application context, used only for the nested lists' layout managers; the activity itself is
     * kept separately for the row adapter.
     */
    private Context context;
    private Activity activity;
    /**
     * View types; getItemViewType maps positions 0, 1 and 2 to the first three and every other
     * position to MODEL_3.
     */
    private final int MODEL_0 = 0;
    private final int MODEL_1 = 1;
    private final int MODEL_2 = 2;
    private final int MODEL_3 = 3;

    /**
     * Status source for every section and for the top bars. It is only set in the constructor, so
     * showing newer status takes a new adapter. A null value leaves all tasks undone and the bars
     * at their layout values.
     */
    private TaskToDate taskToDate;

    public MissionCenterAdapter(Activity activity, TaskToDate taskToDate) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.taskToDate = taskToDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each view type gets its own holder with its section data built here, so a recycled
        // holder of a type shows the same section again. The null after the switch is not reached,
        // since getItemViewType yields only these four types.
        switch (viewType) {
            case MODEL_0:
                return new TopViewHolder(inflater.inflate(R.layout.mission_center_top, parent, false));
            case MODEL_1:
                return new CenterViewHolder(inflater.inflate(R.layout.mission_center_cen, parent, false), "新手任务", loadNovice());
            case MODEL_2:
                return new CenterViewHolder(inflater.inflate(R.layout.mission_center_cen, parent, false), "日常任务", loadDaily());
            case MODEL_3:
                return new CenterViewHolder(inflater.inflate(R.layout.mission_center_cen, parent, false), "推广任务", loadExtension());
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding adds nothing to the views, because every holder is filled in its constructor.
        if (holder instanceof TopViewHolder) {

        } else if (holder instanceof CenterViewHolder) {
            System.out.println("position==" + position);
        }
    }


    /**
     * Builds the rows of the 新手任务 section. The row count comes from img.length, here two, so only
     * the first two entries of jf, state and flag are read, and each array must be at least that
     * long. Each map uses the keys img, title, jf, txt and flag that MissionCenterItemAdapter
     * reads, and img also decides where a tap leads.
     */
    private List<Map<String, Object>> loadNovice() {
        List<Map<String, Object>> rows = new ArrayList<>();
        int[] img = {R.mipmap.bangding, R.mipmap.renzheng};
        String[] title = {"绑定手机号码", "实名认证"};
        String[] jf = {"+20积分", "+30积分", "+20积分", "+20积分", "+20积分"};
        String[] state = {"已绑定", "去认证", "去关注", "去完善", "去评价"};
        boolean[] flag = {false, false, false, false, false};
        if (taskToDate != null){
            Log.i("lwj","taskToDate!=null");
            // A non-zero status marks the task done; for example, a getBindStatus() of 1 gives
            // flag true, and the row's button is then shown disabled.
            flag[0] = taskToDate.getBindStatus() != 0;
            flag[1] = taskToDate.getRealNameStatus() != 0;
        }
        for (int i = 0; i < img.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", img[i]);
            map.put("title", title[i]);
            map.put("jf", jf[i]);
            map.put("txt", state[i]);
            map.put("flag", flag[i]);
            rows.add(map);
        }
        return rows;
    }

    /**
     * Same layout as loadNovice for four daily tasks; the flags follow the four status getters in
     * array order.
     */
    private List<Map<String, Object>> loadDaily() {
        List<Map<String, Object>> rows = new ArrayList<>();
        int[] img = {R.mipmap.wf_1, R.mipmap.qiandao, R.mipmap.xinzeng, R.mipmap.fbp};
        String[] title = {"发布一条供求信息", "连续签到，积分递增", "新增一个好友", "发表一条评论"};
        String[] jf = {"+20积分", "+20积分", "+30积分", "+30积分"};
        String[] state = {"去发布", "去签到", "去添加", "去发表"};
        boolean[] flag = {false, false, false, false};
        if (taskToDate != null){
            flag[0] = taskToDate.getToDayPostStatus() != 0;
            flag[1] = taskToDate.getContinuitySignIn() != 0;
            flag[2] = taskToDate.getAddFriends() != 0;
            flag[3] = taskToDate.getAddComment() != 0;
        }
        for (int i = 0; i < img.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", img[i]);
            map.put("title", title[i]);
            map.put("jf", jf[i]);
            map.put("txt", state[i]);
            map.put("flag", flag[i]);
            rows.add(map);
        }
        return rows;
    }

    /**
     * Single-row promotion section; its flag is set from getInvitationReg() the same way as the
     * other sections.
     */
    private List<Map<String, Object>> loadExtension() {
        List<Map<String, Object>> rows = new ArrayList<>();
        int[] img = {R.mipmap.yaoqing};
        String[] title = {"邀请好友注册"};
        String[] jf = {"+20积分"};
        String[] state = {"去邀请"};
        boolean[] flag = {false};
        if (taskToDate != null){
            flag[0] = taskToDate.getInvitationReg() != 0;
        }
        for (int i = 0; i < img.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", img[i]);
            map.put("title", title[i]);
            map.put("jf", jf[i]);
            map.put("txt", state[i]);
            map.put("flag", flag[i]);
            rows.add(map);
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        // One top row plus three sections; getItemViewType relies on this count.
        return 1 + 3;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return MODEL_0;
            case 1:
                return MODEL_1;
            case 2:
                return MODEL_2;
        }
        return MODEL_3;
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        ProgressBar ok;
        ProgressBar err;

        public TopViewHolder(View view) {
            super(view);
            ok = view.findViewById(R.id.mission_center_top_progress_ok);
            err = view.findViewById(R.id.mission_center_top_progress_err);

            // Progress is set once, when the holder is made, from completed() and notFinished().
            if (taskToDate != null) {
                ok.setProgress(taskToDate.completed());
                err.setProgress(taskToDate.notFinished());
            }

        }
    }

    private class CenterViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView rv;
        MissionCenterItemAdapter missionCenterItemAdapter;

        /**
         * Chains to the one-argument constructor first, so title and rv are found and rv has a
         * layout manager before the text and adapter are set.
         */
        public CenterViewHolder(View view, String name, List<Map<String, Object>> list) {
            this(view);
            title.setText(name);
            missionCenterItemAdapter = new MissionCenterItemAdapter(activity, list);
            rv.setAdapter(missionCenterItemAdapter);
        }

        public CenterViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.mcc_title);
            rv = view.findViewById(R.id.mcc_rv);
            rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
    }
}
