/*
 * Serializable Lombok holder for one comment interaction: content, author, referenced ids,
 * pictures and read flag.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 评论交互模型
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FriendsInteraction implements Serializable {
    private String content;
    private String createTime;
    private String icon;
    private String invitationId;
    private String nickname;
    private List<String> picList;
    private String commentId;
    /**
     * Primitive, so it defaults to false; Lombok's getter is isReadStatus.
     */
    private boolean readStatus;
}
