package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 发现-顶部置顶图片
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FindTopImg implements Serializable {

    /**
     * 图片url路径
     */
    private String pic;
    /**
     * 跳转图片url路径
     */
    private String skipLocation;
    /**
     * 标题
     */
    private String title;



}
