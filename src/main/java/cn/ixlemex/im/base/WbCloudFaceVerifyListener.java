package cn.ixlemex.im.base;

/**
 * For the callback after verification
 */
public interface WbCloudFaceVerifyListener {

    /**
     * @param isSuccess  Whether verification is successful
     * @param error      Information about error
     */
    void onFinish(boolean isSuccess, String error);

}
