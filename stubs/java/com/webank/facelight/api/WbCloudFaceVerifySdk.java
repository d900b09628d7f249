// Stand-in for WeBank face verification's SDK entry (native, not served): it always refuses, as WeBank's licence
// check does for an app without a licence key; no key is made for it.
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The verification parameters the app's server hands out; inputData in initSdk's bundle. */
    public static class InputData implements Serializable {
        private final String agreementNo;
        private final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.agreementNo = agreementNo;
            this.keyLicence = keyLicence;
        }
    }

    /** The SDK log-in checks the app's licence key; no key passes here, so the log-in always fails. */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        inputData = (InputData) data.getSerializable("inputData");
        String reason = inputData == null || inputData.keyLicence == null || inputData.keyLicence.isEmpty()
                ? "keyLicence为空" : "keyLicence无效";
        listener.onLoginFailed(new WbFaceError("LICENCE", "人脸核身授权失败", reason));
    }

    /** The face check itself: it never passes a face. */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        String orderNo = inputData == null ? null : inputData.agreementNo;
        listener.onFinish(new WbFaceVerifyResult(false, orderNo));
    }
}
