/*
 * Holds seven daily task flags, where 1 marks a finished task and 0 an unfinished one. completed()
 * and notFinished() read every declared field by reflection, count those equal to 1 or 0, and
 * divide that count by the field count with CompuUtils.divide. The result is truncated to a whole
 * percentage. Values other than 0 or 1 count toward neither method, and truncation can make the
 * two results sum below 100: 3 done of 7 gives 42 and 57.
 */
package cn.ixlemex.im.entity;

import cn.ixlemex.im.utils.CompuUtils;

import java.io.Serializable;
import java.lang.reflect.Field;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 使用Lombok 简化Javabean编写
 * */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TaskToDate implements Serializable {
    // 发表评论
    private int addComment = 0;

    // 添加好友数
    private int addFriends = 0;

    // 绑定狸币账号
    private int bindStatus = 0;

    // 连续签到
    private int continuitySignIn = 0;

    // 师徒关系绑定
    private int invitationReg = 0;

    // 实名认证
    private int realNameStatus = 0;

    // 发表帖子
    private int toDayPostStatus = 0;

    /** 已完成的百分比 */
    public int completed() {
        int count = 0;
        try {
            // Every field declared here is counted and divided by, so a new field of any kind
            // changes the percentage.
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {
                // The fields are private, so access must be opened before getInt can read them.
                field.setAccessible(true);
                if (1 == field.getInt(this)) {   // 完成
                    count++;
                }
            }
            // 所占百分比
            double v = CompuUtils.divide(String.valueOf(count), String.valueOf(fields.length)).doubleValue();
            // The cast drops the fraction: 0.4286 becomes 42.
            return (int) (v * 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any reflection or division failure this returns the raw count, not a percentage.
        return count;
    }

    /** 还有尚未完成的百分比 */
    public int notFinished() {
        int count = 0;
        try {
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                // Mirrors completed() but counts zeros.
                if (0 == field.getInt(this)) {   // 未完成
                    count++;
                }
            }
            // 所占百分比
            double v = CompuUtils.divide(String.valueOf(count), String.valueOf(fields.length)).doubleValue();
            return (int) (v * 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
