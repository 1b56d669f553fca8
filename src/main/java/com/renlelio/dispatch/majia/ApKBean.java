package com.renlelio.dispatch.majia;

import com.renlelio.dispatch.entity.bean.VersionBean;

import java.io.Serializable;

/**
 * 升级信息 (ApkModel 解码后的 data): 与版本检查相同的 version, info, url。
 */
public class ApKBean extends VersionBean implements Serializable {
}
