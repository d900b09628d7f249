/*
 * Shows the user's points, a seven-day sign-in row and a sign-in button. findQd loads points, the
 * streak count and the sign-in status; initQd turns the streak into seven day items for QdAdapter.
 * goToQd signs in, and on success it shows a dialog, broadcasts an update and calls findQd again.
 * Other clicks open the rules page in a web view, open the points details or close the screen.
 */
package cn.ixlemex.im.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.dialog.QdDialog;
import cn.ixlemex.im.entity.SignInPoints;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 描述：我的积分
 */
@Route(path = "/app/me/MyPointsActivity")
public class MyPointsActivity extends BaseActivity {
    @BindView(R.id.my_jf_num)
    TextView jfNum;
    @BindView(R.id.my_ps_qd_rv)
    RecyclerView qdRv;
    @BindView(R.id.my_jf_qd_btn)
    LinearLayout qd;

    private QdAdapter qdAdapter;
    private QdDialog dialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_points;
    }

    @Override
    protected void initView() {
        // Seven columns lay out the seven days as a single row, and horizontal scrolling is turned
        // off.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        qdRv.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // If initData runs on the main thread, the response cannot be handled before this method
        // returns, because it is posted to that thread; qdAdapter is then set before initQd uses
        // it.
        findQd();
        qdAdapter = new QdAdapter(this, R.layout.my_points_qd_item, new ArrayList<>());
        qdRv.setAdapter(qdAdapter);
    }

    @OnClick(R.id.mp_jfgz)
    public void onJfgz() {
        // The web-view activity reads its title and url from a "browse" bundle.
        Bundle bundle = new Bundle();
        bundle.putString("title", "活动规则");
        bundle.putString("url", "https://clause.example/integral.html");
        ARouter.getInstance().build("/app/BrowseWebviewActivity")
                .withBundle("browse", bundle)
                .navigation();
    }

    @OnClick({R.id.mp_mx_ll})
    public void onDetailed() {
        ARouter.getInstance().build("/app/me/PointsDetailsActivity").navigation();
    }

    /**
     * Each item is a map with "num", the day number 1 to 7, and "flag", whether that day counts as
     * signed. setData replaces the whole list and redraws it.
     */
    private class QdAdapter extends CommonAdapter<Map<String, Object>> {
        public QdAdapter(Context context, int layoutId, List<Map<String, Object>> datas) {
            super(context, layoutId, datas);
        }

        public void setData(List<Map<String, Object>> datas) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, Map<String, Object> map, final int position) {
            // Every map made by initQd has a boolean "flag", so the unboxing here finds a value.
            boolean flag = (boolean) map.get("flag");
            LinearLayout numLl = holder.getView(R.id.mpqd_item_num_ll);
            LinearLayout imgLl = holder.getView(R.id.mpqd_item_img_ll);
            // A signed day shows the image row, and an unsigned day shows the bonus number. Day 3,
            // for example, shows "+3" when unsigned.
            imgLl.setVisibility(flag ? View.VISIBLE : View.GONE);
            numLl.setVisibility(flag ? View.GONE : View.VISIBLE);
            holder.setText(R.id.mpqd_item_num, "+" + map.get("num").toString());
            holder.setText(R.id.mpqd_item_tv, "第" + map.get("num").toString() + "天");
            // The day label is dark for signed days and grey for the others.
            holder.setTextColor(R.id.mpqd_item_tv, Color.parseColor(flag ? "#333333" : "#999999"));
        }
    }

    /**
     * Builds days 1 to 7 and flags the first num of them. For example, num 3 flags days 1 to 3.
     * Zero or negative flags none, and values above 7 flag all seven.
     */
    private void initQd(int num) {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("num", i + 1);
            map.put("flag", false);
            lists.add(map);
        }
        if (num > 0) {
            for (int i = 0; i < num && i < lists.size(); i++) {
                lists.get(i).put("flag", true);
            }
        }
        // The row always has exactly seven items, whatever num is.
        qdAdapter.setData(lists);
    }

    /**
     * The button is enabled only while the last loaded status is 0, as set in findQd.
     */
    @OnClick({R.id.my_jf_qd_btn})
    public void goToQd() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .addSignIn()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> responseEntity) {
                        // context comes from BaseActivity.
                        dialog = new QdDialog.Builder(context).setBody("签到成功").create();
                        dialog.show();
                        // Tells other screens that a sign-in happened; this activity does not
                        // listen for it itself.
                        sendBroadcast(new Intent("cn.ixlemex.im.ui.MeFragment.qd"));
                        // Reloads points, streak and status, which also updates the button's
                        // enabled state and background.
                        findQd();
                    }
                });
    }

    private void findQd() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getSignInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<SignInPoints>>() {
                    @Override
                    public void onSuccess(ResponseEntity<SignInPoints> responseEntity) {
                        SignInPoints signInPoints = responseEntity.getData();
                        // Appending "" hands setText a String; a numeric value passed on its own
                        // would be taken as a resource id.
                        jfNum.setText(signInPoints.getUserIntegral()+"");
                        initQd(signInPoints.getContinueCounts());
                        // Status 0 enables the button with the normal background; any other value
                        // disables it and uses the ended background.
                        qd.setEnabled(signInPoints.getSignStatus() == 0);
                        qd.setBackgroundResource(signInPoints.getSignStatus() == 0
                                ? R.drawable.login_btn_sh : R.drawable.login_btn_end_sh);
                    }
                });
    }

    @OnClick(R.id.mp_back)
    public void onBack() {
        finish();
    }
}
