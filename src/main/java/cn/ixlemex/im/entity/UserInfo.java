/*
 * Serializable Lombok bean with a user's profile and VIP fields. Lombok generates the accessors,
 * equals, hashCode and toString. With the no-args constructor the int fields start at 0 and the
 * strings at null.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserInfo implements Serializable {

    private String city;

    private String icon;

    private String imUserSig;

    private String nickname;

    private String phone;

    private int gender;

    private int id;

    private int jyNumber;

    private int vip;

    private int vipEndDay;

    private String vipEndTime;

    private int vipUseDay;
}
