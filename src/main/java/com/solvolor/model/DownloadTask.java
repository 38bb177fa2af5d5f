/*
 * Plain record of one download job: its ids, source URL, local file and thumbnail paths,
 * timestamps, checksum, state, priority and extra info. It can be built empty and filled field by
 * field, or filled in one call through the full constructor.
 */
package com.solvolor.model;

/**
 * 下载任务
 * 
 */
public class DownloadTask {

	/** 任务ID */
	public long id;

	/** 应用ID */
	public String appId;

	/** 任务名称 */
	public String name;

	/** 下载地址 */
	public String sourceUrl;

	/** 下载文件保存地址 */
	public String filePath;

	/** 缩略图保存地址 */
	public String thumbnailPath;

	/** 创建时间 */
	public long createTime;

	/** 更新时间 */
	public long updateTime;

	/** 下载文件校验值 */
	public String checksum;

	/** 下载任务状态 */
	public int state;

	/** 下载任务优先级 */
	public int priority;

	/** 下载任务的额外信息 */
	public String extraInfo;

	/**
	 * Leaves every field at its default: null for the strings and 0 for the numbers.
	 */
	public DownloadTask() {

	}

	/**
	 * The parameter order differs from the field order: state comes before appId, and filePath
	 * before checksum and thumbnailPath. Positional callers must follow this signature. priority
	 * is not a parameter and stays 0.
	 */
	public DownloadTask(long id, int state, String appId, String name,
			String sourceUrl, long createTime, long updateTime,
			String filePath, String checksum, String thumbnailPath,
			String extraInfo) {
		super();
		this.id = id;
		this.state = state;
		this.appId = appId;
		this.sourceUrl = sourceUrl;
		this.name = name;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.filePath = filePath;
		this.checksum = checksum;
		this.thumbnailPath = thumbnailPath;
		this.extraInfo = extraInfo;
	}

}
