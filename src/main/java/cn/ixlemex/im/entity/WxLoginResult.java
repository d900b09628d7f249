/*
 * Login token response built on the shared BaseResponse fields; equals and hashCode include the
 * superclass state, while the generated toString prints only the six fields declared here.
 */
package cn.ixlemex.im.entity;

import cn.ixlemex.im.okhttps.BaseResponse;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * WxLoginResult 返回实体
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class WxLoginResult extends BaseResponse implements Serializable {

    private String accessToken;
    /**
     * Integer rather than int, so an absent expiry stays null instead of zero.
     */
    private Integer expiresIn;
    private String openid;
    private String refreshToken;
    private String scope;
    private String unionid;

}
