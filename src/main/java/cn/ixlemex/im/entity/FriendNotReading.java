package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FriendNotReading implements Serializable {
    private Integer noFollowReadNumber;
    private Integer noReadNumber;

}
