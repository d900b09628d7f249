/*
 * Lets the user create a brand or edit the one passed in the intent under "brand", setting its
 * logo, name and description. initView fills the fields from a passed brand. Picking an album
 * image stores its local path in iconPath and previews it. On save, with no new image the current
 * icon URL (or an empty string for a new brand) is sent at once; otherwise the image is
 * compressed, upload parameters are fetched, the file is uploaded and the URL built from host and
 * filename is sent. save calls saveBrand or updateBrand depending on whether a brand was passed,
 * and closes the screen on success.
 */
package cn.ixlemex.im.ui.me;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.Brand;
import cn.ixlemex.im.entity.OssParamsBean;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.GlideOptions;
import cn.ixlemex.im.utils.OssUpdateFileUtils;
import cn.ixlemex.im.utils.PhotoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 类名：BrandAddActivity
 *
 * 功能描述：添加品牌，或编辑传入的品牌（brand）：logo、名称、介绍
 */
@Route(path = "/app/me/BrandAddActivity")
public class BrandAddActivity extends BaseActivity {
    /**
     * Request code handed to the album picker and matched again in onActivityResult.
     */
    private static final int ALBUM = 1;

    @BindView(R.id.add_brand_icon)
    ImageView icon;
    @BindView(R.id.add_brand_name)
    EditText name;
    @BindView(R.id.add_brand_body)
    EditText body;

    /**
     * Brand being edited, or null when adding; it decides create versus update in save and
     * supplies both the id and the fallback icon.
     */
    private Brand brand;
    /**
     * 新选的 logo 本地路径，未选时沿用原 logo
     */
    private String iconPath;

    @Override
    protected int initLayout() {
        return R.layout.activity_brand_add;
    }

    @Override
    protected void initView() {
        brand = (Brand) getIntent().getSerializableExtra("brand");
        // Only an edit prefills; when adding, the fields stay as the layout defines them.
        if (brand != null) {
            name.setText(brand.getName());
            body.setText(brand.getBrandDesc());
            Glide.with(this).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(brand.getIcon()).into(icon);
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.add_brand_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.add_brand_icon_rl)
    public void onPhotoSel() {
        PhotoUtils.album(this, ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The emptiness check guards the get(0) below; when several paths come back, only the
        // first is used.
        if (requestCode == ALBUM && resultCode == RESULT_OK && data != null && !Matisse.obtainPathResult(data).isEmpty()) {
            iconPath = Matisse.obtainPathResult(data).get(0);
            Glide.with(this).load(iconPath).into(icon);
        }
    }

    @OnClick(R.id.add_brand_btn)
    public void onSaveBrand() {
        // Only the name is required, checked after trimming; the description may be empty.
        if (StringUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtils.showShort("请输入品牌名称");
            return;
        }
        mDialog.showLoading("正在保存...");
        // Without a newly picked image nothing is uploaded: an edit keeps the brand's current icon
        // URL and a new brand sends an empty icon.
        if (iconPath == null) {
            save(brand == null ? "" : brand.getIcon());
            return;
        }
        // Chain of steps: compress the picked file, ask the server for upload parameters with the
        // token attached, upload, then save with host plus "/" plus the uploaded filename, so host
        // "h" and filename "a.jpg" give "h/a.jpg".
        PhotoUtils.imageCompress(this, iconPath, file -> RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getBrandPolicy()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<OssParamsBean>>() {
                    @Override
                    public void onSuccess(ResponseEntity<OssParamsBean> response) {
                        OssParamsBean oss = response.getData();
                        // The upload callback switches back to the UI thread itself before save,
                        // because save reads the EditText fields.
                        OssUpdateFileUtils.upload(oss, file, bean -> runOnUiThread(() -> save(oss.getHost() + "/" + bean.getFilename())));
                    }
                }));
    }

    /**
     * Builds the request body from the trimmed name and description plus the given icon URL, then
     * chooses the endpoint.
     */
    private void save(String iconUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name.getText().toString().trim());
        map.put("brandDesc", body.getText().toString().trim());
        map.put("icon", iconUrl);
        HttpService service = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        Observable<ResponseEntity<String>> observable;
        if (brand == null) {
            observable = service.saveBrand(map);
        } else {
            // Only update requests carry the id, which identifies the existing brand on the
            // server.
            map.put("id", brand.getId());
            observable = service.updateBrand(map);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        // Closes the loading dialog opened in onSaveBrand before leaving the
                        // screen.
                        mDialog.dismiss();
                        ToastUtils.showShort("保存成功");
                        finish();
                    }
                });
    }
}
