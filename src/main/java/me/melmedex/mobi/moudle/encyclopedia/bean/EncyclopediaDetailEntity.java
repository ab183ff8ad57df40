/*
 * Holds one encyclopedia entry's detail fields as plain strings, each with a getter and a setter
 * that store and return the value without any checks or conversion.
 */
package me.melmedex.mobi.moudle.encyclopedia.bean;

/**
 * No constructor sets values, so every field stays null until its setter runs.
 */
public class EncyclopediaDetailEntity {
	
	private String id;          // object标识
	private String title;       // 信息标题
	private String icon;        // 信息图片
	/**
	 * The counts are kept as text, so callers must parse them before doing arithmetic. The setters
	 * accept any string, including non-numeric ones.
	 */
	private String viewCnt;     // 信息浏览次数
	private String likeCnt;     // 信息点赞的人数总计
	private String isLiked;     // 当前用户是否点赞过(点赞为1，否则为0)
	private String commentCnt;  // 信息评论的人数总计
	private String createDate;  // 创建时间
	private String subtitle;    // 子标题
	private String catg;       //所属类别
	/**
	 * The subtitle and category are the only fields whose accessors are not paired with the other
	 * counters; their behaviour is the same as the rest.
	 */
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIcon() {
		return icon;
	}

	public String getViewCnt(){
		return viewCnt;
	}
	public String getTitle() {
		return title;
	}
	public String getLikeCnt() {
		return likeCnt;
	}
	public String getIsLiked() {
		return isLiked;
	}
	public String getCommentCnt() {
		return commentCnt;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getId() {
		return id;
	}
	public void setViewCnt(String viewCnt) {
		this.viewCnt = viewCnt;
	}
	public void setLikeCnt(String likeCnt) {
		this.likeCnt = likeCnt;
	}
	public void setIsLiked(String isLiked) {
		this.isLiked = isLiked;
	}
	public void setCommentCnt(String commentCnt) {
		this.commentCnt = commentCnt;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCatg(String catg) {
		this.catg = catg;
	}
	public String getCatg() {
		return catg;
	}

}
