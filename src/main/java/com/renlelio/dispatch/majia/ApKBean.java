package com.renlelio.dispatch.majia;

import java.io.Serializable;

/**
 * 升级信息 (ApkModel 解码后的 data)。代码里没有读取它的任何字段。
 */
public class ApKBean implements Serializable {
}
