/*
 * Serializable Lombok holder of an apk URL, an Integer type, an update log and a version code held
 * as a String.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The type Check version.
 */
@NoArgsConstructor
@ToString
@Data
@AllArgsConstructor
public class CheckVersion implements Serializable {
    private String apkUrl;
    private Integer type;
    private String updateLog;
    private String versionCode;
}
