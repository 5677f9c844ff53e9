/*
 * Serializable holder for one photo or video attachment, keeping its original, compressed and URL
 * paths plus upload progress; its string fields start empty rather than null.
 */
package com.brilalio.distribution.bean.home;

import java.io.Serializable;

public class HumorImgAndVideoBean implements Serializable {
    /**
     * 文件名称
     */
    public String fileName = "";
    /**
     * 压缩前路径【未压缩前】
     */
    public String path = "";
    /**
     * 照片URL路径
     */
    public String urlPath = "";
    /**
     * 照片压缩后路径
     */
    public String compresPath = "";
    /**
     * 是否为视频
     */
    public boolean isVideo;
    /**
     * 上传进度
     */
    public int proess = 0;

 }
