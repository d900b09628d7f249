/*
 * Pairs a qrCode string with an int defBack in a Serializable Lombok data object with both
 * constructors.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ShareQrCode implements Serializable {
    private int defBack;
    private String qrCode;
}
