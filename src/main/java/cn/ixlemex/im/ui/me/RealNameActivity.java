/*
 * Collects a real name and ID-card number, submits them for identity authentication, and starts a
 * face-verification flow with the data that comes back. When that flow reports success with an
 * order number, the activity confirms it with the server, sends a broadcast so other screens can
 * reload user data, and closes. Camera results for request codes 1 and 2 are decoded from photoUri
 * and shown in the front and reverse image views.
 */
package cn.ixlemex.im.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.WbCloudFaceVerifyListener;
import cn.ixlemex.im.entity.OssParamsBean;
import cn.ixlemex.im.entity.WbCloudFaceVerify;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.PhotoUtils;
import cn.ixlemex.im.utils.WbCloudFaceVerifyAction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

@Route(path = "/app/me/RealNameActivity")
public class RealNameActivity extends BaseActivity {
    @BindView(R.id.real_num)
    EditText num;
    @BindView(R.id.real_name)
    EditText name;
    @BindView(R.id.real_front_img)
    ImageView realRrontImg;
    @BindView(R.id.real_reverse_photo_img)
    ImageView realReversePhoto;
    /**
     * Location that onActivityResult reads the captured picture from.
     */
    private Uri photoUri;
    /**
     * Filled from the response of getRealVoucher.
     */
    private OssParamsBean ossParamsBean;

    @Override
    protected void initData() {
    }

    /**
     * Receives the outcome of the face-verification flow started in realSubmit; an unsuccessful
     * result does nothing and leaves the screen open.
     */
    private WbCloudFaceVerifyListener listener = new WbCloudFaceVerifyListener() {
        @Override
        public void onFinish(boolean success, String orderNo) {
            if (success) {
                // The order number from the flow is checked with the server before the screen
                // treats verification as done.
                RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).checkAuthentication(orderNo)
                        .subscribeOn(Schedulers.io())// 子线程中进行网络请求
                        .observeOn(Schedulers.from(command -> RealNameActivity.this.runOnUiThread(command)))
                        .subscribe(new BaseObserver<ResponseEntity<String>>() {
                            @Override
                            public void onSuccess(ResponseEntity<String> value) {
                                // Any receiver registered for this action is told that user data
                                // has changed.
                                Intent intent = new Intent("cn.ixlemex.im.ui.MeFragment.MyData");
                                sendBroadcast(intent);
                                // The screen closes only after the server has confirmed the order
                                // number.
                                finish();
                            }
                        });
            }
        }
    };

    /**
     * Fetches an OssParamsBean from the server and stores it in ossParamsBean once the response
     * arrives.
     */
    private void getRealVoucher() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getRealVoucher()
                .subscribeOn(Schedulers.io())// 子线程中进行网络请求
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<OssParamsBean>>() {
                    @Override
                    public void onSuccess(ResponseEntity<OssParamsBean> value) {
                        ossParamsBean = value.getData();
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void initView() {
    }

    @OnClick(R.id.real_name_back)
    public void onBack() {
        finish();
    }

    /**
     * Validates both fields, then posts them; the response data is handed to
     * WbCloudFaceVerifyAction.wbPullUp with listener as the callback.
     */
    @OnClick(R.id.real_submit)
    public void realSubmit() {
        // Input is trimmed, so a field holding only spaces counts as empty and is rejected by the
        // checks below.
        String realName = name.getText().toString().trim();
        String realNum = num.getText().toString().trim();

        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showShort("请输入您本人的真实姓名");
            return;
        }

        if (StringUtils.isEmpty(realNum)) {
            ToastUtils.showShort("请输入您本人的身份证号码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("backPic", "/dadas/dasdas/aa.jpg");
        params.put("idCard", realNum);
        params.put("name", realName);
        params.put("positivePic", "/dadas/dasdas/aa.jpg");

        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).appAuthentication(params)
                .subscribeOn(Schedulers.io())// 子线程中进行网络请求
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<WbCloudFaceVerify>>() {
                    @Override
                    public void onSuccess(ResponseEntity<WbCloudFaceVerify> value) {
                        WbCloudFaceVerify wbCloudFaceVerify = value.getData();
                        // 活体检测
                        WbCloudFaceVerifyAction.wbPullUp(RealNameActivity.this, wbCloudFaceVerify, listener);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 fills the front image view and 2 the reverse one; both decode from
        // photoUri rather than from data, and a cancelled capture or a null decode leaves the view
        // hidden or unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                PhotoUtils.PhotoBean bean = PhotoUtils.analysisCameraResult(this, photoUri);
                if (bean != null) {
                    realRrontImg.setVisibility(View.VISIBLE);
                    realRrontImg.setImageBitmap(bean.getBitmap());
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                PhotoUtils.PhotoBean bean = PhotoUtils.analysisCameraResult(this, photoUri);
                if (bean != null) {
                    realReversePhoto.setVisibility(View.VISIBLE);
                    realReversePhoto.setImageBitmap(bean.getBitmap());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
