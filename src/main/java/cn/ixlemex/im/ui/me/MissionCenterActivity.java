/*
 * Shows the day's tasks in a vertical RecyclerView and reloads them each time the screen resumes.
 * initView installs an adapter with null data. Each onResume calls refreshData, which fetches
 * today's tasks and replaces both the adapter field and the shown adapter with a new one. toPage
 * broadcasts an action for the chosen task and closes the screen.
 */
package cn.ixlemex.im.ui.me;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.MissionCenterAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.TaskToDate;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import rx.schedulers.Schedulers;

@Route(path = "/app/me/MissionCenterActivity")
public class MissionCenterActivity extends BaseActivity {

    @BindView(R.id.mission_center_rv)
    RecyclerView   rv;
    private MissionCenterAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_mission_center;
    }

    @Override
    protected void initView() {
        adapter = new MissionCenterAdapter(this,null);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
    }

    @OnClick(R.id.mission_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void initData() {

    }
    private void refreshData(){
        RetrofitFactory.INSTANCE.isToken(true)
            .create(HttpService.class)
            .getTaskToDay()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(this::runOnUiThread))
            .subscribe(new BaseObserver<ResponseEntity<TaskToDate>>() {
                @Override
                public void onSuccess(ResponseEntity<TaskToDate> t) {
               // A new adapter is built for each response, so the adapter field always matches the
               // one the RecyclerView shows.
               adapter = new MissionCenterAdapter(MissionCenterActivity.this,t.getData());
                rv.setAdapter(adapter);
                }
            });
    }

    public void toPage(int page)
    {
        // page 1 broadcasts the Add_Friends action and page 2 the Add_Comment action, each
        // followed by finish. Any other value does nothing.
        switch (page){
            case 1:
                //分享友
              sendBroadcast(new Intent("cn.ixlemex.im.ui.me.MissionCenterActivity.Add_Friends"));
                finish();
                break;
            case 2:
                //评论
                sendBroadcast(new Intent("cn.ixlemex.im.ui.me.MissionCenterActivity.Add_Comment"));
                finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData loads the tasks again each time the screen returns
        // to the foreground.
        refreshData();
    }
}
