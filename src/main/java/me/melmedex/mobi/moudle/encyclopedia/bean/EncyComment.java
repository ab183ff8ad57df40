package me.melmedex.mobi.moudle.encyclopedia.bean;

import me.melmedex.mobi.moudle.information.bean.QJComment;

/** A comment on an encyclopedia entry: the same as a comment on news. */
public class EncyComment extends QJComment {
}
