/*
 * Serializable Lombok holder for a friend's profile, status codes and IM signature, with generated
 * accessors and constructors.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 好友信息模型
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FriendsInfo implements Serializable {
    /**
     * Status fields are Integer, so an unset value stays null rather than 0.
     */
    private Integer authStatus;
    private String city;
    private Integer followStatus;
    private Integer friendsStatus;
    private Integer gender;
    private String icon;
    private Integer id;
    private String identityName;
    private String imUserSig;
    private Integer jyNumber;
    private String nickname;
    private Integer onLineStatus;
}
