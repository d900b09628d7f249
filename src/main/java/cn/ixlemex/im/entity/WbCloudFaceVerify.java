/*
 * Serializable Lombok data holder that groups a face ID, agreement number and open-API credentials
 * (app ID, version, nonce, user ID, signature) with a verify mode and licence key for a face
 * verification request.
 */
package cn.ixlemex.im.entity;

import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WbCloudFaceVerify implements Serializable {
    String faceId;
    String agreementNo;
    String openApiAppId;  //由微众银行提供的appid
    String openApiAppVersion;
    String openApiNonce;
    String openApiUserId;  //userId可用来唯一标识你们系统的一个用户
    String openApiSign;  //用于验证请求（sign）是否有效
    /**
     * Field initializers also run in the no-args constructor, so mode starts as GRADE; the
     * all-args constructor replaces it.
     */
    FaceVerifyStatus.Mode verifyMode = FaceVerifyStatus.Mode.GRADE;
    String keyLicence = "YOUR_KEY_LICENCE";
}
