/*
 * A plain Serializable holder for one festival's fields, passed between screens as an intent
 * extra. The fixed serialVersionUID keeps a serialized copy readable by the same class.
 */
package cn.mibezo.festivalsms.domain;

import java.io.Serializable;

/**
 * 节日信息，由 CateProvider 从 catelog_1.xml 解析得到
 */
public class Festival implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	// 节日日期，格式为 yyyy-MM-dd
	private String date;
	// 节日图片的 drawable 名称
	private String imgName;
	// 节日短信所在的 assets 文件名
	private String dataFile;
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getDataFile() {
		return dataFile;
	}

	/**
	 * ContentsProvider opens this name from assets; a missing file yields an empty list.
	 */
	public void setDataFile(String dataFile) {
		this.dataFile = dataFile;
	}

	public void setType(String type) {
		this.type = type;
	}
}
