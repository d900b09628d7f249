/*
 * Lets the user report a post or a user with a reason, a description and optional pictures. Reason
 * choices are fetched on start and offered in an action sheet, and album picks are shown in a
 * three-column grid. On submit, a chosen reason is required. With no pictures the report goes
 * straight to complaint. Otherwise the pictures are compressed, an upload policy is fetched, the
 * files are uploaded, and their URLs are passed to complaint. complaint reads report_type from the
 * intent to choose the post or user endpoint, and closes the screen on success.
 */
package cn.ixlemex.im.ui.find;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.OssParamsBean;
import cn.ixlemex.im.entity.OssResponseBean;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.OssUpdateFileUtils;
import cn.ixlemex.im.utils.PhotoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.zhihu.matisse.Matisse;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 类名：ReportActivity
 *
 * 功能描述：举报帖子（report_type 0，post_info）或用户（report_type 1，uid）：理由、描述、图片
 */
@Route(path = "/app/find/ReportActivity")
public class ReportActivity extends BaseActivity {
    /**
     * Request code for the album picker; onActivityResult only accepts results that carry it.
     */
    private static final int ALBUM = 1;

    @BindView(R.id.report_rv)
    RecyclerView rv;
    @BindView(R.id.report_et)
    EditText bodyEt;
    @BindView(R.id.report_input_ly)
    TextView lyTv;

    /**
     * Reason strings from the server, replaced wholesale on each successful fetch. The list is
     * empty until the response arrives, so an action sheet opened earlier has no items.
     */
    private final List<String> reasons = new ArrayList<>();
    /**
     * Local paths of the picked pictures. The grid adapter renders this same list, so every change
     * needs notifyDataSetChanged.
     */
    private final List<String> pics = new ArrayList<>();
    private CommonAdapter<String> picAdapter;
    /**
     * The chosen reason. It stays null until an action-sheet item is tapped, and while null,
     * submit stops with a toast.
     */
    private String reason;

    @Override
    protected int initLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new CommonAdapter<String>(this, R.layout.post_pic_item, pics) {
            @Override
            protected void convert(ViewHolder holder, String path, int position) {
                Glide.with(mContext).load(path).into((ImageView) holder.getView(R.id.post_pic_item_iv));
            }
        };
        rv.setAdapter(picAdapter);
        // The picked-paths list and the request code go to the picker helper, and results come
        // back through onActivityResult.
        findViewById(R.id.report_add_pic).setOnClickListener(v -> PhotoUtils.album(this, 3, pics, ALBUM));
    }

    @Override
    protected void initData() {
        // The request runs on the io scheduler and is delivered through runOnUiThread, so the list
        // update happens on the main thread. The data is a JSON array string: for example
        // ["a","b"] parses to two reasons.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getReportReasonList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        reasons.clear();
                        reasons.addAll(JSON.parseArray(response.getData(), String.class));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALBUM && resultCode == RESULT_OK && data != null) {
            // New paths are appended to the existing ones, so repeated picks add up rather than
            // replace.
            pics.addAll(Matisse.obtainPathResult(data));
            picAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.report_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.report_select_ll)
    public void selReason() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        for (String item : reasons) {
            // Each lambda captures its own item string, so a tap stores that reason and shows it
            // in the label.
            dialog.addSheetItem(item, null, which -> {
                reason = item;
                lyTv.setText(item);
            });
        }
        dialog.show();
    }

    @OnClick(R.id.report_submit_tv)
    public void submit() {
        if (StringUtils.isEmpty(reason)) {
            ToastUtils.showShort("请选择举报理由");
            return;
        }
        // The loading dialog is dismissed only in complaint's success callback.
        mDialog.showLoading("正在提交...");
        if (pics.isEmpty()) {
            // An empty list still goes through complaint, where it is sent as the pic value [].
            complaint(new ArrayList<>());
        } else {
            // Compression runs first. Its callback fetches the upload policy, and the policy and
            // compressed files are then handed to upload.
            PhotoUtils.imageCompress(this, pics, files -> RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                    .getReportPolicy()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<OssParamsBean>>() {
                        @Override
                        public void onSuccess(ResponseEntity<OssParamsBean> response) {
                            upload(response.getData(), files);
                        }
                    }));
        }
    }

    /**
     * Uploads the compressed files with the fetched policy. Each URL is built as host plus "/"
     * plus the returned filename: host h and filename a.jpg give h/a.jpg. The result is reposted
     * to the UI thread before complaint, which reads the description view.
     */
    private void upload(OssParamsBean oss, List<File> files) {
        OssUpdateFileUtils.upload(this, oss, files, list -> runOnUiThread(() -> {
            List<String> urls = new ArrayList<>();
            for (OssResponseBean bean : list) {
                urls.add(oss.getHost() + "/" + bean.getFilename());
            }
            complaint(urls);
        }));
    }

    private void complaint(List<String> urls) {
        // Builds the report form from the reason, the trimmed description and pic as a JSON array
        // string. For example, two URLs become ["u1","u2"].
        Map<String, Object> map = new HashMap<>();
        map.put("reason", reason);
        map.put("content", bodyEt.getText().toString().trim());
        map.put("pic", JSON.toJSONString(urls));
        HttpService service = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        Observable<ResponseEntity<String>> observable;
        // report_type defaults to 0, so a missing extra means a post report. That path needs a
        // post_info PostEntity, whose id is sent as invitationId.
        if (getIntent().getIntExtra("report_type", 0) == 0) {
            map.put("invitationId", ((PostEntity) getIntent().getSerializableExtra("post_info")).getId());
            observable = service.complaint(map);
        } else {
            // Any other type sends the uid extra as userId to the user-complaint endpoint.
            map.put("userId", getIntent().getSerializableExtra("uid"));
            observable = service.complaintUser(map);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        mDialog.dismiss();
                        ToastUtils.showShort("举报成功");
                        finish();
                    }
                });
    }
}
