/*
 * Serializable Lombok value holder for an email and a mobile string, with generated accessors,
 * equals, hashCode and toString.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The type About.
 */
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Data
public class About implements Serializable {
    private String email;
    private String mobile;
}
