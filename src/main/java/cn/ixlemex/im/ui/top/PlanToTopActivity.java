/*
 * Lets the user build a list of plan entries for one launch item and submit it to the server.
 * initView reads the MyLaunch passed in the intent under "launch", seeds the list with one PlanTop
 * built from the current time string, and adds a footer whose add button calls the adapter's
 * setDatas(int). onSubmit reads the entries back from the adapter, wraps them with the launch's id
 * in a PlanTopBody and posts it. On success it shows a message and closes the screen shortly
 * after.
 */
package cn.ixlemex.im.ui.top;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.PlanToTopAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.entity.PlanTop;
import cn.ixlemex.im.entity.PlanTopBody;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.schedulers.Schedulers;

@Route(path = "/app/top/PlanToTopActivity")
public class PlanToTopActivity extends BaseActivity {

    @BindView(R.id.plan_to_top_srv)
    SwipeRecyclerView srv;
    private PlanToTopAdapter mPlanToTopAdapter;
    /**
     * Initial entries handed to the adapter; onSubmit replaces this with the adapter's own list.
     */
    private List<PlanTop> mPlanTops = new ArrayList<>();
    private LinearLayout addLl;
    /**
     * Read from the "launch" intent extra; its id is sent with the submitted entries.
     */
    private MyLaunch mMyLaunch;

    @Override
    protected int initLayout() {
        return R.layout.activity_plan_to_top;
    }

    @Override
    protected void initView() {
        mMyLaunch = (MyLaunch) getIntent().getSerializableExtra("launch");
        mPlanTops.add(new PlanTop(1, TimeUtils.getNowString(), false));

        srv.setLayoutManager(new LinearLayoutManager(this));
        srv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F2F3F5")));
        // Inflated with no parent, so the next line sets layout params explicitly to make the
        // footer span the full width.
        View inflate = LayoutInflater.from(this).inflate(R.layout.plan_to_top_bottom_item, null, false);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addLl = inflate.findViewById(R.id.plan_to_top_add);
        addLl.setOnClickListener(view -> {
            // mPlanToTopAdapter is assigned only after this listener is created. The lambda reads
            // it at click time, by which point initView has set it.
            int itemCount = mPlanToTopAdapter.getItemCount();
            mPlanToTopAdapter.setDatas(itemCount - 1);
        });
        // Added before setAdapter, so the add button appears below the entry rows.
        srv.addFooterView(inflate);

        mPlanToTopAdapter = new PlanToTopAdapter(this, R.layout.plan_to_top_list_item, mPlanTops);
        srv.setAdapter(mPlanToTopAdapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.plan_to_top_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.plan_to_top_submit)
    public void onSubmit() {
        // Takes the adapter's current entries, so the values shown in the rows are what gets
        // submitted.
        mPlanTops = mPlanToTopAdapter.getPlanTop();
        PlanTopBody planTopBody = new PlanTopBody();
        planTopBody.setInvitationId(mMyLaunch.getId());
        planTopBody.setPlanTopList(mPlanTops);

        // Callbacks run on the UI thread of the activity returned by ApiContent, not necessarily
        // this one.
        Scheduler uiScheduler = Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable));
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .planTop(planTopBody)
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        mDialog.showSuccess("\u63d0\u4ea4\u6210\u529f");
                        // The 300 ms delay lets the success message appear before the screen
                        // closes.
                        new Handler().postDelayed(() -> finish(), 300);
                    }
                });
    }
}
