/*
 * Serializable Lombok bean of seven String fields; @Data generates accessors, equals, hashCode and
 * toString, and the no-args constructor leaves each field null.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OssParamsBean implements Serializable {
    private String accessKeyId;
    private String callback;
    private String message;
    private String dir;
    private String host;
    private String policy;
    private String signature;
}
