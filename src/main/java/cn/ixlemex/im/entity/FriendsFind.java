/*
 * Serializable Lombok data holder for one discovered user, with accessors and both constructors
 * generated.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 发现用户模型
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FriendsFind implements Serializable {
    private String city;
    private String createTime;
    /**
     * Primitive boolean, so it defaults to false and Lombok names its getter isFollowStatus.
     */
    private boolean followStatus;
    private String icon;
    private String identityName;
    private String nickname;
    private String phone;
    private Integer userId;
}
