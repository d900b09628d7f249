/*
 * Shows the records that getPlanTopListMonth returns for one launch item, loaded once when the
 * screen is built. initView reads the MyLaunch from the "launch" intent extra, then gives the
 * adapter that item and a Handler. It then calls refreshData, which loads the list on an IO thread
 * and hands it to the adapter on the UI thread. Code holding the handler can close this screen by
 * sending a message whose what equals exitCount.
 */
package cn.ixlemex.im.ui.top;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.TopRecordAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.entity.TopRecord;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.schedulers.Schedulers;

@Route(path = "/app/top/TopRecordActivity")
public class TopRecordActivity extends BaseActivity {

    /**
     * Message code that MyHandler treats as a request to finish; it is public, so code outside
     * this class can send it.
     */
    public static final int exitCount = 65537;
    @BindView(R.id.top_record_rv)
    RecyclerView topSrv;
    private List<TopRecord> mTopRecords = new ArrayList<>();
    private TopRecordAdapter mTopRecordAdapter;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the activity.
     */
    private Handler mHandler = new MyHandler();
    private MyLaunch mMyLaunch;

    @Override
    protected int initLayout() {
        return R.layout.activity_top_record;
    }

    @Override
    protected void initView() {
        mMyLaunch = (MyLaunch) getIntent().getSerializableExtra("launch");

        topSrv.setLayoutManager(new LinearLayoutManager(this));
        // Besides the empty starting list, the adapter receives the launch item and the handler,
        // so it can send exitCount back.
        mTopRecordAdapter = new TopRecordAdapter(this, R.layout.top_record_date, new ArrayList<>(), mMyLaunch, mHandler);
        topSrv.setAdapter(mTopRecordAdapter);
        // The only load point; initData is empty, so there is no reload after setup.
        refreshData();
    }

    private void refreshData() {
        Scheduler uiScheduler = Schedulers.from(TopRecordActivity.this::runOnUiThread);
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getPlanTopListMonth(mMyLaunch.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(new BaseObserver<ResponseEntity<List<TopRecord>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<TopRecord>> listResponseEntity) {
                        // Replaces the adapter's data with the response list as a whole.
                        mTopRecordAdapter.setDatas(listResponseEntity.getData());
                    }
                });
    }


    @Override
    protected void initData() {

    }

    @OnClick(R.id.top_record_back)
    public void onBack() {
        finish();
    }

    // Closes the screen when the adapter posts exitCount
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case exitCount:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
