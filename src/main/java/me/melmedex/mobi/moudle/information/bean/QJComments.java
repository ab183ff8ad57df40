/*
 * Holds one page of news comments: hot and total counts kept as strings, plus the hot and regular
 * comment lists. CommentActivity builds hot rows from hots once, on the first page, and pages
 * comments into its list.
 */
package me.melmedex.mobi.moudle.information.bean;

import java.util.List;

public class QJComments {
	String	commentsCnt;
	String	hotsCnt;
	List<QJComment> hots;
	List<QJComment> comments;

	public String getCommentsCnt() {
		return commentsCnt;
	}

	public void setCommentsCnt(String commentsCnt) {
		this.commentsCnt = commentsCnt;
	}

	public String getHotsCnt() {
		return hotsCnt;
	}

	public void setHotsCnt(String hotsCnt) {
		this.hotsCnt = hotsCnt;
	}

	public List<QJComment> getHots() {
		return hots;
	}

	public void setHots(List<QJComment> hots) {
		this.hots = hots;
	}

	public List<QJComment> getComments() {
		return comments;
	}

	public void setComments(List<QJComment> comments) {
		this.comments = comments;
	}

}
