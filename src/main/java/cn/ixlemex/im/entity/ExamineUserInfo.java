package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *  每个用户的邀请码，服务机构补贴，
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ExamineUserInfo implements Serializable {
    /**
     * 服务机构补贴
     */
    private double agencySubsidy;

    /**
     * 邀请码
     */
    private int jyNumber;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 用户账号-手机号码
     */
    private String phone;

    /**
     * 推广奖金
     */
    private double promotionBonus;


}
