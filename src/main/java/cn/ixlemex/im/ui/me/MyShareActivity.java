/*
 * Shows promotion posters in a banner, each with the user's QR code, and lets the user share or
 * save the poster currently shown. initView sets up the banner with an empty adapter. initData
 * fetches the QR code and fills one page per poster. The share and save clicks pass that page's
 * bitmap from the adapter to the share or save helper.
 */
package cn.ixlemex.im.ui.me;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.MyShareImgAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.ShareQrCode;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.txim.TxImAction;
import cn.ixlemex.im.utils.PhotoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * 描述：分享推广
 */
@Route(path = "/app/me/MyShareActivity")
public class MyShareActivity extends BaseActivity {
    @BindView(R.id.my_share_banner)
    Banner mBanner;

    private MyShareImgAdapter mMyShareImgAdapter;
    /**
     * One banner page is made for each drawable in this array, in this order.
     */
    private final int[] images = new int[]{R.drawable.promotion_poster_1, R.drawable.promotion_poster_2, R.drawable.promotion_poster_3};

    @Override
    protected int initLayout() {
        return R.layout.activity_my_share;
    }

    @Override
    protected void initView() {
        // Starts empty; pages appear only once the QR code request in initData succeeds.
        mMyShareImgAdapter = new MyShareImgAdapter(this, new ArrayList<>());
        mBanner.setAdapter(mMyShareImgAdapter);
        // Automatic looping is off, so the page changes only when the user swipes.
        mBanner.isAutoLoop(false);
        mBanner.setBannerGalleryEffect(18, 10);
        mBanner.addPageTransformer(new AlphaPageTransformer());
    }

    @OnClick({R.id.my_share_back})
    public void onBack() {
        finish();
    }

    @Override
    protected void initData() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getMyQrCode(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<ShareQrCode>>() {
                    @Override
                    public void onSuccess(ResponseEntity<ShareQrCode> responseEntity) {
                        // All pages share the one QR code from the response and differ only in the
                        // background drawable.
                        List<ShareQrCode> img_list = new ArrayList<>();
                        for (int i = 0; i < images.length; i++) {
                            ShareQrCode entity = new ShareQrCode();
                            entity.setDefBack(images[i]);
                            entity.setQrCode(responseEntity.getData().getQrCode());
                            img_list.add(entity);
                        }
                        mMyShareImgAdapter.setData(img_list);
                    }
                });

    }

    @OnClick({R.id.my_share_weixin})
    public void weiXinShare() {
        shareWeiXin(0);
    }

    @OnClick({R.id.my_share_weixin_py})
    public void weiXinSharePy() {
        shareWeiXin(1);
    }

    /**
     * Index 0 comes from the first share button and 1 from the second. The bitmap belongs to the
     * page now shown, and the completion callback does nothing.
     */
    public void shareWeiXin(int index) {
        TxImAction.shareImg(this, mMyShareImgAdapter.getBitmap(mBanner.getCurrentItem()), index, () -> {
        });
    }

    @OnClick({R.id.my_share_save})
    public void savePhoto() {
        // Saves the bitmap of the page now shown; the completion callback does nothing.
        PhotoUtils.saveImage(this, mMyShareImgAdapter.getBitmap(mBanner.getCurrentItem()), () -> {
        });
    }
}
