/*
 * Post-publishing screen: initView wires the views and two adapters backed by the categories and
 * pics lists, and initData fills categories from the server. Picked photos and the chosen city
 * come back through onActivityResult. submit checks the content and then either publishes straight
 * away or compresses the photos, fetches upload parameters, uploads, and publishes the resulting
 * URLs. The loading dialog shown in submit is dismissed only in publish's success callback.
 */
package cn.ixlemex.im.ui.add;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.Classification;
import cn.ixlemex.im.entity.OssParamsBean;
import cn.ixlemex.im.entity.OssResponseBean;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.OssUpdateFileUtils;
import cn.ixlemex.im.utils.PhotoUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 类名：PostActivity
 *
 * 功能描述：发布供应或求购帖子：分类、标题、内容、价格、城市、图片
 */
@Route(path = "/app/add/PostActivity")
public class PostActivity extends BaseActivity {
    /**
     * Request code for the album picker, told apart from ToolUtils.addressCode in
     * onActivityResult.
     */
    private static final int ALBUM = 1;

    private RadioGroup typeRg;
    private EditText titleEt, contentEt, priceEt;
    private TextView cityTv;
    private CommonAdapter<Classification> categoryAdapter;
    private CommonAdapter<String> picAdapter;
    /**
     * These lists are the adapters' own backing data, so they are changed in place and never
     * replaced.
     */
    private final List<Classification> categories = new ArrayList<>();
    private final List<String> pics = new ArrayList<>();
    /**
     * Null until a category is tapped, in which case no classifyId is sent.
     */
    private Classification category;

    @Override
    protected int initLayout() {
        return R.layout.activity_post;
    }

    @Override
    protected void initView() {
        typeRg = findViewById(R.id.post_type_rg);
        titleEt = findViewById(R.id.post_title_et);
        contentEt = findViewById(R.id.post_content_et);
        priceEt = findViewById(R.id.post_price_et);
        cityTv = findViewById(R.id.post_city_tv);
        findViewById(R.id.post_back).setOnClickListener(v -> finish());
        // The address screen's result comes back under ToolUtils.addressCode, and its "city" extra
        // fills cityTv.
        cityTv.setOnClickListener(v -> ARouter.getInstance().build("/app/me/AddressSelectionActivity").navigation(this, ToolUtils.addressCode));
        findViewById(R.id.post_add_pic).setOnClickListener(v -> PhotoUtils.album(this, pics, ALBUM));
        findViewById(R.id.post_submit).setOnClickListener(v -> submit());

        RecyclerView categoryRv = findViewById(R.id.post_category_rv);
        categoryRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CommonAdapter<Classification>(this, R.layout.post_category_item, categories) {
            @Override
            protected void convert(ViewHolder holder, Classification item, int position) {
                holder.setText(R.id.post_category_item_tv, item.getClassifyName());
                // Highlighting compares by reference, so only the very object stored in category
                // is shown as selected.
                holder.setTextColor(R.id.post_category_item_tv, item == category ? Color.parseColor("#C9A96E") : Color.parseColor("#999999"));
                holder.setOnClickListener(R.id.post_category_item_tv, v -> {
                    category = item;
                    // The whole list is rebound, so the previously chosen item loses its
                    // highlight.
                    notifyDataSetChanged();
                });
            }
        };
        categoryRv.setAdapter(categoryAdapter);

        RecyclerView picRv = findViewById(R.id.post_pic_rv);
        picRv.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new CommonAdapter<String>(this, R.layout.post_pic_item, pics) {
            @Override
            protected void convert(ViewHolder holder, String path, int position) {
                Glide.with(mContext).load(path).into((ImageView) holder.getView(R.id.post_pic_item_iv));
            }
        };
        picRv.setAdapter(picAdapter);
    }

    @Override
    protected void initData() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getClassification()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<List<Classification>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<Classification>> response) {
                        // Contents are replaced in place because categoryAdapter keeps this same
                        // list instance.
                        categories.clear();
                        categories.addAll(response.getData());
                        categoryAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ALBUM) {
            // New picks are appended, so choosing photos twice keeps the earlier ones.
            pics.addAll(Matisse.obtainPathResult(data));
            picAdapter.notifyDataSetChanged();
        } else if (requestCode == ToolUtils.addressCode) {
            cityTv.setText(data.getStringExtra("city"));
        }
    }

    private void submit() {
        // Only the content is required; trimming means text that is all spaces is rejected, while
        // title, price and city may be empty.
        if (StringUtils.isEmpty(contentEt.getText().toString().trim())) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        mDialog.showLoading("正在发布...");
        if (pics.isEmpty()) {
            // With no photos the "pic" field is the JSON text "[]".
            publish(new ArrayList<>());
        } else {
            // 先压缩，再取上传凭证，上传后以图片地址发布
            PhotoUtils.imageCompress(this, pics, files -> RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                    .getOssUploadTz()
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

    private void upload(OssParamsBean oss, List<File> files) {
        // The callback is moved to the UI thread because publish reads the input views.
        OssUpdateFileUtils.upload(this, oss, files, list -> runOnUiThread(() -> {
            List<String> urls = new ArrayList<>();
            for (OssResponseBean bean : list) {
                urls.add(oss.getHost() + "/" + bean.getFilename());
            }
            publish(urls);
        }));
    }

    private void publish(List<String> urls) {
        Map<String, Object> map = new HashMap<>();
        // 2 when the buy button is checked, otherwise 1, including when no button is checked.
        map.put("type", typeRg.getCheckedRadioButtonId() == R.id.post_type_buy ? 2 : 1);
        if (category != null) {
            map.put("classifyId", category.getId());
        }
        map.put("title", titleEt.getText().toString().trim());
        map.put("content", contentEt.getText().toString().trim());
        map.put("price", priceEt.getText().toString().trim());
        map.put("city", cityTv.getText().toString());
        // The URLs are sent as one JSON array string, not as separate fields.
        map.put("pic", JSON.toJSONString(urls));
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .UploadPost(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        mDialog.dismiss();
                        ToastUtils.showShort("发布成功");
                        // The broadcast with action ADD_UPDATE_FIND is sent before finish, while
                        // the activity is still alive.
                        sendBroadcast(new Intent("cn.ixlemex.im.ADD_UPDATE_FIND"));
                        finish();
                    }
                });
    }
}
