/*
 * Gathers images for the app: it takes photos with the camera, picks media from the gallery
 * through Matisse and reads a file path and bitmap back from MediaStore. It also compresses images
 * with Luban before use and saves a bitmap to storage and to the gallery. Capture and picking
 * start an activity for a result, and the caller's result handler then calls analysisCameraResult.
 * photograph leaves its target Uri in a static field that analysisCameraResult falls back on.
 * Capture and picking start only once ToolUtils reports the needed permission granted. Compression
 * and saving report back through small listener interfaces.
 */
package cn.ixlemex.im.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import cn.ixlemex.im.base.OnPermissionListener;
import cn.ixlemex.im.image.VideoFilter;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hb.dialog.dialog.LoadingDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片工具类
 */
public class PhotoUtils {

    //拍照
    private static Uri photoUri;//图片的uri

    /**
     * Once permission is granted, creates an empty MediaStore entry and has the camera write the
     * photo there. Read it later with analysisCameraResult(Context, Uri). Returns null while the
     * permission is still being asked for; analysisCameraResult then reads the entry made here.
     */
    public static Uri photograph(final Activity activity, int requestCode) {
        // Cleared first, so the fallback in analysisCameraResult can't read an earlier capture's
        // entry when no new one is made.
        photoUri = null;
        ToolUtils.isPermission(new OnPermissionListener() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // The camera starts only when CAMERA is among the granted permissions.
                if (permissionsGranted.contains(Manifest.permission.CAMERA)) {//相机申请
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The entry's title is the capture time to the second.
                    String imageName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());

                    ContentValues value = new ContentValues();
                    value.put(MediaStore.Images.Media.TITLE, imageName);

                    // insert returns the content Uri of a new, still empty row. EXTRA_OUTPUT makes
                    // the camera write the full-size photo into it.
                    photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });

        return photoUri;
    }


    /**
     * Without EXTRA_OUTPUT the camera returns only a small thumbnail Bitmap in the result's "data"
     * extra, which analysisCameraResult(Context, Intent) reads. No permission is requested here.
     */
    public static void photographData(final Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * imgList holds the items already chosen and sets how many more may be picked.
     */
    public static void album(Activity activity, List<String> imgList, int requestCode) {

        ToolUtils.isPermission(permissionsGranted -> {
            if (permissionsGranted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {//sd

                // With at most one item already chosen, mixed media is allowed: up to 9 images or
                // 1 video, passed through VideoFilter. Otherwise only images may be picked, up to
                // 10 minus those chosen, so 4 chosen allows 6 more.
                if (imgList.size() <= 1) {
                    Matisse.from(activity)
                            .choose(MimeType.ofAll())
                            .countable(true)
                            .maxSelectablePerMediaType(9, 1)
                            .addFilter(new VideoFilter())
                            .forResult(requestCode);
                } else {
                    Matisse.from(activity)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(10 - imgList.size())
                            .forResult(requestCode);
                }
            }
        });
    }

    public static void album(Activity activity, int maxSelect, List<String> imgList, int requestCode) {

        ToolUtils.isPermission(permissionsGranted -> {
            if (permissionsGranted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {//sd

                Matisse.from(activity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(maxSelect + 1 - imgList.size())
                        .forResult(requestCode);
            }
        });
    }


    /**
     * Picks a single image, images only.
     */
    public static void album(Activity activity, int requestCode) {

        ToolUtils.isPermission(permissionsGranted -> {
            if (permissionsGranted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {//sd

                Matisse.from(activity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .forResult(requestCode);
            }
        });
    }

    /**
     * Returns null when the MediaStore row has no file path. A null photoUri reads the entry the
     * last photograph call made.
     */
    public static PhotoBean analysisCameraResult(Context context, Uri photoUri) {
        Bitmap bitmap = null;
        String imagePath = getImagePath(context, photoUri != null ? photoUri : PhotoUtils.photoUri, null);
        if (!StringUtils.isEmpty(imagePath)) {
            // Decodes the full-size image from its file into memory.
            bitmap = BitmapFactory.decodeFile(imagePath);
            return new PhotoBean(bitmap, imagePath);
        }
        return null;
    }

    /**
     * Reads the thumbnail Bitmap that photographData's intent returns in the "data" extra and
     * stores it in MediaStore as a new image. It then reads the image back by its path, so the
     * returned bitmap and path describe the stored file. Returns null when there is no such extra
     * or no path.
     */
    public static PhotoBean analysisCameraResult(Context context, Intent data) {
        Bitmap bitmap = null;
        String imagePath = null;
        if (data.hasExtra("data")) {
            bitmap = data.getParcelableExtra("data");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            // insertImage returns the new entry's content Uri as a string, which is queried for
            // its file path.
            String value = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap, null, null);
            imagePath = getImagePath(context, Uri.parse(value), null);
            if (!StringUtils.isEmpty(imagePath)) {
                bitmap = BitmapFactory.decodeFile(imagePath);
                return new PhotoBean(bitmap, imagePath);
            }
        }
        return null;
    }

    /**
     * A null or empty path calls back with null at once. A video path is passed on unchanged as a
     * File; images go through Luban.
     */
    public static void imageCompress(final Context context, final String path, final OnImageCompressListener listener) {
        if (StringUtils.isEmpty(path)) {
            listener.onSuccess(null);
            return;
        }

        //判断是否为视频
        if (MediaFile.isVideoFileType(path)) {
            listener.onSuccess(new File(path));
        } else {
            Luban.with(context)
                    .load(path)  // 传入要压缩的图片
                    .ignoreBy(100) // 忽略不压缩图片的大小
                    .filter(imagePath -> (!(StringUtils.isEmpty(imagePath) || imagePath.toLowerCase().endsWith(".gif"))))  // 空路径和gif不压缩
                    .setCompressListener(new OnCompressListener() { //设置回调

                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            listener.onSuccess(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            ToastUtils.showShort("图片压缩出错:" + e.getMessage());
                        }
                    }).launch();    //启动压缩
        }

    }

    /**
     * Compressed files are added in completion order. The listener fires once the count reaches
     * the input size, so 3 paths call back after the third onSuccess.
     */
    public static void imageCompress(final Context context, final List<String> list, final OnImageListCompressListener listener) {
        List<File> files = new ArrayList<>();

        Luban.with(context)
                .load(list)  // 传人要压缩的图片列表
                .ignoreBy(100) // 忽略不压缩图片的大小
                .filter(path -> (!(StringUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))))  // 空路径和gif不压缩
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        files.add(file);
                        if (files.size() == list.size()) {
                            listener.onSuccess(files);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtils.showShort("图片压缩出错:" + e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * Returns the DATA column, the file path, of the first row, or null when the query gives no
     * cursor or no rows. The cursor is closed once read.
     */
    private static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Handler() binds to the Looper of the thread that first loads the class, so that thread needs
     * a Looper, such as the main thread. saveImage's listener runs there.
     */
    private static Handler mHandler = new Handler();

    /**
     * 保存图片到本地 增加toast提示。
     *
     * @param context
     * @param bmp
     */

    public static void saveImage(Context context, Bitmap bmp, OnSaveImgCompressListener saveImgCompressListener) {

        // 耗时较长，显示进度框

        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("保存中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        //子线程中处理耗时操作
        Thread td = new Thread(() -> {
            // 首先保存图片
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = dateFormat.format(new Date());
            // The name is "jyb" plus the time to the second, so two saves in the same second use
            // the same file name.
            String fileName = "jyb" + date + ".JPEG";

            // Saves under the "LS" folder of the app's external files directory.
            String dirPath = context.getExternalFilesDir("LS").getPath();

            File dir = new File(dirPath);

            File file = new File(dir, fileName);

            // Only this result decides which toast is shown.
            boolean relust = ImageUtils.save(bmp, file, Bitmap.CompressFormat.JPEG);

            try {
                // Also copies the file into MediaStore's image table, with fileName as its title;
                // a missing file is only logged.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (relust) {
                ToastUtils.showLong("图片保存成功");
            } else {
                ToastUtils.showLong("图片保存失败");
            }

            loadingDialog.dismiss();

            // The listener runs on mHandler's thread after the dialog is dismissed.
            mHandler.post(() -> saveImgCompressListener.onSuccess());
        });

        td.start();
    }

    public interface OnImageCompressListener {
        void onSuccess(File file);
    }

    public interface OnImageListCompressListener {
        void onSuccess(List<File> list);
    }

    public interface OnSaveImgCompressListener {
        void onSuccess();
    }

    /**
     * Pairs a decoded bitmap with the file path it came from.
     */
    public static class PhotoBean {
        private Bitmap bitmap;
        private String imagePath;

        public PhotoBean(Bitmap bitmap, String imagePath) {
            this.bitmap = bitmap;
            this.imagePath = imagePath;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public String toString() {
            return "PhotoBean{" + "bitmap=" + bitmap + ", imagePath='" + imagePath + '\'' + '}';
        }
    }


}
