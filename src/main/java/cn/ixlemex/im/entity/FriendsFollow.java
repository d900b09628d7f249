/*
 * Serializable Lombok holder for one listed user's profile and follow state, with generated
 * accessors.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 查询相互关注、关注、粉丝模型
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FriendsFollow implements Serializable {
    private String city;
    private String icon;
    private String identityName;
    private String name;
    private String nickname;
    /**
     * userId and followStatus are primitive ints, so they default to 0 rather than null.
     */
    private int userId;
    private int followStatus;
}
