package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommentDetails  implements Serializable {
    private Integer id;
    private String nickname;
    private String icon;
    private String createTime;
    private String content;
    private Integer userId;
    private String phone;
    private boolean replyStatus;
    private String replyNickName;
    private String replyPhone;
    private String replyUserId;
    private String replyIcon;

}
