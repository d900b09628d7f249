package cn.ixlemex.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.ShareQrCode;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Banner of share posters. Each page is a drawable background with the server's QR code drawn on
 * top.
 */
public class MyShareImgAdapter extends BannerAdapter<ShareQrCode, MyShareImgAdapter.MyHolder> {
    private Context mContext;
    /**
     * Holds the merged poster of each page by page index; a page bound again replaces its own.
     * The background threads write it while the main thread reads it.
     */
    private Map<Integer, Bitmap> newBmps = new ConcurrentHashMap<>();
    /**
     * Bound to the looper of the thread that builds the adapter. Results are posted back there to
     * update the ImageView.
     */
    private Handler mHandler = new Handler();

    public MyShareImgAdapter(Context context, List<ShareQrCode> mDatas) {
        super(mDatas);
        this.mContext = context;
    }

    public void setData(List<ShareQrCode> qrCodes) {
        this.mDatas.clear();
        this.mDatas.addAll(qrCodes);
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_share_img, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindView(MyHolder holder, ShareQrCode data, int position, int size) {
        // Decoding and merging run off the UI thread. Only the Glide load is posted back through
        // mHandler.
        new Thread(() -> {
            Bitmap background = BitmapFactory.decodeResource(mContext.getResources(), data.getDefBack());
            // The QR code arrives as "prefix,payload", and only the part after the first comma is
            // Base64-decoded. A value without a comma throws here.
            String base64 = data.getQrCode().split(",")[1];
            byte[] qrBytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap qrBitmap = BitmapFactory.decodeByteArray(qrBytes, 0, qrBytes.length);
            Bitmap newBmp = mergeBitmap(background, qrBitmap);
            newBmps.put(position, newBmp);
            mHandler.post(() -> {
                // A holder bound to another page since then shows that page's poster instead.
                if (getRealPosition(holder.getAdapterPosition()) == position) Glide.with(mContext).load(newBmp).into(holder.img);
            });
        }).start();
    }

    /**
     * The index is the banner's current item, which counts its extra loop pages; the poster of
     * the page it shows is returned, or null if that poster has not been merged yet.
     */
    public Bitmap getBitmap(int index) {
        return newBmps.get(getRealPosition(index));
    }

    /**
     * 合并两个Bitmap分别为前景和背景
     */
    private Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        Bitmap resultBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());
        //创建要画上去的图片
        int w = frontBitmap.getWidth();
        int h = frontBitmap.getHeight();
        // The QR code is scaled to a square one fifth of the background width, using integer
        // division; a 1080-wide background gives 216 px.
        float qrSize = backBitmap.getWidth() / 5;
        Matrix mat = new Matrix();
        mat.postScale(qrSize / w, qrSize / h);
        frontBitmap = Bitmap.createBitmap(frontBitmap, 0, 0, w, h, mat, true);

        int backWidth = backBitmap.getWidth();
        int backHeight = backBitmap.getHeight();
        Canvas canvas = new Canvas(resultBitmap);
        // The background is drawn first so the QR code lands on top of it.
        canvas.drawBitmap(backBitmap, new Matrix(), null);
        // The QR code's top-left corner sits about 71% across and 76% down. On 1080x1920 that is
        // (771, 1454), so a 216 px code ends at 987 and stays inside.
        canvas.drawBitmap(frontBitmap, (int) (backWidth / 1.4), (int) (backHeight / 1.32), null);
        return resultBitmap;
    }

    protected class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public MyHolder(View view) {
            super(view);
            img = view.findViewById(R.id.my_share_img_scan);
        }
    }
}
