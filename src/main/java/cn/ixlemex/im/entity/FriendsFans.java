package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FriendsFans implements Serializable {
    private String city;
    private String icon;
    private String identityName;
    private String name;
    private String nickname;
    private int userId;
    private boolean followStatus;
    private boolean readStatus;

}
